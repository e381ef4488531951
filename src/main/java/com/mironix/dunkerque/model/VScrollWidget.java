/*
 * Container for vscroll widgets, with a dataSource taken from its datasource tag.
 */
package com.mironix.dunkerque.model;

public class VScrollWidget extends ContainerWidget
{
	public String dataSource;
}
