/*
 * Feed state: a url plus a header image and side images with their click targets.
 */
package com.mironix.dunkerque.model;

public class RssStreamState extends State
{
	public String url;
	public String headerImg;
	public String leftImg;
	public String rightImg;
	public String leftClick;
	public String rightClick;
}
