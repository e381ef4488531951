/*
 * State showing a page by url or by inline html; escaped markup in the html tag arrives unescaped.
 */
package com.mironix.dunkerque.model;

public class ShowHtmlState extends State
{
	public String onSelect;
	public String url;
	public String html;
	public String title;
	public String headerImg;
	public String leftImg;
	public String rightImg;
	public String leftClick;
	public String rightClick;
}
