/*
 * Choice ids that a selection answer must match.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class SurveySelectionCheck
{
	public ArrayList<Integer> rightSelection;

	/**
	 * The ids of a "1;3" list; what is not a number is skipped, and null gives an empty list.
	 */
	public static ArrayList<Integer> parseSelection(String value)
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		if (value == null)
			return ids;
		// "2;x;5;" gives [2, 5]: split drops the trailing empty part, and "x" fails to parse; ""
		// splits into one empty part, which is skipped the same way.
		for (String part : value.split(";"))
		{
			try
			{
				ids.add(Integer.parseInt(part));
			}
			catch (NumberFormatException e)
			{
				// ignore wrong id
			}
		}
		return ids;
	}
}
