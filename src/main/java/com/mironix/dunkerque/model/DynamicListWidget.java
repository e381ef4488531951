/*
 * List container; sortValues and sortCriteria fill, in order, from the item children of sortvalues
 * and sortcriteria.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class DynamicListWidget extends ContainerWidget
{
	public boolean showSearchBox;
	public boolean showSortButton;
	public ArrayList<String> sortValues = new ArrayList<String>();
	public ArrayList<String> sortCriteria = new ArrayList<String>();
}
