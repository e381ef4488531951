/*
 * Where a video widget's source comes from: a url or a file.
 */
package com.mironix.dunkerque.model;

public enum VideoSourceMode
{
	VIDEO_SOURCE_URL,
	VIDEO_SOURCE_FILE
}
