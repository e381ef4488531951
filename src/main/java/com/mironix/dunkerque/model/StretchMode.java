/*
 * How a picture fills its box; the tests map bgstretchmode 1 to FILL.
 */
package com.mironix.dunkerque.model;

public enum StretchMode
{
	FIT_INSIDE,
	FILL,
	MATCH_INSIDE
}
