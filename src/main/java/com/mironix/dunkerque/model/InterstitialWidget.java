/*
 * Container for the interstitial widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class InterstitialWidget extends ContainerWidget
{
}
