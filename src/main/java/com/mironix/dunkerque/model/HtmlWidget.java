/*
 * Widget showing HTML, given either inline or by url.
 */
package com.mironix.dunkerque.model;

public class HtmlWidget extends Widget
{
	public String html;
	public String url;
}
