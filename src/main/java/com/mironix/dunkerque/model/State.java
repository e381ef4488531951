/*
 * Fields all states share, read from the state tag's attributes and from common child tags such as
 * bgimg.
 */
package com.mironix.dunkerque.model;

public class State
{
	public String id;
	public StateType type;
	public String onCancel;
	public String dataSource;
	public String bgImage;
	public boolean showAds;
	public boolean headerVisible;
	public boolean footerVisible;
}
