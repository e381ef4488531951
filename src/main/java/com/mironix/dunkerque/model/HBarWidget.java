/*
 * Container for the hbar widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class HBarWidget extends ContainerWidget
{
}
