/*
 * Dock bar items, kept in the order their dockitem tags appear.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class DockConfig
{
	public ArrayList<DockItem> items = new ArrayList<DockItem>();
}
