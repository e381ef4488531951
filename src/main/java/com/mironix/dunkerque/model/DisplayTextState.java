/*
 * Paged text state; a page tag without a type attribute reads as type "text".
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class DisplayTextState extends State
{
	public String onSelect;
	public String title;
	public String icon;
	public ArrayList<PageItem> pages;
}
