/*
 * Text entry state; value is the input tag's text and storage is its attribute.
 */
package com.mironix.dunkerque.model;

public class InputTextState extends State
{
	public String onSelect;
	public String title;
	public String icon;
	public String text;
	public String storage;
	public String value;
}
