/*
 * Constants are lowercase and valueOf matches case exactly, so a tag written in any other case is
 * unknown; names keep their underscores, as in contact_main_phone.
 */
package com.mironix.dunkerque.parser;

/**
 * The configuration's tag names, as ConfigParser switches on them.
 * A name that is not here is an unknown tag: valueOf throws IllegalArgumentException.
 */
public enum XmlTag
{
	autoplay, autoscroll, bgcolor, bgimg, bgpicture, bgtransparency, body, bold, bordercolor,
	bordereffect, bordersize, c, caption, childrenposition, col, contact, contact_company,
	contact_email, contact_firstname, contact_lastname, contact_main_phone, contact_notes,
	contact_position, contact_secondary_phone, custitem, customization, datasource,
	destination, dock, dockitem, footervisible, formatversion, formname, headerimg,
	headervisible, height, hideifempty, html, icon, id, init, input, inputformat, italic,
	item, leftclick, leftimg, lines, liveappid, livepaymentaccount, mandatory, menu,
	/**
	 * myeappconfig is the root element of every test document.
	 */
	merchantname, mode, modificationdate, multiline, myeappconfig, onselect, page, paypal,
	phonenumber, picture, position, resource, resources, rightclick, rightimg, roundcorners,
	row, scrollpause, server, serverlist, showlr, showprogress, showsearchbox,
	showsortbutton, showtime, sizeaccurate, sizeunit, sortcriteria, sortvalues, sourcemode,
	/**
	 * states, the list tag, and state, each entry, are both names here; collectStates records the
	 * offsets of the state tags.
	 */
	spacing, state, states, stretchmode, subject, survey, surveychoice, surveychoices,
	surveyconfig, surveygoodbye, surveygoodbyetext, surveypage, surveypageanswer,
	/**
	 * Survey tags carry their nesting in one flat name: surveypageanswercheckselection is the
	 * selection check inside surveypageanswer.
	 */
	surveypageanswercheckselection, surveypageanswerchecktext, surveypagepicture,
	surveypagetext, surveyscore, surveyscoretext, surveysendcollecteddatasendtoemail,
	surveywelcome, surveywelcometext, testpaymentaccount, text, textalign, textcolor,
	/**
	 * type is both an attribute of the state tag and the child tag that picks a widget's class,
	 * and a state may also hold a type child that names its root widget.
	 */
	textfont, texthidden, textsize, title, to, type, underline, url, values, valuesactions,
	visible, welcome, width, youtubeid
}
