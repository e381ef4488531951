/*
 * Contact list state; the tests expect readConfigState to hand it back with its contacts already
 * sorted.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhonebookState extends State
{
	public ArrayList<Contact> contacts;
	public String title;
	public String headerImg;
	public String leftImg;
	public String rightImg;
	public String leftClick;
	public String rightClick;

	/**
	 * Orders the contacts by last name, then first name, ignoring case; a missing name counts as empty.
	 */
	public void onParseComplete()
	{
		// Sorts in place, so contacts must be set before this runs; the comparator never sees a
		// null name, because orEmpty turns it into "", which sorts before every other name.
		Collections.sort(contacts, new Comparator<Contact>()
		{
			@Override
			public int compare(Contact a, Contact b)
			{
				// Example: last names null, "b", "C", "c" order as null, then "b", then the two
				// C's, which tie ignoring case and so are ordered by first name.
				int order = String.CASE_INSENSITIVE_ORDER.compare(orEmpty(a.lastName), orEmpty(b.lastName));
				if (order == 0)
					order = String.CASE_INSENSITIVE_ORDER.compare(orEmpty(a.firstName), orEmpty(b.firstName));
				return order;
			}
		});
	}

	private static String orEmpty(String name)
	{
		return name == null ? "" : name;
	}
}
