/*
 * Picture widget with a border effect, a stretch mode, and a hide-if-empty flag.
 */
package com.mironix.dunkerque.model;

public class PictureWidget extends Widget
{
	public String picture;
	public BorderEffect borderEffect;
	public StretchMode stretchMode;
	public boolean hideIfEmpty;
}
