/*
 * Container for the table widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class TableWidget extends ContainerWidget
{
}
