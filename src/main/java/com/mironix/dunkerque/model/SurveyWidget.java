/*
 * Widget showing the survey with surveyId, in its own font and text color.
 */
package com.mironix.dunkerque.model;

public class SurveyWidget extends Widget
{
	public int surveyId;
	public String font;
	public String textColor;
}
