/*
 * Asserts the launcher text for the bundled configuration: its init state is expected to be home,
 * of free-layout type.
 */
package com.mironix.dunkerque;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void showsTheInitStateOfTheBundledConfiguration()
	{
		assertEquals("home (STATE_FREE_LAYOUT)", StartApp.shownText());
	}
}
