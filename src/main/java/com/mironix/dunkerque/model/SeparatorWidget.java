/*
 * Widget for the separator type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class SeparatorWidget extends Widget
{
}
