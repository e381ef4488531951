/*
 * One table row; rows may have different numbers of cells.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class TableRow
{
	public ArrayList<TableCell> cells;
}
