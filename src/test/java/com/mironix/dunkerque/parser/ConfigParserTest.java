/*
 * Pins down ConfigParser's three passes against inline XML. parseConfig fills the header and stops
 * at the states list; collectStates records each state id once with its byte offset; and
 * readConfigState, on a fresh stream skipped to that offset, builds one state. The helpers mirror
 * MainActivity: index runs the first two passes on separate streams, and readAll then reads every
 * indexed state. The tests cover the header, offsets, each state type, the widget tree and its
 * index numbering, the class chosen for each widget type, and a dynamic-list root.
 */
package com.mironix.dunkerque.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mironix.dunkerque.model.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The runner provides Android framework classes to the code under test.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest
{
	private static InputStream stream(String xml)
	{
		// UTF-8 bytes, so collectStates offsets are byte counts; for the ASCII documents here they
		// equal String.indexOf positions, which one test compares directly.
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String config(String states)
	{
		// Every document built here has an init naming home and holds the given states inside the
		// states tag, after the declaration line.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<myeappconfig><init state=\"home\"/><states>" + states + "</states></myeappconfig>";
	}

	private static AppConfig index(String xml)
	{
		// collectStates needs its own stream starting at byte 0, as in MainActivity; the result
		// has the header and stateEntries but an empty states list.
		AppConfig config = new ConfigParser(stream(xml)).parseConfig();
		new ConfigParser(stream(xml)).collectStates(config);
		return config;
	}

	/** Reads each indexed state as the app does: a fresh stream, skipped to the state's offset. */
	private static Map<String, State> readAll(String xml)
	{
		AppConfig config = index(xml);
		Map<String, State> states = new HashMap<String, State>();
		for (StateEntry entry : config.stateEntries)
		{
			// A new parser for each state, since skipBytes counts from the start of the stream.
			ConfigParser parser = new ConfigParser(stream(xml));
			parser.skipBytes(entry.offset);
			// A null result is still stored under its id, which lets a test tell an unknown type
			// apart from a state that is missing.
			states.put(entry.id, parser.readConfigState(entry.id, config));
		}
		return states;
	}

	/**
	 * All header sections in one document; the states tag at its end holds a second init and a
	 * state, neither of which parseConfig may read.
	 */
	@Test
	public void parseConfigReadsTheHeaderAndStopsAtStates()
	{
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<myeappconfig>"
				+ "<formatversion>3</formatversion><modificationdate value=\"1700000000\"/>"
				+ "<welcome background=\"w.png\" text=\"Hello\" bgcolor=\"#000000\" textcolor=\"#ffffff\" bgstretchmode=\"1\"/>"
				+ "<serverlist><server>http://one</server><server>http://two</server></serverlist>"
				+ "<customization><custitem name=\"welcome\" screen1duration=\"2\" sound=\"s.mp3\"/>"
				+ "<custitem name=\"topbar\" startcolor=\"#111111\" height=\"44\" shadowvisibility=\"0\"/>"
				+ "<custitem name=\"bottombar\" separatorcolor=\"#222222\" dockitemendcolortransparency=\"50\"/>"
				+ "<custitem name=\"mainarea\" bgimg=\"main.png\" bgimgtransparency=\"20\"/>"
				+ "<custitem name=\"selectitem\" textcolor=\"#333333\"/><custitem name=\"listitemseparator\" midcolor=\"#444444\" height=\"2\"/>"
				+ "<custitem name=\"button\" endcolor=\"#555555\"/><custitem name=\"other\" pushnotifsound=\"p.mp3\" approtationmode=\"2\"/></customization>"
				+ "<resources><resource path=\"a.png\" updated=\"1700000001\"/></resources>"
				+ "<dock><dockitem onselect=\"home\"><caption>Home</caption><icon>h.png</icon></dockitem></dock>"
				+ "<paypal><merchantname>Shop</merchantname><liveappid>APP-1</liveappid>"
				+ "<livepaymentaccount>live@shop</livepaymentaccount><testpaymentaccount>test@shop</testpaymentaccount></paypal>"
				+ "<survey id=\"7\" name=\"Poll\"><surveyconfig singleusage=\"1\"/>"
				+ "<surveywelcome active=\"1\"><surveywelcometext>Welcome</surveywelcometext></surveywelcome>"
				+ "<surveypage id=\"1\"><surveypagetext>Colour?</surveypagetext><surveypagepicture>q.png</surveypagepicture>"
				+ "<surveychoices layout=\"grid\" selectionmode=\"multiple\"><surveychoice id=\"1\" text=\"Red\" picture=\"r.png\"/><surveychoice id=\"2\" text=\"Blue\"/></surveychoices>"
				+ "<surveypageanswer type=\"selection\" successscore=\"5\" retryuntilright=\"1\" successtext=\"Yes\" errortext=\"No\">"
				+ "<surveypageanswerchecktext righttext=\"red\"/><surveypageanswercheckselection rightselection=\"1;2\"/></surveypageanswer></surveypage>"
				+ "<surveyscore active=\"1\"><surveyscoretext>Score</surveyscoretext></surveyscore>"
				+ "<surveygoodbye active=\"0\"><surveygoodbyetext>Bye</surveygoodbyetext></surveygoodbye>"
				+ "<surveysendcollecteddatasendtoemail active=\"1\">me@shop</surveysendcollecteddatasendtoemail></survey>"
				+ "<init state=\"home\"/>"
				+ "<states><init state=\"late\"/><state id=\"home\" type=\"openurl\"><url>u</url></state></states></myeappconfig>";
		AppConfig config = new ConfigParser(stream(xml)).parseConfig();

		assertEquals(3, config.formatVersion);
		assertEquals(1700000000L, config.modificationDate);
		assertEquals("w.png", config.welcome.backgroundImage);
		assertEquals("Hello", config.welcome.text);
		assertEquals("#000000", config.welcome.backgroundColor);
		assertEquals("#ffffff", config.welcome.textColor);
		// bgstretchmode "1" is expected as FILL, StretchMode's second constant.
		assertEquals(StretchMode.FILL, config.welcome.stretchMode);
		// Servers keep document order, so index 1 is the second server tag.
		assertEquals("http://two", config.servers.get(1).address);
		assertEquals(2, config.customization.welcomeScreen.screen1Duration);
		assertEquals("s.mp3", config.customization.welcomeScreen.sound);
		assertEquals("#111111", config.customization.topBar.startColor);
		assertEquals(44, config.customization.topBar.height);
		// shadowvisibility "0" reads as false, while a border flag the item never sets is expected
		// to be true.
		assertFalse(config.customization.topBar.shadowVisible);
		assertTrue(config.customization.topBar.borderVisible);
		assertEquals("#222222", config.customization.bottomBar.separatorColor);
		// Transparency attributes are kept as plain ints, here 50.
		assertEquals(50, config.customization.bottomBar.dockItemEndColorTransparency);
		assertEquals("main.png", config.customization.mainArea.bgImage);
		assertEquals(20, config.customization.mainArea.bgImageTransparency);
		assertEquals("#333333", config.customization.selectItem.textColor);
		assertEquals("#444444", config.customization.listItemSeparator.midColor);
		assertEquals("#555555", config.customization.button.endColor);
		assertEquals("p.mp3", config.customization.other.pushNotifSound);
		// approtationmode "2" is expected as the third AppRotationMode constant.
		assertEquals(AppRotationMode.APP_ROTATION_MODE_FORCE_LANDSCAPE, config.customization.other.appRotationMode);
		assertEquals("a.png", config.resources.get(0).path);
		// The updated attribute is read as a long.
		assertEquals(1700000001L, config.resources.get(0).updatedTime);
		DockItem dockItem = config.dock.items.get(0);
		// onSelect comes from the dockitem attribute, while caption and icon are child tags.
		assertEquals(Arrays.asList("home", "Home", "h.png"), Arrays.asList(dockItem.onSelect, dockItem.caption, dockItem.icon));
		assertEquals(Arrays.asList("Shop", "APP-1", "live@shop", "test@shop"), Arrays.asList(config.payPal.merchantName,
				config.payPal.liveAppId, config.payPal.livePaymentAccount, config.payPal.testPaymentAccount));

		Survey survey = config.surveys.get(0);
		assertEquals(7, survey.id);
		assertEquals("Poll", survey.name);
		// Flags are "1" or "0" strings in these documents, read as true and false.
		assertTrue(survey.settings.singleUsage);
		assertTrue(survey.settings.welcome.active);
		assertEquals("Welcome", survey.settings.welcome.text);
		SurveyPage page = survey.pages.get(0);
		assertEquals(1, page.id);
		assertEquals("Colour?", page.content.text);
		assertEquals("q.png", page.content.picture);
		assertEquals(SurveyLayout.GRID, page.choices.layout);
		assertEquals(SurveyLayout.SelectionMode.MULTIPLE, page.choices.selectionMode);
		assertEquals(2, page.choices.items.size());
		assertEquals("r.png", page.choices.items.get(0).picture);
		// A choice without a picture attribute is still kept, and choices keep their order.
		assertEquals("Blue", page.choices.items.get(1).text);
		assertEquals(SurveyAnswerType.SELECTION, page.answer.answerType);
		assertEquals(5, page.answer.successScore);
		assertTrue(page.answer.retryUntilRight);
		assertEquals("Yes", page.answer.successText);
		assertEquals("No", page.answer.errorText);
		// textCheck is filled even on a selection-type page; both checks are read independently of
		// answerType.
		assertEquals("red", page.answer.textCheck.rightText);
		assertEquals(Arrays.asList(1, 2), page.answer.selectionCheck.rightSelection);
		assertTrue(survey.endScreens.score.active);
		assertEquals("Score", survey.endScreens.score.text);
		// goodbye keeps its text although its active is "0": the flag does not gate reading the
		// text.
		assertFalse(survey.endScreens.goodbye.active);
		assertEquals("Bye", survey.endScreens.goodbye.text);
		assertTrue(survey.endScreens.collectedData.sendToEmail.active);
		// The address is the tag's own text, and active is its attribute.
		assertEquals("me@shop", survey.endScreens.collectedData.sendToEmail.email);

		// home comes from the init before the states tag; the inner init naming late is never
		// reached, and no state is built, since parseConfig stops at the states tag.
		assertEquals("home", config.init.state);
		assertTrue(config.states.isEmpty());
	}

	@Test
	public void collectStatesIndexesEveryStateOnceAtItsOffset()
	{
		// Forty states whose urls grow by one character each, so no two states have the same
		// length, followed by a second s3 of another type.
		StringBuilder states = new StringBuilder();
		for (int i = 0; i < 40; i++)
			states.append("<state id=\"s").append(i).append("\" type=\"openurl\"><url>http://example/").append("x".repeat(i)).append("</url></state>");
		states.append("<state id=\"s3\" type=\"makecall\"/>");
		String xml = config(states.toString());

		// A bare AppConfig is enough: collectStates does not need the header pass to run first.
		AppConfig config = new AppConfig();
		new ConfigParser(stream(xml)).collectStates(config);

		// 40, not 41: the repeated s3 is skipped, and the first one's entry stands.
		assertEquals(40, config.stateEntries.size());
		for (int i = 0; i < 40; i++)
		{
			StateEntry entry = config.stateEntries.get(i);
			assertEquals("s" + i, entry.id);
			// Offsets count from byte 0 of the document: s0 starts at 81 (39 for the declaration
			// and newline, 14 for the root tag, 20 for init, 8 for the states tag), and each state
			// i with a one-digit id is 64 + i bytes long, so s1 starts at 145.
			assertEquals(xml.indexOf("<state id=\"s" + i + "\""), entry.offset);
		}
	}

	@Test
	public void readConfigStateReadsEachStateType()
	{
		// One state of each type with a few fields set, plus a final state whose type the parser
		// does not know.
		String xml = config(
				"<state id=\"menu\" type=\"select\" oncancel=\"back\" datasource=\"ds\" showads=\"1\"><title>Menu</title>"
				+ "<headerimg>h.png</headerimg><leftimg>l.png</leftimg><rightimg>r.png</rightimg><leftclick>lc</leftclick><rightclick>rc</rightclick>"
				+ "<bgimg>bg.png</bgimg><headervisible>1</headervisible><footervisible>0</footervisible>"
				+ "<menu><item title=\"One\" icon=\"1.png\" onselect=\"s1\"><text>First</text></item><item title=\"Two\" onselect=\"s2\"/></menu></state>"
				+ "<state id=\"pages\" type=\"displaytext\" onselect=\"next\"><title>Read</title><icon>i.png</icon>"
				+ "<page type=\"image\" path=\"p.png\">Caption</page><page>Hello</page></state>"
				+ "<state id=\"ask\" type=\"inputtext\" onselect=\"done\"><title>Name</title><text>Who?</text><input storage=\"name\">Bob</input></state>"
				+ "<state id=\"card\" type=\"contact\" visibility=\"all\"><title>Us</title><text>Call us</text><icon>c.png</icon><rightclick>rc</rightclick></state>"
				+ "<state id=\"call\" type=\"makecall\"><phonenumber>123</phonenumber></state>"
				+ "<state id=\"sms\" type=\"sendsms\" showads=\"0\"><phonenumber>456</phonenumber><text>Hi</text></state>"
				+ "<state id=\"web\" type=\"openurl\"><url>http://web</url></state>"
				+ "<state id=\"mail\" type=\"openemail\"><to>a@b</to><subject>Subj</subject><body>Text</body></state>"
				+ "<state id=\"rss\" type=\"rssstream\"><url>http://rss</url><headerimg>rh.png</headerimg></state>"
				+ "<state id=\"media\" type=\"mediastream\"><url>http://media</url></state>"
				+ "<state id=\"page\" type=\"showhtml\"><url>http://html</url><html>&lt;b&gt;x&lt;/b&gt;</html><leftclick>lc</leftclick></state>"
				+ "<state id=\"table\" type=\"tableentries\"><title>T</title><text>Rows</text>"
				+ "<row><col>a</col><col>b</col></row><row><col>c</col></row></state>"
				+ "<state id=\"people\" type=\"phonebook\"><title>People</title>"
				+ "<contact><contact_lastname>smith</contact_lastname><contact_firstname>Zoe</contact_firstname><contact_email>z@s</contact_email></contact>"
				+ "<contact><contact_firstname>Nobody</contact_firstname></contact>"
				+ "<contact><contact_lastname>Smith</contact_lastname><contact_firstname>anna</contact_firstname><picture>a.png</picture></contact>"
				+ "<contact><contact_lastname>Adams</contact_lastname><contact_main_phone>789</contact_main_phone></contact></state>"
				+ "<state id=\"slides\" type=\"slidemenu\"/><state id=\"ad\" type=\"interstitial\" displaymode=\"once\"/>"
				+ "<state id=\"odd\" type=\"nosuchtype\"><title>x</title></state>");
		Map<String, State> states = readAll(xml);

		SelectItemState menu = (SelectItemState)states.get("menu");
		assertEquals(StateType.STATE_SELECT_ITEM, menu.type);
		// oncancel and datasource are attributes of the state tag; title, the images, the clicks
		// and bgimg are child tags, and all of them land in State or its subclass.
		assertEquals(Arrays.asList("menu", "back", "ds", "Menu", "h.png", "l.png", "r.png", "lc", "rc", "bg.png"), Arrays.asList(menu.id,
				menu.onCancel, menu.dataSource, menu.title, menu.headerImg, menu.leftImg, menu.rightImg, menu.leftClick, menu.rightClick, menu.bgImage));
		// showads is an attribute, while headervisible and footervisible are child tags; in all
		// three, "1" gives true and "0" gives false.
		assertTrue(menu.showAds);
		assertTrue(menu.headerVisible);
		assertFalse(menu.footerVisible);
		assertEquals(2, menu.menu.size());
		MenuItem first = menu.menu.get(0);
		// An item's title, icon and onselect are attributes and its text is a child tag; the
		// second item has no text child and is still counted.
		assertEquals(Arrays.asList("One", "1.png", "s1", "First"), Arrays.asList(first.title, first.icon, first.onSelect, first.text));
		assertEquals("s2", menu.menu.get(1).onSelect);

		DisplayTextState pages = (DisplayTextState)states.get("pages");
		assertEquals(Arrays.asList("next", "Read", "i.png"), Arrays.asList(pages.onSelect, pages.title, pages.icon));
		PageItem image = pages.pages.get(0);
		// The image page keeps its path and caption, and textFormat is expected as raw although
		// the tag sets no format.
		assertEquals(Arrays.asList("image", "raw", "p.png", "Caption"), Arrays.asList(image.type, image.textFormat, image.path, image.text));
		// A page with no type attribute reads as type text.
		assertEquals(Arrays.asList("text", "Hello"), Arrays.asList(pages.pages.get(1).type, pages.pages.get(1).text));

		InputTextState ask = (InputTextState)states.get("ask");
		// storage is the input tag's attribute, and value is its text.
		assertEquals(Arrays.asList("done", "Name", "Who?", "name", "Bob"), Arrays.asList(ask.onSelect, ask.title, ask.text, ask.storage, ask.value));

		ContactState card = (ContactState)states.get("card");
		// visibility is a state attribute specific to the contact type.
		assertEquals(Arrays.asList("all", "Us", "Call us", "c.png", "rc"), Arrays.asList(card.visibility, card.title, card.text, card.icon, card.rightClick));
		assertEquals("123", ((MakeCallState)states.get("call")).phoneNumber);
		SendSmsState sms = (SendSmsState)states.get("sms");
		assertEquals(Arrays.asList("456", "Hi"), Arrays.asList(sms.phoneNumber, sms.text));
		assertFalse(sms.showAds);
		assertEquals("http://web", ((OpenUrlState)states.get("web")).url);
		OpenEmailState mail = (OpenEmailState)states.get("mail");
		assertEquals(Arrays.asList("a@b", "Subj", "Text"), Arrays.asList(mail.to, mail.subject, mail.body));
		RssStreamState rss = (RssStreamState)states.get("rss");
		assertEquals(Arrays.asList("http://rss", "rh.png"), Arrays.asList(rss.url, rss.headerImg));
		assertEquals("http://media", ((MediaStreamState)states.get("media")).url);
		ShowHtmlState page = (ShowHtmlState)states.get("page");
		// The escaped markup in the html tag comes back unescaped, as XML text content.
		assertEquals(Arrays.asList("http://html", "<b>x</b>", "lc"), Arrays.asList(page.url, page.html, page.leftClick));

		TableEntriesState table = (TableEntriesState)states.get("table");
		assertEquals(Arrays.asList("T", "Rows"), Arrays.asList(table.title, table.text));
		// Rows keep their own cell counts, two and then one, so a table need not be rectangular.
		assertEquals(2, table.rows.size());
		assertEquals("b", table.rows.get(0).cells.get(1).text);
		assertEquals("c", table.rows.get(1).cells.get(0).text);

		PhonebookState people = (PhonebookState)states.get("people");
		assertEquals("People", people.title);
		StringBuilder order = new StringBuilder();
		for (Contact contact : people.contacts)
			order.append(contact.lastName).append(' ').append(contact.firstName).append(';');
		// The contact without a last name compares as "" and comes first, yet prints as null; the
		// two last names that differ only in case tie, so first names decide, and "a..." precedes
		// "Z..." because case is ignored.
		assertEquals("null Nobody;Adams null;Smith anna;smith Zoe;", order.toString());
		// Indexes 1 to 3 follow the sorted order, so these checks show that each contact's other
		// fields moved with it.
		assertEquals("789", people.contacts.get(1).mainPhone);
		assertEquals("a.png", people.contacts.get(2).picture);
		assertEquals("z@s", people.contacts.get(3).email);

		// A self-closing state tag still gets its type.
		assertEquals(StateType.STATE_SLIDE_MENU, states.get("slides").type);
		assertEquals("once", ((InterstitialState)states.get("ad")).displayMode);
		// The odd state is indexed, so its key exists, but readConfigState returns null for its
		// unknown type.
		assertTrue(states.containsKey("odd"));
		assertNull(states.get("odd"));
	}

	@Test
	public void readConfigStateBuildsTheWidgetTree()
	{
		// The state's own type and id tags build the root widget; its c tag holds a text item, a
		// vscroll with two children, and a gallery.
		String xml = config("<state id=\"home\" type=\"freelayout\"><type>freelayout</type><id>root</id><bgpicture>bg.png</bgpicture>"
				+ "<c><item><id>early</id><type>text</type><text>Hi</text><textsize>14</textsize><bold>1</bold><textalign>1</textalign>"
				+ "<spacing>1;2;3;4;5;6;7;8</spacing><childrenposition>2</childrenposition>"
				+ "<showlr>1</showlr><autoscroll>1</autoscroll><scrollpause>5</scrollpause></item>"
				+ "<item><type>vscroll</type><id>scroll</id><datasource>feed</datasource><childrenposition>3</childrenposition><c>"
				+ "<item><type>button</type><text>Go</text><onselect>next</onselect></item>"
				+ "<item><type>dropdownlist</type><values><item>Red</item><item>Blue</item></values>"
				+ "<valuesactions><item>r</item><item>b</item></valuesactions><textcolor>#ff0000</textcolor></item></c></item>"
				+ "<item><type>gallery</type><photos vartype=\"array\"><item><type>picture</type><picture>1.png</picture></item></photos>"
				+ "<showlr>1</showlr></item></c></state>");
		State state = readAll(xml).get("home");

		FreeLayoutWidget root = (FreeLayoutWidget)((FreeLayoutState)state).rootWidget;
		assertEquals("root", root.id);
		assertEquals("bg.png", root.bgPicture);
		// The root has no parent, while every child's parent is its container and its state is the
		// owning State.
		assertNull(root.parent);
		assertEquals(3, root.children.size());

		TextWidget text = (TextWidget)root.children.get(0);
		// null because that item's id tag comes before its type tag, so the id is read into the
		// parser's scratch widget, not into this one.
		assertNull(text.id);
		assertSame(root, text.parent);
		assertSame(state, text.state);
		assertEquals("Hi", text.text);
		assertEquals(14, text.textSize);
		assertTrue(text.bold);
		// textalign "1" is expected as CENTER, TextAlign's second constant.
		assertEquals(TextAlign.CENTER, text.align);
		// The eight spacing numbers split in order: the first four fill margin left, top, right
		// and bottom, and the last four fill padding.
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(text.margin.left, text.margin.top, text.margin.right, text.margin.bottom));
		assertEquals(Arrays.asList(5, 6, 7, 8), Arrays.asList(text.padding.left, text.padding.top, text.padding.right, text.padding.bottom));

		VScrollWidget scroll = (VScrollWidget)root.children.get(1);
		assertEquals(Arrays.asList("scroll", "feed"), Arrays.asList(scroll.id, scroll.dataSource));
		// childrenposition is kept on containers; the text item's childrenposition has nowhere to
		// go, since TextWidget has no such field.
		assertEquals(3, scroll.childrenPosition);
		ButtonWidget button = (ButtonWidget)scroll.children.get(0);
		assertSame(scroll, button.parent);
		assertEquals(Arrays.asList("Go", "next"), Arrays.asList(button.text, button.onSelect));
		DropdownWidget dropdown = (DropdownWidget)scroll.children.get(1);
		// The item tags under values and valuesactions hold plain strings, not widgets, and fill
		// the lists in order.
		assertEquals(Arrays.asList("Red", "Blue"), dropdown.values);
		assertEquals(Arrays.asList("r", "b"), dropdown.valuesActions);
		assertEquals("#ff0000", dropdown.textColor);

		GalleryWidget gallery = (GalleryWidget)root.children.get(2);
		// The gallery's child comes from a photos tag marked vartype array rather than from c, so
		// a child list can use another tag.
		assertEquals("1.png", ((PictureWidget)gallery.children.get(0)).picture);
		assertTrue(gallery.showLR);
		// index counts widgets depth-first in reading order from the root: root 1, text 2, scroll
		// 3, its button 4 and dropdown 5, gallery 6, and its picture 7.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), Arrays.asList(root.index, text.index, scroll.index, button.index,
				dropdown.index, gallery.index, gallery.children.get(0).index));
	}

	@Test
	public void eachWidgetTypeGetsItsClass()
	{
		// Thirty widget type names, plus other, a name the parser does not know.
		String[] types = { "freelayout", "header", "footer", "vbar", "hbar", "vscroll", "hscroll", "text", "textinput", "button",
				"picture", "table", "tablerow", "tablecell", "gallery", "dynamiclist", "dynamiclistitem", "pushnews", "slidemenu",
				"interstitial", "html", "dropdownlist", "datetime", "video", "audio", "gmap", "events", "stack", "separator", "survey", "other" };
		StringBuilder items = new StringBuilder();
		for (String type : types)
			items.append("<item><type>").append(type).append("</type></item>");
		// Each name becomes one child item under the pushnews root's c tag.
		State state = readAll(config("<state id=\"home\" type=\"pushnews\"><type>pushnews</type><c>" + items + "</c></state>")).get("home");

		StringBuilder classes = new StringBuilder();
		for (Widget child : ((ContainerWidget)((PushNewsState)state).rootWidget).children)
			classes.append(child.getClass().getSimpleName()).append(' ');
		// Each name gets the class with the matching stem, except that gmap gives MapWidget and
		// dropdownlist gives DropdownWidget, and the unknown other falls back to a plain
		// ContainerWidget.
		assertEquals("FreeLayoutWidget HeaderWidget FooterWidget VBarWidget HBarWidget VScrollWidget HScrollWidget TextWidget "
				+ "TextInputWidget ButtonWidget PictureWidget TableWidget TableRowWidget TableCellWidget GalleryWidget DynamicListWidget "
				+ "DynamicListItemWidget PushNewsWidget SlideMenuWidget InterstitialWidget HtmlWidget DropdownWidget DateTimeWidget "
				+ "VideoWidget AudioWidget MapWidget EventsWidget StackWidget SeparatorWidget SurveyWidget ContainerWidget ", classes.toString());
	}

	@Test
	public void dynamicListRootTakesSortValuesAndCriteria()
	{
		// The dynamiclist root takes its flags and sort lists straight from the state's child
		// tags, with no c tag in between.
		State state = readAll(config("<state id=\"home\" type=\"dynamiclist\"><type>dynamiclist</type><showsearchbox>1</showsearchbox>"
				+ "<sortvalues><item>name</item><item>date</item></sortvalues><sortcriteria><item>asc</item></sortcriteria></state>")).get("home");

		DynamicListWidget list = (DynamicListWidget)((DynamicListState)state).rootWidget;
		assertTrue(list.showSearchBox);
		// sortvalues and sortcriteria may differ in length: two values here, one criterion.
		assertEquals(Arrays.asList("name", "date"), list.sortValues);
		assertEquals(Arrays.asList("asc"), list.sortCriteria);
	}
}
