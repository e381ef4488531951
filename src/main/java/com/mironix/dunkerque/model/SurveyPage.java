/*
 * One survey page: the question text and picture, the choice list with its layout and selection
 * mode, and the scoring rule for the answer; every part is built with the page.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class SurveyPage
{
	public int id;
	public Content content = new Content();
	public Choices choices = new Choices();
	public Answer answer = new Answer();

	public static class Content
	{
		public String text;
		public String picture;
	}

	public static class Choices
	{
		public SurveyLayout layout;
		public SurveyLayout.SelectionMode selectionMode;
		public ArrayList<SurveyChoice> items = new ArrayList<SurveyChoice>();
	}

	public static class TextCheck
	{
		public String rightText;
	}

	/**
	 * answerType follows the type attribute; the test fills both textCheck and selectionCheck on a
	 * single selection page, so neither check depends on the type.
	 */
	public static class Answer
	{
		public SurveyAnswerType answerType;
		public int successScore;
		public boolean retryUntilRight;
		public String successText;
		public String errorText;
		public TextCheck textCheck = new TextCheck();
		public SurveySelectionCheck selectionCheck = new SurveySelectionCheck();
	}
}
