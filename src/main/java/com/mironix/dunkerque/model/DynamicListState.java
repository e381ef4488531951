/*
 * Free-layout state for type dynamiclist; its root is a DynamicListWidget.
 */
package com.mironix.dunkerque.model;

public class DynamicListState extends FreeLayoutState
{
}
