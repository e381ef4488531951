/*
 * shownText is shared with MainActivityTest, which asserts on the same string that start() only
 * prints.
 */
package com.mironix.dunkerque;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here: launches MainActivity under Robolectric and prints what it shows.
 * Run by the README's start command (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	static String shownText()
	{
		// setup() drives the activity through create, start and resume, so onCreate has already
		// set its TextView.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content root's only child is the TextView given to setContentView, hence index 0.
		return ((TextView)content.getChildAt(0)).getText().toString();
	}

	@Test
	public void start()
	{
		System.out.println("MainActivity shows: " + shownText());
	}
}
