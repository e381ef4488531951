/*
 * Widget for the events type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class EventsWidget extends Widget
{
}
