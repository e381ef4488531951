/*
 * State that holds one phone number to call.
 */
package com.mironix.dunkerque.model;

public class MakeCallState extends State
{
	public String phoneNumber;
}
