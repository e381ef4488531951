/*
 * Container for hscroll widgets, with an optional data source name.
 */
package com.mironix.dunkerque.model;

public class HScrollWidget extends ContainerWidget
{
	public String dataSource;
}
