/*
 * Container for the vbar widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class VBarWidget extends ContainerWidget
{
}
