/*
 * State for composing an email from three string fields read from child tags.
 */
package com.mironix.dunkerque.model;

public class OpenEmailState extends State
{
	public String to;
	public String subject;
	public String body;
}
