/*
 * One phonebook entry, filled from the contact_ tags and ordered by PhonebookState by last name,
 * then first name.
 */
package com.mironix.dunkerque.model;

public class Contact
{
	public String firstName;
	public String lastName;
	public String position;
	public String company;
	public String mainPhone;
	public String secondaryPhone;
	public String email;
	public String notes;
	public String picture;
}
