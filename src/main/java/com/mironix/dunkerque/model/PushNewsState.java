/*
 * Free-layout state for pushnews; its root holds the widget children.
 */
package com.mironix.dunkerque.model;

public class PushNewsState extends FreeLayoutState
{
}
