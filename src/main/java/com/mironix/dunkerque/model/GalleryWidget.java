/*
 * Gallery container with showLR, auto-scroll and its pause, and a data source.
 */
package com.mironix.dunkerque.model;

public class GalleryWidget extends ContainerWidget
{
	public boolean showLR;
	public boolean autoScroll;
	public int scrollPause;
	public String dataSource;
}
