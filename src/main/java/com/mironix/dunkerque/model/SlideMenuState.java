/*
 * Free-layout state read for state type slidemenu; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class SlideMenuState extends FreeLayoutState
{
}
