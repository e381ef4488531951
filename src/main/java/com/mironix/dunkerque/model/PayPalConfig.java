/*
 * Payment account settings, each read from a child tag with the same lowercase name.
 */
package com.mironix.dunkerque.model;

public class PayPalConfig
{
	public String merchantName;
	public String liveAppId;
	public String livePaymentAccount;
	public String testPaymentAccount;
}
