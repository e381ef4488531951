/*
 * Table state; each row tag becomes a row and each col tag a cell.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class TableEntriesState extends State
{
	public String onSelect;
	public String title;
	public String icon;
	public String text;
	public ArrayList<TableRow> rows;
}
