/*
 * One survey choice, built from its id, text and picture attributes.
 */
package com.mironix.dunkerque.model;

public class SurveyChoice
{
	public int id;
	public String text;
	public String picture;
}
