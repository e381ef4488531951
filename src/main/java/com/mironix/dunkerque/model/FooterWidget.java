/*
 * Footer container with its own visible flag beside the inherited children.
 */
package com.mironix.dunkerque.model;

public class FooterWidget extends ContainerWidget
{
	public boolean visible;
}
