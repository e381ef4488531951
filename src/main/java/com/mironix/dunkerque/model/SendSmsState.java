/*
 * State for sending a text message: a phone number and the message text.
 */
package com.mironix.dunkerque.model;

public class SendSmsState extends State
{
	public String phoneNumber;
	public String text;
}
