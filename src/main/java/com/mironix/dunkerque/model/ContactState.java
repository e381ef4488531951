/*
 * Contact state: a visibility attribute, text, icon, and header images with their left and right
 * click targets.
 */
package com.mironix.dunkerque.model;

public class ContactState extends State
{
	public String visibility;
	public String text;
	public String icon;
	public String title;
	public String headerImg;
	public String leftImg;
	public String rightImg;
	public String leftClick;
	public String rightClick;
}
