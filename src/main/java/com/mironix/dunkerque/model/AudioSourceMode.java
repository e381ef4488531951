/*
 * Where an audio widget's source comes from: a url or a file.
 */
package com.mironix.dunkerque.model;

public enum AudioSourceMode
{
	AUDIO_SOURCE_URL,
	AUDIO_SOURCE_FILE
}
