/*
 * Dropdown whose values and valuesActions fill, in order, from the item children of the values and
 * valuesactions tags.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class DropdownWidget extends Widget
{
	public ArrayList<String> values = new ArrayList<String>();
	public ArrayList<String> valuesActions = new ArrayList<String>();
	public int textSize;
	public String textColor;
	public boolean bold;
	public boolean italic;
}
