/*
 * Container for the dynamiclistitem widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class DynamicListItemWidget extends ContainerWidget
{
}
