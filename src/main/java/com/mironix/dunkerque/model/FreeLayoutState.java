/*
 * rootWidget comes from the state's own type tag and has no parent.
 */
package com.mironix.dunkerque.model;

/**
 * A state laid out as a tree of widgets; the list states extend it.
 */
public class FreeLayoutState extends State
{
	public Widget rootWidget;
}
