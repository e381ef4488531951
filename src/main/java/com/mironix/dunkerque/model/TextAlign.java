/*
 * Text alignment; the tests map textalign 1 to CENTER.
 */
package com.mironix.dunkerque.model;

public enum TextAlign
{
	LEFT,
	CENTER,
	RIGHT
}
