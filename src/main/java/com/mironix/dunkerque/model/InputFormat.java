/*
 * Kind of text that a text input widget accepts.
 */
package com.mironix.dunkerque.model;

public enum InputFormat
{
	TEXT,
	NUMBER,
	PHONE_NUMBER,
	EMAIL_ADDRESS
}
