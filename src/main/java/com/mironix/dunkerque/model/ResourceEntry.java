/*
 * Bundled file path together with its updated attribute's time value.
 */
package com.mironix.dunkerque.model;

public class ResourceEntry
{
	public String path;
	public long updatedTime;
}
