/*
 * Button widget whose caption is the text child of its item.
 */
package com.mironix.dunkerque.model;

public class ButtonWidget extends Widget
{
	public String text;
}
