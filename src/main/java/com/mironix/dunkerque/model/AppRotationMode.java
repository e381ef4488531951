/*
 * Orientation choice of the "other" customization item; the tests map 2 to landscape.
 */
package com.mironix.dunkerque.model;

public enum AppRotationMode
{
	APP_ROTATION_MODE_UNSET,
	APP_ROTATION_MODE_FORCE_PORTRAIT,
	APP_ROTATION_MODE_FORCE_LANDSCAPE
}
