/*
 * Free layout container; bgPicture comes from its bgpicture tag.
 */
package com.mironix.dunkerque.model;

public class FreeLayoutWidget extends ContainerWidget
{
	public String bgPicture;
}
