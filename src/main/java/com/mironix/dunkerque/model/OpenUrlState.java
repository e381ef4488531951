/*
 * State that opens the single url it holds.
 */
package com.mironix.dunkerque.model;

public class OpenUrlState extends State
{
	public String url;
}
