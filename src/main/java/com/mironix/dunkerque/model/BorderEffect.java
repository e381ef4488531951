/*
 * Border effect a picture widget may carry; fading is the only one.
 */
package com.mironix.dunkerque.model;

public enum BorderEffect
{
	FADING
}
