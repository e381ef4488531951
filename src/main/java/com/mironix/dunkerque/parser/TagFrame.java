/*
 * items is a stack, so the entry being filled is its top; tags met before any Widget is pushed go
 * to parser.scratchWidget and never reach the tree, which is why the tests see a null id when id
 * precedes type.
 */
package com.mironix.dunkerque.parser;

import com.mironix.dunkerque.model.Widget;

import java.util.Stack;

/**
 * One open array tag of a layout state (<c>, <values>, ...): the items read under it so far.
 */
public class TagFrame
{
	public String name;
	public Stack<Object> items = new Stack<Object>();
	/**
	 * Held only so that widget() can reach scratchWidget.
	 */
	private ConfigParser parser;

	public TagFrame(ConfigParser parser)
	{
		// The name defaults to c, the tag the tests wrap child items in.
		this(parser, "c");
	}

	public TagFrame(ConfigParser parser, String name)
	{
		this.parser = parser;
		this.name = name;
	}

	/**
	 * The widget of the item being read; before its <type> is read, the parser's scratch widget.
	 */
	public Widget widget()
	{
		if (!items.isEmpty() && items.peek() instanceof Widget)
			return (Widget)items.peek();
		return parser.scratchWidget;
	}
}
