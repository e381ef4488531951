package com.mironix.dunkerque.social.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TwitterStandIn;
import twitter4j.TwitterException;

@RunWith(RobolectricTestRunner.class)
public class TwitterHelperTest
{
	private static TwitterStandIn standIn;

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		standIn = new TwitterStandIn(0, "alice-token:alice-secret:alice");
		// twitter4j reads this once, when it is first used
		System.setProperty("twitter4j.restBaseURL", "http://127.0.0.1:" + standIn.port() + "/1.1/");
	}

	@AfterClass
	public static void stopStandIn()
	{
		standIn.stop();
	}

	private static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences stored(String token, String secret)
	{
		SharedPreferences prefs = context().getSharedPreferences("twitter", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit().clear();
		if (token != null)
			editor.putString("oauth_token", token).putString("oauth_token_secret", secret);
		editor.commit();
		return prefs;
	}

	@Test
	public void credentialsTheServiceKnowsAreValid()
	{
		assertTrue(TwitterHelper.hasValidCredentials(context(), stored("alice-token", "alice-secret")));
	}

	@Test
	public void noStoredCredentialsAreNotValid()
	{
		assertFalse(TwitterHelper.hasValidCredentials(context(), stored(null, null)));
	}

	@Test
	public void postedStatusReachesTheStoredAccount() throws Exception
	{
		TwitterHelper.postStatus(context(), stored("alice-token", "alice-secret"), "Hello from Dunkerque & co");

		List<TwitterStandIn.Status> timeline = standIn.account("alice-token").timeline;
		assertEquals("Hello from Dunkerque & co", timeline.get(timeline.size() - 1).text);
	}

	@Test
	public void refusedPostReachesTheCaller()
	{
		try
		{
			TwitterHelper.postStatus(context(), stored("stolen-token", "x"), "Hello");
			fail("no TwitterException");
		}
		catch (TwitterException e)
		{
			assertEquals(401, e.getStatusCode());
		}
	}
}
