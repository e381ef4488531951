/*
 * Audio player widget: its source, autoplay, and which progress displays show.
 */
package com.mironix.dunkerque.model;

public class AudioWidget extends Widget
{
	public AudioSourceMode sourceMode;
	public String url;
	public boolean showProgress;
	public boolean showTime;
	public boolean autoplay;
}
