/*
 * Container for the slidemenu widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class SlideMenuWidget extends ContainerWidget
{
}
