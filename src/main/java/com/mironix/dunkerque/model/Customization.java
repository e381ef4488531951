/*
 * Each group object is built together with its Customization, so code reading a field never meets
 * a null group, even when the document has no custitem for it.
 */
package com.mironix.dunkerque.model;

/**
 * The look of the app: one member per <custitem> name.
 */
public class Customization
{
	public WelcomeItem welcomeScreen = new WelcomeItem();
	public TopBar topBar = new TopBar();
	public BottomBar bottomBar = new BottomBar();
	public MainArea mainArea = new MainArea();
	public SelectItem selectItem = new SelectItem();
	public ListItemSeparator listItemSeparator = new ListItemSeparator();
	public Button button = new Button();
	public Other other = new Other();

	/**
	 * Durations come from the welcome item's screen1duration and screen2duration attributes; the
	 * test reads a screen1duration of 2.
	 */
	public static class WelcomeItem
	{
		public int screen1Duration;
		public int screen2Duration;
		public String sound;
	}

	/**
	 * The test reads shadowvisibility "0" as false but expects borderVisible true when the item
	 * sets no border attribute, so an absent flag here does not read as Java's default false.
	 */
	public static class TopBar
	{
		public String startColor;
		public int startColorTransparency;
		public String endColor;
		public int endColorTransparency;
		public String textColor;
		public String shadowColor;
		public boolean shadowVisible;
		public int height;
		public String borderColor;
		public boolean borderVisible;
	}

	/**
	 * Each gradient color has a transparency int beside it; a dockitemendcolortransparency of 50
	 * in the test lands in dockItemEndColorTransparency as 50.
	 */
	public static class BottomBar
	{
		public String startColor;
		public int startColorTransparency;
		public String endColor;
		public int endColorTransparency;
		public String textColor;
		public int height;
		public String separatorColor;
		public boolean separatorVisible;
		public boolean haloVisible;
		public String borderColor;
		public boolean borderVisible;
		public String dockItemStartColor;
		public int dockItemStartColorTransparency;
		public String dockItemEndColor;
		public int dockItemEndColorTransparency;
	}

	/**
	 * The bgimg and bgimgtransparency attributes fill bgImage and bgImageTransparency.
	 */
	public static class MainArea
	{
		public String startColor;
		public String endColor;
		public String bgImage;
		public int bgImageTransparency;
		public String textColor;
	}

	public static class SelectItem
	{
		public String startColor;
		public int startColorTransparency;
		public String endColor;
		public int endColorTransparency;
		public String textColor;
	}

	/**
	 * The only group with a middle color; height is an int, 2 in the test.
	 */
	public static class ListItemSeparator
	{
		public String startColor;
		public int startColorTransparency;
		public String midColor;
		public int midColorTransparency;
		public String endColor;
		public int endColorTransparency;
		public int height;
	}

	public static class Button
	{
		public String startColor;
		public String endColor;
		public String textColor;
	}

	/**
	 * appRotationMode is expected as FORCE_LANDSCAPE when approtationmode is 2.
	 */
	public static class Other
	{
		public String pushNotifSound;
		public AppRotationMode appRotationMode;
	}
}
