/*
 * Welcome screen, filled entirely from the welcome tag's attributes, such as bgstretchmode.
 */
package com.mironix.dunkerque.model;

public class WelcomeScreen
{
	public String backgroundImage;
	public String text;
	public String backgroundColor;
	public String textColor;
	public StretchMode stretchMode;
}
