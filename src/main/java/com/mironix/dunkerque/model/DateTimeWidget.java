/*
 * Date or time picker widget; DateTimeMode chooses which.
 */
package com.mironix.dunkerque.model;

public class DateTimeWidget extends Widget
{
	public DateTimeMode mode;
}
