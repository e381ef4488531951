/*
 * Children keep the order they are read in, and each child's parent field points back to this
 * container.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

/**
 * A widget that holds children; also what the parser makes for a widget type it does not know.
 */
public class ContainerWidget extends Widget
{
	public ArrayList<Widget> children = new ArrayList<Widget>();
	public int childrenPosition;
	public String formName;
}
