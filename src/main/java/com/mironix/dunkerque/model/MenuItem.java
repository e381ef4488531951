/*
 * Select menu entry: title, icon and onselect attributes, plus a text child.
 */
package com.mironix.dunkerque.model;

public class MenuItem
{
	public String title;
	public String icon;
	public String onSelect;
	public String text;
}
