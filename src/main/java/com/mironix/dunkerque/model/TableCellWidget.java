/*
 * Container for the tablecell widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class TableCellWidget extends ContainerWidget
{
}
