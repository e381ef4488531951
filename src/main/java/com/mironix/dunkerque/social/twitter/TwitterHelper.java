/*
 * Builds a Twitter4J client from the app's consumer key and secret in string resources plus the
 * OAuth token pair stored in the given preferences, then either probes it with an account-settings
 * request or posts a status. Each method builds its own client, and nothing is shared between
 * calls.
 */
package com.mironix.dunkerque.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import com.mironix.dunkerque.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterHelper {

    public static boolean hasValidCredentials(Context context, SharedPreferences config) {
        // Missing keys fall back to empty strings, so no null token reaches the AccessToken
        // constructor.
        String token = config.getString("oauth_token", "");
        String secret = config.getString("oauth_token_secret", "");

        AccessToken accessToken = new AccessToken(token, secret);

        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(context.getString(R.string.twitter_key), context.getString(R.string.twitter_secret));
        twitter.setOAuthAccessToken(accessToken);

        boolean valid = false;
        try {
            // The returned settings are discarded, and validity depends only on whether this call
            // completes without a TwitterException.
            twitter.getAccountSettings();
            valid = true;
        }
        catch (TwitterException e) {
            // any failure of the request counts as invalid credentials
        }
        return valid;
    }

    public static void postStatus(Context context, SharedPreferences config, String text) throws TwitterException {
        String token = config.getString("oauth_token", "");
        String secret = config.getString("oauth_token_secret", "");

        AccessToken accessToken = new AccessToken(token, secret);

        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(context.getString(R.string.twitter_key), context.getString(R.string.twitter_secret));
        twitter.setOAuthAccessToken(accessToken);

        // Unlike hasValidCredentials, failures are not caught here and reach the caller as
        // TwitterException.
        twitter.updateStatus(text);
    }

}
