/*
 * Widget for the gmap type, holding a url and a destination.
 */
package com.mironix.dunkerque.model;

public class MapWidget extends Widget
{
	public String url;
	public String destination;
}
