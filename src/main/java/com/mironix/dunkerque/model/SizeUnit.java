/*
 * Whether a widget's width and height are in dp or in percent.
 */
package com.mironix.dunkerque.model;

public enum SizeUnit
{
	SIZE_UNIT_DP,
	SIZE_UNIT_PERCENT
}
