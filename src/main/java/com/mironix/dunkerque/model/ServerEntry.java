/*
 * One server entry under serverlist; the tag's text is kept as address.
 */
package com.mironix.dunkerque.model;

public class ServerEntry
{
	public String address;
}
