/*
 * Whether a date-time widget picks a date or a time.
 */
package com.mironix.dunkerque.model;

public enum DateTimeMode
{
	DATE_TIME_MODE_DATE,
	DATE_TIME_MODE_TIME
}
