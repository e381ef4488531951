/*
 * Kind of check applied to an answer; fromString never returns null, so a missing type attribute
 * reads as NONE.
 */
package com.mironix.dunkerque.model;

/**
 * How a survey page's answer is checked.
 */
public enum SurveyAnswerType
{
	NONE,
	TEXT,
	SELECTION;

	/**
	 * "text" or "selection", ignoring case; anything else gives NONE.
	 */
	public static SurveyAnswerType fromString(String value)
	{
		if ("text".equalsIgnoreCase(value))
			return TEXT;
		if ("selection".equalsIgnoreCase(value))
			return SELECTION;
		return NONE;
	}
}
