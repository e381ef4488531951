/*
 * Video widget: sourceMode, url and youtubeId, each read from a tag of its own.
 */
package com.mironix.dunkerque.model;

public class VideoWidget extends Widget
{
	public VideoSourceMode sourceMode;
	public String url;
	public String youtubeId;
}
