/*
 * Dock entry: an onselect attribute plus caption and icon child tags.
 */
package com.mironix.dunkerque.model;

public class DockItem
{
	public String onSelect;
	public String caption;
	public String icon;
}
