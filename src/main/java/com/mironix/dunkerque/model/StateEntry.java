/*
 * Only the first occurrence of a state id gets an entry.
 */
package com.mironix.dunkerque.model;

/**
 * A state of the configuration and the byte offset of its <state > tag.
 */
public class StateEntry
{
	public String id;
	public long offset;
}
