/*
 * Container for the pushnews widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class PushNewsWidget extends ContainerWidget
{
}
