/*
 * Common widget fields; index counts widgets in reading order from 1 at the root, and parent and
 * state point back to the container and the owning state.
 */
package com.mironix.dunkerque.model;

public class Widget
{
	public int index;
	public String id;
	public String onSelect;
	public ContainerWidget parent;
	public State state;
	public int position;
	public int width;
	public int height;
	public boolean sizeAccurate;
	public SizeUnit sizeUnit;
	public int roundCorners;
	public String bgImage;
	public String bgColor;
	public int bgTransparency;
	public String borderColor;
	public int borderSize;
	public Spacing margin;
	public Spacing padding;
}
