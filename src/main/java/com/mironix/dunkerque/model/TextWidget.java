/*
 * Styled text widget; the test reads textsize 14, bold 1 as true, and textalign 1 as CENTER.
 */
package com.mironix.dunkerque.model;

public class TextWidget extends Widget
{
	public String text;
	public int textSize;
	public String font;
	public String textColor;
	public boolean bold;
	public boolean italic;
	public TextAlign align;
	public int lines;
	public boolean underline;
}
