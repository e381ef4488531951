/*
 * How a page lays out its choices, plus the nested single or multiple selection mode; both parsers
 * fall back to their first constant, so null or unknown input never throws.
 */
package com.mironix.dunkerque.model;

public enum SurveyLayout
{
	LIST,
	GRID;

	public enum SelectionMode
	{
		SINGLE,
		MULTIPLE
	}

	/**
	 * "list" or "grid", ignoring case; anything else gives LIST.
	 */
	public static SurveyLayout parseLayout(String value)
	{
		return "grid".equalsIgnoreCase(value) ? GRID : LIST;
	}

	/**
	 * "single" or "multiple", ignoring case; anything else gives SINGLE.
	 */
	public static SelectionMode parseSelectionMode(String value)
	{
		return "multiple".equalsIgnoreCase(value) ? SelectionMode.MULTIPLE : SelectionMode.SINGLE;
	}
}
