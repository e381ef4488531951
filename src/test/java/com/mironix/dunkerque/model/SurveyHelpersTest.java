/*
 * Exercises the survey parsing helpers on valid, unknown and null input; each case must map to a
 * value or a default rather than throw.
 */
package com.mironix.dunkerque.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SurveyHelpersTest
{
	@Test
	public void surveyAttributesAreReadWithTheirDefaults()
	{
		// Case is ignored, so "Grid" gives GRID; "table" and null are unknown and fall back to
		// LIST.
		assertEquals(SurveyLayout.GRID, SurveyLayout.parseLayout("Grid"));
		assertEquals(SurveyLayout.LIST, SurveyLayout.parseLayout("list"));
		assertEquals(SurveyLayout.LIST, SurveyLayout.parseLayout("table"));
		assertEquals(SurveyLayout.LIST, SurveyLayout.parseLayout(null));
		assertEquals(SurveyLayout.SelectionMode.MULTIPLE, SurveyLayout.parseSelectionMode("multiple"));
		assertEquals(SurveyLayout.SelectionMode.SINGLE, SurveyLayout.parseSelectionMode("several"));
		assertEquals(SurveyLayout.SelectionMode.SINGLE, SurveyLayout.parseSelectionMode(null));

		// "TEXT" matches whatever its case; the literal "none" is not special and just falls to
		// NONE, as null does.
		assertEquals(SurveyAnswerType.TEXT, SurveyAnswerType.fromString("TEXT"));
		assertEquals(SurveyAnswerType.SELECTION, SurveyAnswerType.fromString("selection"));
		assertEquals(SurveyAnswerType.NONE, SurveyAnswerType.fromString("none"));
		assertEquals(SurveyAnswerType.NONE, SurveyAnswerType.fromString(null));

		// "2;x;5;" drops x and the trailing empty part; "" fails to parse its single empty part,
		// so both empty cases give no ids.
		assertEquals(Arrays.asList(2, 5), SurveySelectionCheck.parseSelection("2;x;5;"));
		assertEquals(Arrays.asList(4), SurveySelectionCheck.parseSelection("4"));
		assertEquals(Collections.emptyList(), SurveySelectionCheck.parseSelection(""));
		assertEquals(Collections.emptyList(), SurveySelectionCheck.parseSelection(null));
	}
}
