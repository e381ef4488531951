/*
 * Menu state: items from the item tags under menu, plus header images and click targets.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class SelectItemState extends State
{
	public ArrayList<MenuItem> menu;
	public String title;
	public String headerImg;
	public String leftImg;
	public String rightImg;
	public String leftClick;
	public String rightClick;
}
