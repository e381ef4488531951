/*
 * Start state id, taken from the init tag's state attribute.
 */
package com.mironix.dunkerque.model;

public class InitState
{
	public String state;
}
