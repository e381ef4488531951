/*
 * Header container: title, header image, side images with their click targets, and visibility.
 */
package com.mironix.dunkerque.model;

public class HeaderWidget extends ContainerWidget
{
	public String title;
	public String headerImg;
	public String leftImg;
	public String rightImg;
	public String leftClick;
	public String rightClick;
	public boolean visible;
}
