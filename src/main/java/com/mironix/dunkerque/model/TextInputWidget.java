/*
 * Text entry widget: text styling, multiline, hidden and mandatory flags, and an input format.
 */
package com.mironix.dunkerque.model;

public class TextInputWidget extends Widget
{
	public int textSize;
	public String font;
	public String textColor;
	public boolean bold;
	public boolean italic;
	public boolean multiline;
	public boolean hidden;
	public boolean mandatory;
	public InputFormat inputFormat;
}
