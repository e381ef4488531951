/*
 * Parser phase: reading the header, or reading one state.
 */
package com.mironix.dunkerque.parser;

public enum ParseMode
{
	ReadModeHeader,
	ReadModeState
}
