/*
 * Free-layout state for the interstitial type, adding a displaymode attribute.
 */
package com.mironix.dunkerque.model;

public class InterstitialState extends FreeLayoutState
{
	public String displayMode;
}
