/*
 * One survey from the header, with its settings, its pages in document order, and its end screens;
 * every nested part is built with the object, so none starts out null.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class Survey
{
	public int id;
	public String name;
	public Settings settings = new Settings();
	public ArrayList<SurveyPage> pages = new ArrayList<SurveyPage>();
	public EndScreens endScreens = new EndScreens();

	/**
	 * active comes from the screen tag's attribute, and text comes from its matching text child,
	 * such as surveywelcometext under surveywelcome.
	 */
	public static class Screen
	{
		public boolean active;
		public String text;
	}

	public static class Settings
	{
		public boolean singleUsage;
		public Screen welcome = new Screen();
	}

	/**
	 * active is the tag's attribute, and email is the tag's own text.
	 */
	public static class SendToEmail
	{
		public boolean active;
		public String email;
	}

	public static class CollectedData
	{
		public SendToEmail sendToEmail = new SendToEmail();
	}

	public static class EndScreens
	{
		public Screen score = new Screen();
		public Screen goodbye = new Screen();
		public CollectedData collectedData = new CollectedData();
	}
}
