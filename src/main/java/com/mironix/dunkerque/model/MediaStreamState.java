/*
 * State that plays a media stream from one url.
 */
package com.mironix.dunkerque.model;

public class MediaStreamState extends State
{
	public String url;
}
