/*
 * One display page: its type, textFormat, an optional path, and the tag's text.
 */
package com.mironix.dunkerque.model;

public class PageItem
{
	public String type;
	public String textFormat;
	public String path;
	public String text;
}
