/*
 * Container for the tablerow widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class TableRowWidget extends ContainerWidget
{
}
