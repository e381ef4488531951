/*
 * One table cell, holding the text of a col tag.
 */
package com.mironix.dunkerque.model;

public class TableCell
{
	public String text;
}
