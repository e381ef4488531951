/*
 * Container for the stack widget type; it adds no fields.
 */
package com.mironix.dunkerque.model;

public class StackWidget extends ContainerWidget
{
}
