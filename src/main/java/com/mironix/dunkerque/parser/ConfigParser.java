/*
 * Turns an XML app configuration, read from a single InputStream, into an AppConfig model holding
 * settings, customization, surveys, dock, resources and screen states. collectStates scans the raw
 * bytes for state elements and records each id with its byte offset. parseConfig runs a SAX pass
 * that stops at the opening states tag, and readConfigState runs a SAX pass that returns the first
 * state element to close. All three read the same stream in turn, and the SAX callbacks share
 * mutable fields: parseState says which kind of element is open, textBuffer holds the text since
 * the last tag boundary, and tagStack tracks nesting inside widget-tree states. Widget trees are
 * built from c, item and type elements, and property tags are applied to whichever widget is
 * current when they close.
 */
package com.mironix.dunkerque.parser;

import android.util.Log;

import com.mironix.dunkerque.model.FreeLayoutState;
import com.mironix.dunkerque.model.AudioWidget;
import com.mironix.dunkerque.model.AudioSourceMode;
import com.mironix.dunkerque.model.ButtonWidget;
import com.mironix.dunkerque.model.ContainerWidget;
import com.mironix.dunkerque.model.Widget;
import com.mironix.dunkerque.model.SizeUnit;
import com.mironix.dunkerque.model.DateTimeWidget;
import com.mironix.dunkerque.model.DateTimeMode;
import com.mironix.dunkerque.model.DropdownWidget;
import com.mironix.dunkerque.model.DynamicListWidget;
import com.mironix.dunkerque.model.DynamicListItemWidget;
import com.mironix.dunkerque.model.EventsWidget;
import com.mironix.dunkerque.model.FooterWidget;
import com.mironix.dunkerque.model.FreeLayoutWidget;
import com.mironix.dunkerque.model.MapWidget;
import com.mironix.dunkerque.model.GalleryWidget;
import com.mironix.dunkerque.model.HBarWidget;
import com.mironix.dunkerque.model.HScrollWidget;
import com.mironix.dunkerque.model.HtmlWidget;
import com.mironix.dunkerque.model.HeaderWidget;
import com.mironix.dunkerque.model.InterstitialWidget;
import com.mironix.dunkerque.model.PictureWidget;
import com.mironix.dunkerque.model.BorderEffect;
import com.mironix.dunkerque.model.StretchMode;
import com.mironix.dunkerque.model.PushNewsWidget;
import com.mironix.dunkerque.model.SeparatorWidget;
import com.mironix.dunkerque.model.SlideMenuWidget;
import com.mironix.dunkerque.model.Spacing;
import com.mironix.dunkerque.model.StackWidget;
import com.mironix.dunkerque.model.SurveyWidget;
import com.mironix.dunkerque.model.TableWidget;
import com.mironix.dunkerque.model.TableRowWidget;
import com.mironix.dunkerque.model.TableCellWidget;
import com.mironix.dunkerque.model.TextWidget;
import com.mironix.dunkerque.model.TextAlign;
import com.mironix.dunkerque.model.TextInputWidget;
import com.mironix.dunkerque.model.InputFormat;
import com.mironix.dunkerque.model.VBarWidget;
import com.mironix.dunkerque.model.VScrollWidget;
import com.mironix.dunkerque.model.VideoWidget;
import com.mironix.dunkerque.model.VideoSourceMode;
import com.mironix.dunkerque.model.InitState;
import com.mironix.dunkerque.model.InputTextState;
import com.mironix.dunkerque.model.InterstitialState;
import com.mironix.dunkerque.model.MakeCallState;
import com.mironix.dunkerque.model.MediaStreamState;
import com.mironix.dunkerque.model.OpenEmailState;
import com.mironix.dunkerque.model.OpenUrlState;
import com.mironix.dunkerque.model.PhonebookState;
import com.mironix.dunkerque.model.Contact;
import com.mironix.dunkerque.model.PushNewsState;
import com.mironix.dunkerque.model.RssStreamState;
import com.mironix.dunkerque.model.ResourceEntry;
import com.mironix.dunkerque.model.SelectItemState;
import com.mironix.dunkerque.model.MenuItem;
import com.mironix.dunkerque.model.SendSmsState;
import com.mironix.dunkerque.model.ServerEntry;
import com.mironix.dunkerque.model.ShowHtmlState;
import com.mironix.dunkerque.model.SlideMenuState;
import com.mironix.dunkerque.model.State;
import com.mironix.dunkerque.model.StateType;
import com.mironix.dunkerque.model.Survey;
import com.mironix.dunkerque.model.SurveyPage;
import com.mironix.dunkerque.model.SurveyLayout;
import com.mironix.dunkerque.model.SurveyChoice;
import com.mironix.dunkerque.model.SurveyAnswerType;
import com.mironix.dunkerque.model.SurveySelectionCheck;
import com.mironix.dunkerque.model.TableEntriesState;
import com.mironix.dunkerque.model.TableCell;
import com.mironix.dunkerque.model.TableRow;
import com.mironix.dunkerque.model.WelcomeScreen;
import com.mironix.dunkerque.model.AppConfig;
import com.mironix.dunkerque.model.AppRotationMode;
import com.mironix.dunkerque.model.StateEntry;
import com.mironix.dunkerque.model.ContactState;
import com.mironix.dunkerque.model.Customization;
import com.mironix.dunkerque.model.DisplayTextState;
import com.mironix.dunkerque.model.PageItem;
import com.mironix.dunkerque.model.DockConfig;
import com.mironix.dunkerque.model.DockItem;
import com.mironix.dunkerque.model.DynamicListState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fields persist across calls on one instance. Widget indexes keep counting and config is reused
 * unless readConfigState replaces it, so a second parse continues from the state the first one
 * left.
 */
public class ConfigParser extends DefaultHandler {
	
	/**
	 * The only data source. collectStates, skipBytes and both parse methods all consume it, and
	 * nothing here moves the position back, so each call continues from where the previous one
	 * stopped.
	 */
	private InputStream input;
	/**
	 * Chooses where the SAX pass stops: ReadModeHeader stops at the opening states tag, and
	 * ReadModeState stops at the first closing state tag. Both stops throw a SAXException whose
	 * message is "endparsing", which the two parse methods recognise and do not report.
	 */
	private ParseMode parseMode;
	/**
	 * The state being assembled between a state start tag and its end tag. Property handlers cast
	 * it to the concrete class implied by parseState, so the two must always agree.
	 */
	private State currentState;
	private AppConfig config;
	/**
	 * Context that decides which object a closing tag writes into. It is set when configuration,
	 * dock, dockitem, the payment section, state, menu and menu item tags open, and stepped back
	 * when they close.
	 */
	private ParseState parseState;
	/**
	 * Cleared at every start and end tag and filled by characters(), so at an end tag it holds
	 * only the text since the previous tag boundary. For <text>Hi</text> that is "Hi"; for an
	 * element with child elements only the text after its last child remains.
	 */
	private StringBuffer textBuffer;
	
	private PageItem currentPage;
	/**
	 * Holds one frame per open c, values, valuesactions, sortvalues, sortcriteria or array-type
	 * tag inside a widget-tree state. Each frame's items stack has one entry per open item, either
	 * a placeholder Object or the widget it became. The stack is recreated empty at each state
	 * start tag.
	 */
	private Stack<TagFrame> tagStack;
	Widget scratchWidget;
	
	private Contact currentContact;
	private TableRow currentRow;
	private MenuItem currentMenuItem;
	/**
	 * Next value for Widget.index, starting at 1 and incremented once per created widget. It is
	 * never reset, so numbering continues across every state this instance parses.
	 */
	private int nextWidgetIndex;	
	
	/**
	 * Only stores the stream and the starting field values; nothing is read until one of the
	 * public methods runs.
	 */
	public ConfigParser(InputStream input) {
		super();
		config = new AppConfig();
		nextWidgetIndex = 1;
		this.textBuffer = new StringBuffer();
		this.parseState = ParseState.UNDEFINED_STATE;
		scratchWidget = new Widget();
		this.input = input;				
	}
	
	/**
	 * Advances the stream before a later read. An IOException is only printed, and the stream
	 * position is then whatever the stream left it at.
	 */
	public void skipBytes(long len)
	{
		try {
			input.skip(len);			
		} catch (IOException e) {			
			e.printStackTrace();
		}				
	}	
	
	/**
	 * Finds every "<state " byte sequence in the rest of the stream and appends a StateEntry to
	 * config.stateEntries. Each entry holds the id plus the byte offset of the '<', counted from
	 * where this scan began; ids already present are skipped. The method reads the stream to its
	 * end, so it consumes input that a following SAX pass would otherwise read.
	 */
	public void collectStates(AppConfig config)
	{			
		// Buffer layout: bytes 0 to 99 carry the last 100 bytes of the previous chunk, and bytes
		// 100 onward receive up to 924 new bytes. A keyword cut by a chunk boundary is therefore
		// seen whole in the next pass.
		byte readBuf[] = new byte[1024];
		int readLength = readBuf.length - 100;
		char[] keyword = "<state ".toCharArray();
		int keyLen = keyword.length;
		
		// Zeroing the carry region means the first pass scans 100 zero bytes, which can never
		// match '<'.
		Arrays.fill(readBuf, (byte)0);
		
		try {
			int offset = 0;
			while (true)
			{				
				// The read fills from index 100 and count is the number of new bytes only, so
				// valid data spans indices 0 through count+99.
				int count = input.read(readBuf, 100, readLength);
				if (count == -1)
					break;
				int matchIndex = 0;
				for (int i = 0; i < (count+100); i++)
				{
					// matchIndex counts how many leading keyword characters have matched in a row;
					// a differing byte sets it back to 0.
					if (readBuf[i] == keyword[matchIndex])
						matchIndex++;
					else
						matchIndex = 0;
					
					// When all 7 characters have matched, i is the index of the trailing space, so
					// the '<' sits at i - 6. Subtracting the 100-byte carry region and adding
					// offset gives its stream position. Example: in the first chunk a keyword at
					// stream bytes 0 to 6 lands at indices 100 to 106, so i = 106 and offset = 0,
					// giving 0 + 106 - 100 - 7 + 1 = 0.
					if (matchIndex == keyLen)
					{
						// keyword found						
						long stateOffset = offset + i - 100 - matchIndex + 1;
						// read the state id
						byte[] tmpBuf = new byte[count + 100 - i];
						// Copies from the match to the end of valid data so the regex sees the
						// text that follows the keyword; the String is decoded with the platform
						// default charset.
						System.arraycopy(readBuf, i, tmpBuf, 0, (count + 100 - i));
						String str = new String(tmpBuf);
						
						// The non-greedy group takes the first id="..." after the keyword, up to
						// the next quote. If none appears before the valid data ends, this
						// occurrence is dropped.
						Pattern regExpPattern = Pattern.compile("id=\"(.*?)\"");
						Matcher matcher = regExpPattern.matcher(str);						
						if (matcher.find())
						{
							String stateId = matcher.group(1);							
							boolean dup = false;
							// Scans existing entries newest first. The check also absorbs a
							// keyword found twice because it lay inside the 100-byte tail, which
							// is scanned again in the next pass.
							for (int j = config.stateEntries.size()-1; j>=0; j--)
								if (config.stateEntries.get(j).id.equals(stateId))
								{
									dup = true;
									break;
								}
							if (!dup)
							{
								StateEntry state = new StateEntry();
								state.offset = stateOffset;
								state.id = stateId;
								config.stateEntries.add(state);
							}
						}
						matchIndex = 0;
					}
				}
				// shift second part to first part
				System.arraycopy(readBuf, count, readBuf, 0, 100);
				// The tail of this chunk is now in bytes 0 to 99. Advancing offset by the count of
				// new bytes keeps the offset formula aligned with stream positions in the next
				// pass.
				offset += count;				
			}								
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The count covers every entry in config.stateEntries, including any present before this
		// call.
		Log.v("MakeMeDroid", "Collected " + config.stateEntries.size() + " states from configuration");
	}
	
	/**
	 * Parses global settings up to the opening states tag and returns config. Any failure other
	 * than the stop signal is printed, and the partly filled config is still returned.
	 */
	public AppConfig parseConfig() {
		parseMode = ParseMode.ReadModeHeader;
		 try {
		     SAXParserFactory factory = SAXParserFactory.newInstance();
		     factory.setNamespaceAware(true);
		     SAXParser saxParser = factory.newSAXParser();
		     // This instance receives every callback; the handler methods below run synchronously
		     // inside parse.
		     saxParser.parse(input, this);	     
		 } catch (ParserConfigurationException e) {
			 System.out.println(e);
			 e.printStackTrace();
		 } catch (SAXException e) {
			 // "endparsing" is the handler's own stop signal from the states start tag, so it is
			 // not reported.
			 if (!e.getMessage().equals("endparsing"))
			 {
				 System.out.println(e);
				 e.printStackTrace();
			 }
		 } catch (IOException e) {			 
			 System.out.println(e);
			 e.printStackTrace();
		 } catch (Exception e) {			 
			 System.out.println(e);
			 e.printStackTrace();	
		 }
		 return config;
	}
	
	/**
	 * Parses until the first state element closes, adds it to config.states and returns it.
	 * requestedStateId appears only in log messages, so the result is whichever state element
	 * closes first in the remainder of the stream.
	 */
	public State readConfigState(String requestedStateId, AppConfig config)
	{
		System.out.println("Trying to parse state " + requestedStateId);		
		this.parseMode = ParseMode.ReadModeState;
		// Replacing the field means states parsed now, and any surveys met on the way, are added
		// to the caller's AppConfig.
		this.config = config;
		try {			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
		    SAXParser saxParser = factory.newSAXParser();
		    saxParser.parse(input, this);
		    // Reached only if the document ends without the stop signal. currentState then holds
		    // whatever was built last, possibly null.
		    return currentState;
		}
		catch (ParserConfigurationException e) {
			 System.out.println(e);
			 e.printStackTrace();
		 } catch (SAXException e) {
			 // The stop signal is thrown only after the state end tag added the state to
			 // config.states, so that state is returned here.
			 if (!e.getMessage().equals("endparsing"))
			 {
				 System.out.println(e);
				 e.printStackTrace();
			 }
			 else
			 {
				 return currentState; 
			 }
		 } catch (IOException e) {			 
			 System.out.println(e);
			 e.printStackTrace();
		} catch (Exception e) {			 
			 System.out.println(e);
			 e.printStackTrace();	
		}
		// Reached after any other failure: the cause was printed above and null is returned.
		Log.w("MakeMeDroid", "readConfigState() failed to find state " + requestedStateId);
		return null;
	}
	
	/**
	 * These are the states whose body is a widget tree. Only in these does the handler use
	 * tagStack, currentWidget() and the widget property tags.
	 */
	public boolean isInListState(ParseState state)
	{
		return state == ParseState.IN_FREE_LAYOUT ||
				state == ParseState.IN_DYNAMIC_LIST ||
				state == ParseState.IN_PUSH_NEWS||
				state == ParseState.IN_SLIDE_MENU ||
				state == ParseState.IN_INTERSTITIAL;
	}	
	
	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
		
		super.processingInstruction(target, data);
	}

	@Override
	public void startDocument() throws SAXException {
			
		super.startDocument();
	}
	
	/**
	 * Returns the widget that the innermost frame reports, or the state's root widget when no
	 * frame is open. The cast means it works only while currentState is a FreeLayoutState or a
	 * subclass and tagStack was created by a state tag.
	 */
	public Widget currentWidget()
	{
		Widget w = null;
		if (tagStack.size() > 0)
			w = tagStack.peek().widget();
		else
			w = ((FreeLayoutState)currentState).rootWidget;
		return w;
	}
	
	private final String selectTag = "select";
	private final String displayTextTag = "displaytext";
	private final String inputTextTag = "inputtext";
	private final String contactTag = "contact";
	private final String makeCallTag = "makecall";
	private final String sendSmsTag = "sendsms";
	private final String rssStreamTag = "rssstream";
	private final String mediaStreamTag = "mediastream";
	private final String openUrlTag = "openurl";
	private final String openEmailTag = "openemail";
	private final String showHtmlTag = "showhtml";
	private final String tableEntriesTag = "tableentries";
	private final String freeLayoutTag = "freelayout";
	private final String dynamicListTag = "dynamiclist";
	private final String pushNewsTag = "pushnews";
	private final String phonebookTag = "phonebook";
	
	/**
	 * Maps a state type attribute value to its StateType; any value not listed gives
	 * STATE_UNKNOWN. The state branch in startElement compares against the same strings, so a new
	 * kind of state needs an entry in both places.
	 */
	protected StateType stateTypeOf(String val)
	{
		StateType type = StateType.STATE_UNKNOWN;
		
		if (val.equals(selectTag))
			type = StateType.STATE_SELECT_ITEM;
		else if (val.equals(freeLayoutTag))
			type = StateType.STATE_FREE_LAYOUT;
		else if (val.equals(dynamicListTag))
			type = StateType.STATE_DYNAMIC_LIST;
		else if (val.equals(pushNewsTag))
			type = StateType.STATE_PUSH_NEWS;
		else if (val.equals("slidemenu"))
			type = StateType.STATE_SLIDE_MENU;
		else if (val.equals("interstitial"))
			type = StateType.STATE_INTERSTITIAL;
		else if (val.equals(contactTag))
			type = StateType.STATE_CONTACT;
		else if (val.equals(makeCallTag))
			type = StateType.STATE_MAKE_CALL;
		else if (val.equals(openUrlTag))
			type = StateType.STATE_OPEN_URL;
		else if (val.equals(sendSmsTag))
			type = StateType.STATE_SEND_SMS;
		else if (val.equals(rssStreamTag))
			type = StateType.STATE_RSS_STREAM;
		else if (val.equals(mediaStreamTag))
			type = StateType.STATE_MEDIA_STREAM;
		else if (val.equals(openUrlTag))
			type = StateType.STATE_OPEN_URL;
		else if (val.equals(openEmailTag))
			type = StateType.STATE_OPEN_EMAIL;
		else if (val.equals(showHtmlTag))
			type = StateType.STATE_SHOW_HTML;
		else if (val.equals(tableEntriesTag))
			type = StateType.STATE_TABLE_ENTRIES;
		else if (val.equals(phonebookTag))
			type = StateType.STATE_PHONEBOOK;
		else if (val.equals(displayTextTag))
			type = StateType.STATE_DISPLAY_TEXT;
		else if (val.equals(inputTextTag))
			type = StateType.STATE_INPUT_TEXT;
			
		return type;
	}

	/**
	 * Opening tags create model objects and set parseState from their attributes; tags that carry
	 * text are handled at their end tag instead. XmlTag.valueOf throws IllegalArgumentException
	 * for names with no enum constant, which lands in the catch below. NumberFormatException from
	 * any parseInt here also lands there, because it is a subclass, and the rest of that case is
	 * skipped.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		try
		{
		XmlTag xmlTag = XmlTag.valueOf(localName);
		switch(xmlTag)
		{
		
		case myeappconfig:
			parseState = ParseState.IN_CONFIGURATION;			
			break;	
			
		case modificationdate:
			// A missing or non-numeric value throws NumberFormatException, which the unknown-tag
			// catch absorbs, so modificationDate keeps its previous value.
			config.modificationDate = Integer.parseInt(attributes.getValue("value"));
			break;
		case welcome:
			config.welcome = new WelcomeScreen();
			config.welcome.backgroundImage = attributes.getValue("background");
			config.welcome.text = attributes.getValue("text");
			config.welcome.backgroundColor = attributes.getValue("bgcolor");
			config.welcome.textColor = attributes.getValue("textcolor");
			// 0 gives FIT_INSIDE, 1 gives FILL and any other integer gives MATCH_INSIDE; for
			// example "7" gives MATCH_INSIDE. A non-numeric value falls back to FIT_INSIDE.
			if (attributes.getValue("bgstretchmode")!= null)
			{
			    try
			    {			
					int stretchModeInt = Integer.parseInt(attributes.getValue("bgstretchmode"));
					if (stretchModeInt == 0)
						config.welcome.stretchMode = StretchMode.FIT_INSIDE;
					else if (stretchModeInt == 1)
						config.welcome.stretchMode = StretchMode.FILL;
					else
						config.welcome.stretchMode = StretchMode.MATCH_INSIDE;			    
			    }
				catch (Exception e)
				{
					config.welcome.stretchMode = StretchMode.FIT_INSIDE;
				}
			}			
			break;
		case serverlist:
			config.servers = new ArrayList<ServerEntry>();
			break;
		case customization:
			config.customization = new Customization();
			break;
		case custitem:
		{
			// The name attribute selects which sub-object of customization receives the
			// attributes, so it must be present. The customization tag must come first, because
			// these writes go into the Customization it created.
			String itemName = attributes.getValue("name");
			if (itemName.equals("welcome"))
			{
				if (attributes.getValue("screen1duration") != null)
					config.customization.welcomeScreen.screen1Duration = Integer.parseInt(attributes.getValue("screen1duration"));
				if (attributes.getValue("screen2duration") != null)
					config.customization.welcomeScreen.screen2Duration = Integer.parseInt(attributes.getValue("screen2duration"));
				if (attributes.getValue("sound") != null)
					config.customization.welcomeScreen.sound = attributes.getValue("sound");
			}
			else if (itemName.equals("topbar"))
			{
				config.customization.topBar.startColor = attributes.getValue("startcolor"); 
				if (attributes.getValue("startcolortransparency")!= null)
					config.customization.topBar.startColorTransparency = Integer.parseInt(attributes.getValue("startcolortransparency"));
				config.customization.topBar.endColor = attributes.getValue("endcolor");
				if (attributes.getValue("endcolortransparency")!= null)
					config.customization.topBar.endColorTransparency = Integer.parseInt(attributes.getValue("endcolortransparency"));
				config.customization.topBar.textColor = attributes.getValue("textcolor");
				if (attributes.getValue("shadowcolor") != null)
					config.customization.topBar.shadowColor = attributes.getValue("shadowcolor");
				// Visibility flags are true when the attribute is absent or exactly "1"; any other
				// value, such as "0", makes them false. The same rule is used for every visibility
				// attribute below.
				if (attributes.getValue("shadowvisibility") != null &&
						!attributes.getValue("shadowvisibility").equals("1"))
					config.customization.topBar.shadowVisible = false;
				else
					config.customization.topBar.shadowVisible = true;
				if (attributes.getValue("height") != null)
					config.customization.topBar.height = Integer.parseInt(attributes.getValue("height"));
				if (attributes.getValue("bordercolor") != null)
					config.customization.topBar.borderColor = attributes.getValue("bordercolor");
				if (attributes.getValue("bordervisibility") != null && 
						!attributes.getValue("bordervisibility").equals("1"))
					config.customization.topBar.borderVisible = false;
				else
					config.customization.topBar.borderVisible = true;
			}
			else if (itemName.equals("bottombar"))
			{
				config.customization.bottomBar.startColor = attributes.getValue("startcolor"); 
				if (attributes.getValue("startcolortransparency")!= null)
					config.customization.bottomBar.startColorTransparency = Integer.parseInt(attributes.getValue("startcolortransparency"));
				config.customization.bottomBar.endColor = attributes.getValue("endcolor");
				if (attributes.getValue("endcolortransparency")!= null)
					config.customization.bottomBar.endColorTransparency = Integer.parseInt(attributes.getValue("endcolortransparency"));
				config.customization.bottomBar.textColor = attributes.getValue("textcolor");
				if (attributes.getValue("height") != null)
					config.customization.bottomBar.height = Integer.parseInt(attributes.getValue("height"));
				if (attributes.getValue("separatorcolor") != null)
					config.customization.bottomBar.separatorColor = attributes.getValue("separatorcolor");
				if (attributes.getValue("separatorvisibility") != null && 
						!attributes.getValue("separatorvisibility").equals("1"))
					config.customization.bottomBar.separatorVisible = false;
				else
					config.customization.bottomBar.separatorVisible = true;
				if (attributes.getValue("halovisibility") != null && 
						!attributes.getValue("halovisibility").equals("1"))
					config.customization.bottomBar.haloVisible = false;
				else
					config.customization.bottomBar.haloVisible = true;
				if (attributes.getValue("bordercolor") != null)
					config.customization.bottomBar.borderColor = attributes.getValue("bordercolor");
				if (attributes.getValue("bordervisibility") != null && 
						!attributes.getValue("bordervisibility").equals("1"))
					config.customization.bottomBar.borderVisible = false;
				else
					config.customization.bottomBar.borderVisible = true;
				if (attributes.getValue("dockitemstartcolor") != null)
					config.customization.bottomBar.dockItemStartColor = attributes.getValue("dockitemstartcolor");
				if (attributes.getValue("dockitemstartcolortransparency") != null)
					config.customization.bottomBar.dockItemStartColorTransparency = Integer.parseInt(attributes.getValue("dockitemstartcolortransparency"));
				if (attributes.getValue("dockitemendcolor") != null)
					config.customization.bottomBar.dockItemEndColor = attributes.getValue("dockitemendcolor");
				if (attributes.getValue("dockitemendcolortransparency") != null)
					config.customization.bottomBar.dockItemEndColorTransparency = Integer.parseInt(attributes.getValue("dockitemendcolortransparency"));
			}
			else if (itemName.equals("mainarea"))
			{
				config.customization.mainArea.startColor = attributes.getValue("startcolor");
				config.customization.mainArea.endColor = attributes.getValue("endcolor");
				config.customization.mainArea.bgImage = attributes.getValue("bgimg");
				config.customization.mainArea.textColor = attributes.getValue("textcolor");
				if (attributes.getValue("bgimgtransparency")!= null)
					config.customization.mainArea.bgImageTransparency = Integer.parseInt(attributes.getValue("bgimgtransparency"));
			}
			else if (itemName.equals("selectitem"))
			{				
				config.customization.selectItem.startColor = attributes.getValue("startcolor"); 
				if (attributes.getValue("startcolortransparency")!= null)
					config.customization.selectItem.startColorTransparency = Integer.parseInt(attributes.getValue("startcolortransparency"));
				config.customization.selectItem.endColor = attributes.getValue("endcolor");
				if (attributes.getValue("endcolortransparency")!= null)
					config.customization.selectItem.endColorTransparency = Integer.parseInt(attributes.getValue("endcolortransparency"));
				config.customization.selectItem.textColor = attributes.getValue("textcolor");
			}
			else if (itemName.equals("listitemseparator"))
			{				
				if (attributes.getValue("startcolor")!= null)
					config.customization.listItemSeparator.startColor = attributes.getValue("startcolor");
				if (attributes.getValue("startcolortransparency") != null)
					config.customization.listItemSeparator.startColorTransparency = Integer.parseInt(attributes.getValue("startcolortransparency"));
				if (attributes.getValue("midcolor")!= null)
					config.customization.listItemSeparator.midColor = attributes.getValue("midcolor");
				if (attributes.getValue("midcolortransparency")!= null)
					config.customization.listItemSeparator.midColorTransparency = Integer.parseInt(attributes.getValue("midcolortransparency"));
				if (attributes.getValue("endcolor")!= null)
					config.customization.listItemSeparator.endColor = attributes.getValue("endcolor");
				if (attributes.getValue("endcolortransparency")!= null)
					config.customization.listItemSeparator.endColorTransparency = Integer.parseInt(attributes.getValue("endcolortransparency"));
				if (attributes.getValue("height")!= null)
					config.customization.listItemSeparator.height = Integer.parseInt(attributes.getValue("height"));
			}
			else if (itemName.equals("button"))
			{
				config.customization.button.startColor = attributes.getValue("startcolor");
				config.customization.button.endColor = attributes.getValue("endcolor");
				config.customization.button.textColor = attributes.getValue("textcolor");
			}
			else if (itemName.equals("other"))
			{
				if (attributes.getValue("pushnotifsound")!= null)
					config.customization.other.pushNotifSound = attributes.getValue("pushnotifsound");
				if (attributes.getValue("approtationmode")!= null)
				{
					// Only 0, 1 and 2 are mapped; any other integer leaves appRotationMode
					// unchanged.
					int mode = Integer.parseInt(attributes.getValue("approtationmode"));
					if (mode == 0)
						config.customization.other.appRotationMode = AppRotationMode.APP_ROTATION_MODE_UNSET;
					if (mode == 1)
						config.customization.other.appRotationMode = AppRotationMode.APP_ROTATION_MODE_FORCE_PORTRAIT;
					if (mode == 2)
						config.customization.other.appRotationMode = AppRotationMode.APP_ROTATION_MODE_FORCE_LANDSCAPE; 
				}
			}
			break;
		}
		case resources:
			// resource entries are appended to the list created by the most recent resources tag,
			// so that tag must come before them.
			config.resources = new ArrayList<ResourceEntry>();			
			break;
			
		case resource:
		{
			ResourceEntry resEntry = new ResourceEntry();
			resEntry.path = attributes.getValue("path");
			// updated must be an integer. Otherwise the unknown-tag catch skips this case and the
			// entry is not added.
			resEntry.updatedTime = Integer.parseInt(attributes.getValue("updated"));
			config.resources.add(resEntry);
			break;
		}
		case dock:
			config.dock = new DockConfig();
			// dock and dockitem set parseState so that the caption and icon end tags know to write
			// into the last dock item.
			parseState = ParseState.IN_DOCK;
			break;
		case dockitem:
		{
			DockItem dockItem = new DockItem();
			// Items are appended in document order, and caption and icon always write into the
			// last one.
			dockItem.onSelect = attributes.getValue("onselect"); 
			config.dock.items.add(dockItem);
			parseState = ParseState.IN_DOCK_ITEM;
			break;
		}
		case paypal:
			parseState = ParseState.IN_PAYPAL;
			break;
		
		case survey:
		{
			// Surveys are appended in document order. Every survey sub-tag below writes into the
			// last survey and, where relevant, its last page, so those tags must follow their
			// survey. With an empty list, get(-1) throws IndexOutOfBoundsException, which this
			// handler does not catch.
			Survey survey = new Survey();
			survey.name = attributes.getValue("name");
			try
			{
				// A missing or non-numeric id leaves the Survey's default id; pages and choices
				// below follow the same rule.
				survey.id = Integer.parseInt(attributes.getValue("id"));
			}
			catch (NumberFormatException e)
			{
				// ignore wrong id
			}
			config.surveys.add(survey);
		}
		break;
			
		case surveyconfig:
			// Flags like this are true only for the exact value "1"; absent or any other value
			// gives false.
			config.surveys.get(config.surveys.size()-1).settings.singleUsage = "1".equals(attributes.getValue("singleusage"));
			break;
		
		case surveywelcome:
			config.surveys.get(config.surveys.size()-1).settings.welcome.active = "1".equals(attributes.getValue("active"));
			break;
			
		case surveypage:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = new SurveyPage();
			try
			{
				page.id = Integer.parseInt(attributes.getValue("id"));
			}
			catch (NumberFormatException e)
			{
				// ignore wrong id
			}
			survey.pages.add(page);
		}
		break;
			
		case surveychoices:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			// Layout and selection mode strings are converted by SurveyLayout's own parse methods.
			page.choices.layout = SurveyLayout.parseLayout(attributes.getValue("layout"));
			page.choices.selectionMode = SurveyLayout.parseSelectionMode(attributes.getValue("selectionmode"));
			
		}
		break;
		
		case surveychoice:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			SurveyChoice choice = new SurveyChoice();
			try
			{
				choice.id = Integer.parseInt(attributes.getValue("id"));
			}
			catch (NumberFormatException e)
			{
				// ignore wrong id
			}
			choice.text = attributes.getValue("text");
			choice.picture = attributes.getValue("picture");
			page.choices.items.add(choice);
		}
		break;
		
		case surveypageanswer:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			page.answer.answerType = SurveyAnswerType.fromString(attributes.getValue("type"));
			try
			{
				page.answer.successScore = Integer.parseInt(attributes.getValue("successscore"));
			}
			catch (NumberFormatException e)
			{
				// ignore wrong score
			}
			page.answer.retryUntilRight = "1".equals(attributes.getValue("retryuntilright"));
			page.answer.successText = attributes.getValue("successtext");
			page.answer.errorText = attributes.getValue("errortext");
		}
		break;
		
		case surveypageanswerchecktext:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			page.answer.textCheck.rightText = attributes.getValue("righttext");
		}
		break;
		
		case surveypageanswercheckselection:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			page.answer.selectionCheck.rightSelection = SurveySelectionCheck.parseSelection(attributes.getValue("rightselection"));
		}
		break;
		
		case surveyscore:
			config.surveys.get(config.surveys.size()-1).endScreens.score.active = "1".equals(attributes.getValue("active"));
			break;
			
		case surveygoodbye:
			config.surveys.get(config.surveys.size()-1).endScreens.goodbye.active = "1".equals(attributes.getValue("active"));
			break;
			
		case surveysendcollecteddatasendtoemail:
			config.surveys.get(config.surveys.size()-1).endScreens.collectedData.sendToEmail.active = "1".equals(attributes.getValue("active"));
			break;
		
		case init:				
			config.init = new InitState();
			// Only the id of the starting state is kept here; the state itself is parsed from the
			// states section.
			config.init.state = attributes.getValue("state");			
			break;
		
		case states:
			// In header mode this tag marks the end of global settings. Throwing here stops the
			// SAX parser, and parseConfig recognises the message.
			if (parseMode == ParseMode.ReadModeHeader)
				throw new SAXException("endparsing");
			break;
		
		case state:
		{
			String id = attributes.getValue("id");
			String type = attributes.getValue("type");
			String onSelect = attributes.getValue("onselect");
			String onCancel = attributes.getValue("oncancel");
			String dataSource = attributes.getValue("datasource");
			String showAds = attributes.getValue("showads");
		
			Log.v("MakeMeDroid", "Parsing _state " + id +  " (type " + type + ")");		
			
			// A fresh stack per state means frames left open by a malformed earlier state do not
			// carry over.
			tagStack = new Stack<TagFrame>();									
			
			// Each branch builds the concrete state class and sets the parseState that later
			// handlers switch on. Only some types keep onselect, and the contact and interstitial
			// types also read visibility or displaymode. An unlisted type leaves currentState null
			// and parseState unchanged.
			if (type.equals(selectTag))
			{
				currentState = new SelectItemState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_SELECT_ITEM;
			}
			else if (type.equals(displayTextTag))
			{
				currentState = new DisplayTextState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				((DisplayTextState)currentState).onSelect = onSelect;
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_DISPLAY_TEXT;
			}
			else if (type.equals(inputTextTag))
			{
				currentState = new InputTextState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				((InputTextState)currentState).onSelect = onSelect;
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_INPUT_TEXT;
			}
			else if (type.equals(contactTag))
			{
				currentState = new ContactState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				((ContactState)currentState).visibility = attributes.getValue("visibility");
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_CONTACT;
			}
			else if (type.equals(makeCallTag))
			{
				currentState = new MakeCallState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_MAKE_CALL;
			}
			else if (type.equals(sendSmsTag))
			{
				currentState = new SendSmsState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_SEND_SMS;
			}
			else if (type.equals(openUrlTag))
			{
				currentState = new OpenUrlState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_OPEN_URL;
			}
			else if (type.equals(openEmailTag))
			{
				currentState = new OpenEmailState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_OPEN_EMAIL;
			}
			else if (type.equals(rssStreamTag))
			{
				currentState = new RssStreamState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_RSS_STREAM;
			}
			else if (type.equals(mediaStreamTag))
			{
				currentState = new MediaStreamState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_MEDIA_STREAM;
			}			
			else if (type.equals(showHtmlTag))
			{
				currentState = new ShowHtmlState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				((ShowHtmlState)currentState).onSelect = onSelect;
				currentState.onCancel = onCancel;				
				parseState = ParseState.IN_SHOW_HTML;
			}			
			else if (type.equals(tableEntriesTag))
			{
				currentState = new TableEntriesState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				((TableEntriesState)currentState).onSelect = onSelect;
				((TableEntriesState)currentState).rows = new ArrayList<TableRow>();
				currentState.onCancel = onCancel;				
				parseState = ParseState.IN_TABLE_ENTRIES;
			}
			else if (type.equals(freeLayoutTag))
			{
				currentState = new FreeLayoutState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);				
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_FREE_LAYOUT;
			}
			else if (type.equals(dynamicListTag))
			{
				currentState = new DynamicListState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);				
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_DYNAMIC_LIST;
			}
			else if (type.equals(pushNewsTag))
			{
				currentState = new PushNewsState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);				
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_PUSH_NEWS;
			}			
			else if (type.equals("slidemenu"))
			{
				currentState = new SlideMenuState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);				
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_SLIDE_MENU;
			}
			else if (type.equals("interstitial"))
			{
				currentState = new InterstitialState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);				
				currentState.onCancel = onCancel;
				((InterstitialState)currentState).displayMode = attributes.getValue("displaymode");
				parseState = ParseState.IN_INTERSTITIAL;
			}			
			else if (type.equals(phonebookTag))
			{
				currentState = new PhonebookState();
				currentState.id = id;
				currentState.type = stateTypeOf(type);
				((PhonebookState)currentState).contacts = new ArrayList<Contact>();
				currentState.onCancel = onCancel;
				parseState = ParseState.IN_PHONEBOOK;
			}		
			else
				currentState = null;	
			// dataSource and showAds apply to every state type built above.
			if (currentState != null)
			{
				currentState.dataSource = dataSource;	
			
				// showAds changes only when the attribute is present and non-empty: "1" gives true
				// and any other text gives false. Absent or empty keeps the state's default.
				if (showAds != null)
				{
					if (!showAds.equals(""))
					{
						if (showAds.equals("1"))
							currentState.showAds = true;
						else
							currentState.showAds = false;
					}
				}
			}
			break;
		}
		case menu:
			// A menu is recognised only directly inside a select state; elsewhere the tag is
			// ignored.
			if (parseState == ParseState.IN_SELECT_ITEM)
			{
				((SelectItemState)currentState).menu = new ArrayList<MenuItem>();
				parseState = ParseState.IN_SELECT_ITEM_MENU;
			}
			break;
			
		case c:
			// Frames pushed here are popped by the matching end tag under the same isInListState
			// check, so parseState must not change between the two.
			if (isInListState(parseState))
				tagStack.push(new TagFrame(this));
			break;
			
		case values:
			// Named frames let the item end handler tell which list of the enclosing widget a
			// plain value belongs to.
			if (isInListState(parseState))
				tagStack.push(new TagFrame(this, "values"));
			break;
			
		case valuesactions:
			if (isInListState(parseState))
				tagStack.push(new TagFrame(this, "valuesactions"));
			break;
			
		case sortvalues:
			if (isInListState(parseState))
				tagStack.push(new TagFrame(this, "sortvalues"));
			break;
			
		case sortcriteria:
			if (isInListState(parseState))
				tagStack.push(new TagFrame(this, "sortcriteria"));
			break;
		
		case item:
			// In a select menu an item becomes a menu entry. In widget-tree states it pushes a
			// placeholder onto the innermost frame, which a following type tag replaces with a
			// widget.
			switch(parseState)
			{
			case IN_SELECT_ITEM_MENU:				
					currentMenuItem = new MenuItem();
					currentMenuItem.title = attributes.getValue("title");
					currentMenuItem.icon = attributes.getValue("icon");
					currentMenuItem.onSelect = attributes.getValue("onselect");
					parseState = ParseState.IN_SELECT_ITEM_MENU_ITEM;					
				break;
			}
			// After a menu item opens, parseState is IN_SELECT_ITEM_MENU_ITEM, which is not a list
			// state, so the two branches never both act on one tag.
			if (isInListState(parseState))
				tagStack.peek().items.push(new Object());
			
			break;
		case page:
			// Defaults are type "text" and textFormat "raw" when those attributes are absent. path
			// is read only for type "image", and the page text arrives at the end tag.
			currentPage = new PageItem();
			currentPage.type = attributes.getValue("type");
			if (currentPage.type == null)
				currentPage.type = "text";
			currentPage.textFormat = attributes.getValue("textformat");
			if (currentPage.textFormat == null)
				currentPage.textFormat = "raw";
			if (currentPage.type.equals("image"))
				currentPage.path = attributes.getValue("path");			
			break;
		
		case input:
			if (parseState == ParseState.IN_INPUT_TEXT)
				((InputTextState)currentState).storage = attributes.getValue("storage");
			break;
			
		case row:
			// The row collects cells from col end tags and is added to the table state when the
			// row closes.
			currentRow = new TableRow();
			currentRow.cells = new ArrayList<TableCell>();			
			break;
			
		case contact:
			// The contact joins the phonebook at once, and its fields are filled as its child tags
			// close. currentState must be a PhonebookState here.
			currentContact = new Contact();
			((PhonebookState)currentState).contacts.add(currentContact);			
			break;		
			
		}
		}
		catch(IllegalArgumentException e)
		{
			Log.w("MakeMeDroid", "UNKNOWN TAG " + localName + ".");
			// unknown XML tag.
			// if it has a vartype attribute, it can be treated as a tag array.
			String varType = attributes.getValue("vartype");
			// Tags outside XmlTag are ignored, except inside a widget-tree state with
			// vartype="array". There a frame named after the tag is pushed, and it is popped by
			// name when the tag closes.
			if (isInListState(parseState))
				if ((varType != null) && (varType.equals("array")))
				{
					Log.w("MakeMeDroid", "Pushing unknown tag " + localName + " to array stack.");					
					 tagStack.push(new TagFrame(this, localName));
				}
		}
		// Clearing here means text before a child tag never reaches the parent's end handler.
		textBuffer.setLength(0);		
	}	
	
	/**
	 * Most values are applied here because the text content is complete only at the end tag. The
	 * IllegalArgumentException catch covers both unknown tags and NumberFormatException from the
	 * many parseInt calls, so a malformed number skips that property and keeps its previous value.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {	
		
		try
		{
		// The text is read from textBuffer in each case; the buffer is cleared only after the
		// switch.
		XmlTag xmlTag = XmlTag.valueOf(localName);
		
		switch(xmlTag)
		{
		case dock:
			parseState = ParseState.IN_CONFIGURATION;
			break;
		case dockitem:
			parseState = ParseState.IN_DOCK;
			break;
		case paypal:
			parseState = ParseState.IN_CONFIGURATION;
			break;
		case survey:
		{
			// Inside a widget tree, survey text is the survey id of the current SurveyWidget; a
			// non-numeric id leaves it unchanged.
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof SurveyWidget)
				{
					try
					{
						((SurveyWidget)w).surveyId = Integer.parseInt(textBuffer.toString());						
					}
					catch(NumberFormatException e)
					{
						// ignore wrong id
					}
				}
			}
		}
		break;
		case surveysendcollecteddatasendtoemail:
			config.surveys.get(config.surveys.size()-1).endScreens.collectedData.sendToEmail.email = textBuffer.toString();
			break;
		case state:			
			// A phonebook is finalised with onParseComplete before the state joins config.states.
			// A null state, from an unlisted type, is not added.
			if (currentState != null)
			{				
				if (currentState.type == StateType.STATE_PHONEBOOK)
					((PhonebookState)currentState).onParseComplete();					
				config.states.add(currentState);	
			}
			// In state mode parsing stops right here, after exactly one state has been added.
			if (parseMode == ParseMode.ReadModeState)
				throw new SAXException("endparsing");	
			// Returning to configuration context lets the next state tag start clean.
			parseState = ParseState.IN_CONFIGURATION;	
			break;
		case menu:
			// Closing a menu always returns to the select state, whatever parseState was.
			parseState = ParseState.IN_SELECT_ITEM;						
			break;
			
		case c:
			// Each pop pairs with the push made when the same tag opened.
			if (isInListState(parseState))
				tagStack.pop();
			break;
			
		case values:
			if (isInListState(parseState))
				tagStack.pop();
			break;
		
		case valuesactions:
			if (isInListState(parseState))
				tagStack.pop();
			break;
			
		case sortvalues:
			if (isInListState(parseState))
				tagStack.pop();
			break;
			
		case sortcriteria:
			if (isInListState(parseState))
				tagStack.pop();
			break;			
		
		case item:
			switch(parseState)
			{
			// The finished entry joins the select state's menu, and parseState steps back so that
			// the next item is read as a new entry.
			case IN_SELECT_ITEM_MENU_ITEM:
				((SelectItemState)currentState).menu.add(currentMenuItem);
				parseState = ParseState.IN_SELECT_ITEM_MENU;
				currentMenuItem = null;
				break;
			}
			
			// If the innermost item's entry is still the placeholder, no type tag turned it into a
			// widget, so its text is a plain value. It goes to the widget in the enclosing frame's
			// top item, or to the root when only one frame is open, into the list named by the
			// innermost frame. For example, a dropdown item containing
			// <values><item>Red</item></values> appends "Red" to that dropdown's values. The entry
			// is popped either way.
			if (isInListState(parseState))
			{
				// Is it a widget ?
				if (!(tagStack.get(tagStack.size()-1).items.peek() instanceof Widget))
				{
					// That means this is a simple value. Determine which type of widget it belongs to.
					Object containerObj = null;
					// With a single frame open there is no outer frame to look in, so the root
					// widget is the container.
					if (tagStack.size() > 1)
						containerObj = tagStack.get(tagStack.size()-2).items.peek();
					else
						containerObj = ((FreeLayoutState)currentState).rootWidget;
					
					if (containerObj instanceof DropdownWidget)
					{
						DropdownWidget w = (DropdownWidget)containerObj;
						if (tagStack.peek().name.equals("values"))
							w.values.add(textBuffer.toString());
						else if (tagStack.peek().name.equals("valuesactions"))
							w.valuesActions.add(textBuffer.toString());
					}
					else 
					if (containerObj instanceof DynamicListWidget)
					{
						DynamicListWidget w = (DynamicListWidget)containerObj;
						if (tagStack.peek().name.equals("sortvalues"))
							w.sortValues.add(textBuffer.toString());
						else if (tagStack.peek().name.equals("sortcriteria"))
							w.sortCriteria.add(textBuffer.toString());	
					}																		
				}
				// In all cases, pop the contexted value
				tagStack.peek().items.pop();
			}
			break;
		case text:
			// For simple states the text is routed by parseState. States not listed here ignore
			// it.
			switch(parseState)
			{
			case IN_INPUT_TEXT:
				((InputTextState)currentState).text = textBuffer.toString();
				break;				
			case IN_TABLE_ENTRIES:
				((TableEntriesState)currentState).text = textBuffer.toString();
				break;
			case IN_CONTACT:
				((ContactState)currentState).text = textBuffer.toString();
				break;				
			case IN_SELECT_ITEM_MENU_ITEM:
				currentMenuItem.text = textBuffer.toString();
				break;
			case IN_SEND_SMS:
				((SendSmsState)currentState).text = textBuffer.toString();
				break;
			}
			
			// In widget trees the text goes to the current header, text, button or html widget;
			// widgets of other classes ignore it.
			if (isInListState(parseState))
			{
				Widget w = currentWidget(); 
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).title = textBuffer.toString();
				else if (w instanceof TextWidget)
					((TextWidget)w).text = textBuffer.toString();
				else if (w instanceof ButtonWidget)
					((ButtonWidget)w).text = textBuffer.toString();
				else if (w instanceof HtmlWidget)
					((HtmlWidget)w).html = textBuffer.toString();	
			}
			
			break;
		case page:
			// The pages list is created lazily on the first page. currentState must be a
			// DisplayTextState, because the cast is unconditional.
			if (((DisplayTextState)currentState).pages == null)
				((DisplayTextState)currentState).pages = new ArrayList<PageItem>();
			currentPage.text = textBuffer.toString();
			((DisplayTextState)currentState).pages.add(currentPage);
			break;
			
		case input:
			if (parseState == ParseState.IN_INPUT_TEXT)
				((InputTextState)currentState).value = textBuffer.toString();
			break;
			
		case row:
			((TableEntriesState)currentState).rows.add(currentRow);
			currentRow = null;
			break;
		case col:
		{
			TableCell cell = new TableCell();
			cell.text = textBuffer.toString();
			currentRow.cells.add(cell);
			break;
		}
		case formatversion:
			// A non-numeric version is absorbed by the catch and leaves formatVersion unchanged.
			config.formatVersion = Integer.parseInt(textBuffer.toString());
			break;
		case server:
			// Servers are appended to the list created by the serverlist tag, in document order.
			ServerEntry servEntry = new ServerEntry();
			servEntry.address = textBuffer.toString();
			config.servers.add(servEntry);
			break;
		case merchantname:
			// These account fields are stored only while the payment section tag is open;
			// elsewhere tags with these names are ignored.
			if (parseState == ParseState.IN_PAYPAL)
				config.payPal.merchantName = textBuffer.toString();
			break;
		case liveappid:
			if (parseState == ParseState.IN_PAYPAL)
				config.payPal.liveAppId = textBuffer.toString();
			break;
		case livepaymentaccount:
			if (parseState == ParseState.IN_PAYPAL)
				config.payPal.livePaymentAccount = textBuffer.toString();
			break;
		case testpaymentaccount:
			if (parseState == ParseState.IN_PAYPAL)
				config.payPal.testPaymentAccount = textBuffer.toString();
			break;
		case caption:
			// caption is written to the last dock item, and only while a dockitem is open.
			if (parseState == ParseState.IN_DOCK_ITEM)
				config.dock.items.get(config.dock.items.size()-1).caption = textBuffer.toString();
			break;
		case surveywelcometext:
			config.surveys.get(config.surveys.size()-1).settings.welcome.text = textBuffer.toString();
			break;
			
		case surveypagetext:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			page.content.text = textBuffer.toString();
		}
		break;
			
		case surveypagepicture:
		{
			Survey survey = config.surveys.get(config.surveys.size()-1);
			SurveyPage page = survey.pages.get(survey.pages.size()-1);
			page.content.picture = textBuffer.toString();
		}
		break;		
			
		case surveyscoretext:
			config.surveys.get(config.surveys.size()-1).endScreens.score.text = textBuffer.toString();
			break;
			
		case surveygoodbyetext:
			config.surveys.get(config.surveys.size()-1).endScreens.goodbye.text = textBuffer.toString();
			break;
			
		case title:
			// A title goes to whichever state kind is open; states not listed ignore it.
			switch(parseState)
			{
			case IN_SELECT_ITEM:
				((SelectItemState)currentState).title = textBuffer.toString();				
				break;				
			case IN_DISPLAY_TEXT:
				((DisplayTextState)currentState).title = textBuffer.toString();				
				break;
			case IN_INPUT_TEXT:
				((InputTextState)currentState).title = textBuffer.toString();				
				break;
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).title = textBuffer.toString();				
				break;	
			case IN_TABLE_ENTRIES:
				((TableEntriesState)currentState).title = textBuffer.toString();				
				break;
			case IN_PHONEBOOK:
				((PhonebookState)currentState).title = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).title = textBuffer.toString();				
				break;
			}
			break;	
			
		case headerimg:
			// Inside a widget tree this applies only to a HeaderWidget; otherwise it fills the
			// matching field of the open state. leftimg, rightimg, leftclick and rightclick follow
			// the same pattern.
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).headerImg = textBuffer.toString();
			} 
			else
			switch(parseState)
			{
			case IN_SELECT_ITEM:
				((SelectItemState)currentState).headerImg = textBuffer.toString();				
				break;				
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).headerImg = textBuffer.toString();				
				break;	
			case IN_PHONEBOOK:
				((PhonebookState)currentState).headerImg = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).headerImg = textBuffer.toString();				
				break;
			case IN_RSS_STREAM:
				((RssStreamState)currentState).headerImg = textBuffer.toString();
				break;
			}
			break;
			
		case leftimg:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).leftImg = textBuffer.toString();
			} 
			else
			switch(parseState)
			{
			case IN_SELECT_ITEM:
				((SelectItemState)currentState).leftImg = textBuffer.toString();				
				break;				
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).leftImg = textBuffer.toString();				
				break;	
			case IN_PHONEBOOK:
				((PhonebookState)currentState).leftImg = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).leftImg = textBuffer.toString();				
				break;
			case IN_RSS_STREAM:
				((RssStreamState)currentState).leftImg = textBuffer.toString();
				break;				
			}
			break;
			
		case rightimg:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).rightImg = textBuffer.toString();
			} 
			else
			switch(parseState)
			{
			case IN_SELECT_ITEM:
				((SelectItemState)currentState).rightImg = textBuffer.toString();				
				break;				
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).rightImg = textBuffer.toString();				
				break;	
			case IN_PHONEBOOK:
				((PhonebookState)currentState).rightImg = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).rightImg = textBuffer.toString();				
				break;
			case IN_RSS_STREAM:
				((RssStreamState)currentState).rightImg = textBuffer.toString();
				break;				
			}
			break;	
		
		case leftclick:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).leftClick = textBuffer.toString();
			} 
			else
			switch(parseState)
			{
			case IN_SELECT_ITEM:
				((SelectItemState)currentState).leftClick = textBuffer.toString();				
				break;				
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).leftClick = textBuffer.toString();				
				break;	
			case IN_PHONEBOOK:
				((PhonebookState)currentState).leftClick = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).leftClick = textBuffer.toString();				
				break;
			case IN_RSS_STREAM:
				((RssStreamState)currentState).leftClick = textBuffer.toString();
				break;				
			}
			break;
		case rightclick:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).rightClick = textBuffer.toString();
			} 
			else
			switch(parseState)
			{
			case IN_SELECT_ITEM:
				((SelectItemState)currentState).rightClick = textBuffer.toString();				
				break;				
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).rightClick = textBuffer.toString();				
				break;	
			case IN_PHONEBOOK:
				((PhonebookState)currentState).rightClick = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).rightClick = textBuffer.toString();				
				break;
			case IN_RSS_STREAM:
				((RssStreamState)currentState).rightClick = textBuffer.toString();
				break;				
			}
			break;
		case icon:
			// Dock item icons use the IN_DOCK_ITEM context; every other case writes into the open
			// state.
			switch(parseState)
			{
			case IN_DISPLAY_TEXT:
				((DisplayTextState)currentState).icon = textBuffer.toString();				
				break;				
			case IN_INPUT_TEXT:
				((InputTextState)currentState).icon = textBuffer.toString();				
				break;	
			case IN_TABLE_ENTRIES:
				((TableEntriesState)currentState).icon = textBuffer.toString();				
				break;
			case IN_CONTACT:
				((ContactState)currentState).icon = textBuffer.toString();				
				break;
			case IN_DOCK_ITEM:
				config.dock.items.get(config.dock.items.size()-1).icon = textBuffer.toString();
				break;				
			}
			break;
			
		case type:
			if (isInListState(parseState))
			{
				Widget w = null;
				// Each known type string selects a widget class, and any other string gives a
				// plain ContainerWidget.
				String widgetType = textBuffer.toString();
				if (widgetType.equals("freelayout"))
					w = new FreeLayoutWidget();
				else if (widgetType.equals("header"))
					w = new HeaderWidget();
				else if (widgetType.equals("footer"))
					w = new FooterWidget();
				else if (widgetType.equals("vbar"))
					w = new VBarWidget();
				else if (widgetType.equals("hbar"))
					w = new HBarWidget();
				else if (widgetType.equals("vscroll"))
					w = new VScrollWidget();
				else if (widgetType.equals("hscroll"))
					w = new HScrollWidget();
				else if (widgetType.equals("text"))
					w = new TextWidget();
				else if (widgetType.equals("textinput"))
					w = new TextInputWidget();
				else if (widgetType.equals("button"))
					w = new ButtonWidget();
				else if (widgetType.equals("picture"))
					w = new PictureWidget();
				else if (widgetType.equals("table"))
					w = new TableWidget();
				else if (widgetType.equals("tablerow"))
					w = new TableRowWidget();
				else if (widgetType.equals("tablecell"))
					w = new TableCellWidget();
				else if (widgetType.equals("gallery"))
					w = new GalleryWidget();
				else if (widgetType.equals("dynamiclist"))
					w = new DynamicListWidget();
				else if (widgetType.equals("dynamiclistitem"))
					w = new DynamicListItemWidget();
				else if (widgetType.equals("pushnews"))
					w = new PushNewsWidget();
				else if (widgetType.equals("slidemenu"))
					w = new SlideMenuWidget();
				else if (widgetType.equals("interstitial"))
					w = new InterstitialWidget();
				else if (widgetType.equals("html"))
					w = new HtmlWidget();
				else if (widgetType.equals("dropdownlist"))
					w = new DropdownWidget();
				else if (widgetType.equals("datetime"))
					w = new DateTimeWidget();	
				else if (widgetType.equals("video"))
					w = new VideoWidget();
				else if (widgetType.equals("audio"))
					w = new AudioWidget();
				else if (widgetType.equals("gmap"))
					w = new MapWidget();
				else if (widgetType.equals("events"))
					w = new EventsWidget();
				else if (widgetType.equals("stack"))
					w = new StackWidget();
				else if (widgetType.equals("separator"))
					w = new SeparatorWidget();
				else if (widgetType.equals("survey"))
					w = new SurveyWidget();
				else
					w = new ContainerWidget();	
				// Indexes follow the order in which type tags close. For example, a root and then
				// two children get 1, 2 and 3 when this is the first tree the instance parses.
				w.index = nextWidgetIndex++;
				// The first widget type of a state becomes its root. The root is not stored in any
				// frame, so currentWidget() reaches it only when no frame is open.
				if (((FreeLayoutState)currentState).rootWidget == null)
				{
					((FreeLayoutState)currentState).rootWidget = w;
					w.parent = null;
				}
				else
				{
					ContainerWidget parentWidget;
					// With one frame open the parent is the root. Deeper down, the parent is the
					// widget in the top item of the frame below, and it must be a ContainerWidget
					// or the cast fails.
					if (tagStack.size() == 1)
						parentWidget = (ContainerWidget)((FreeLayoutState)currentState).rootWidget;
					else
						parentWidget = (ContainerWidget)tagStack.get(tagStack.size()-2).items.peek();
					parentWidget.children.add(w);
					w.parent = parentWidget;
					// Replacing the placeholder makes the new widget the one that currentWidget()
					// and the item end handler see until the item closes.
					tagStack.peek().items.set(tagStack.peek().items.size()-1, w);
				}
				// Every widget keeps a reference to the state whose tree it belongs to, the root
				// included.
				w.state = currentState;
			}
			break;
			
		case textsize:
			// Size applies to text, text input and dropdown widgets only; other widget types
			// ignore it.
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
					((TextWidget)w).textSize = Integer.parseInt(textBuffer.toString());
				else if (w instanceof TextInputWidget)
					((TextInputWidget)w).textSize = Integer.parseInt(textBuffer.toString());
				else
				if (w instanceof DropdownWidget)
					((DropdownWidget)w).textSize = Integer.parseInt(textBuffer.toString());
			}						
			break;
			
		case textfont:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
					((TextWidget)w).font = textBuffer.toString();
				else if (w instanceof TextInputWidget)
					((TextInputWidget)w).font = textBuffer.toString();
				else
				if (w instanceof SurveyWidget)
					((SurveyWidget)w).font = textBuffer.toString();
			}	
			break;
			
		case textcolor:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
					((TextWidget)w).textColor = textBuffer.toString();
				else if (w instanceof TextInputWidget)
					((TextInputWidget)w).textColor = textBuffer.toString();
				else
				if (w instanceof DropdownWidget)
					((DropdownWidget)w).textColor = textBuffer.toString();
				else
				if (w instanceof SurveyWidget)
					((SurveyWidget)w).textColor = textBuffer.toString();
			}	
			break;			
			
		case textalign:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
				{					
					// 0 gives LEFT, 1 gives CENTER and any other integer gives RIGHT; for example
					// 2 gives RIGHT.
					int val = Integer.parseInt(textBuffer.toString());
					if (val == 0)
						((TextWidget)w).align = TextAlign.LEFT;
					else
						if (val == 1)
							((TextWidget)w).align = TextAlign.CENTER;
					else					
						((TextWidget)w).align = TextAlign.RIGHT;
				}
			}			
			break;
			
		case bold:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
				{				
					// Only the value 1 gives true; any other integer gives false.
					int val = Integer.parseInt(textBuffer.toString());
					((TextWidget)w).bold = val == 1;
				}
				else if (w instanceof TextInputWidget)
				{				
					int val = Integer.parseInt(textBuffer.toString());
					((TextInputWidget)w).bold = val == 1;
				}
				else if (w instanceof DropdownWidget)
				{				
					int val = Integer.parseInt(textBuffer.toString());
					((DropdownWidget)w).bold = val == 1;
				}
			}
			break;
			
		case italic:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((TextWidget)w).italic = val == 1;
				}
				else if (w instanceof TextInputWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((TextInputWidget)w).italic = val == 1;
				}
				else if (w instanceof DropdownWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((DropdownWidget)w).italic = val == 1;
				}
			}
			break;
			
		case lines:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
				{
					// This local catch logs a bad value, so it is kept out of the general catch,
					// and lines keeps its previous value.
					try
					{
						((TextWidget)w).lines = Integer.parseInt(textBuffer.toString());
					}
					catch (NumberFormatException e)
					{
						Log.e("MakeMeDroid", "Wrong format for lines: " + textBuffer.toString());
					}
				}
			}
			break;
			
		case underline:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextWidget)
				{				
					int val = Integer.parseInt(textBuffer.toString());
					((TextWidget)w).underline = val == 1;
				}
			}
			break;
			
		case multiline:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextInputWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((TextInputWidget)w).multiline = val == 1;
				}
			}
			break;		
			
		case texthidden:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextInputWidget)
				{				
					int val = Integer.parseInt(textBuffer.toString());
					if (val == 1)
						((TextInputWidget)w).hidden = true;
					else
						((TextInputWidget)w).hidden = false;
				}
			}
			break;		
			
		case mandatory:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextInputWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((TextInputWidget)w).mandatory = val == 1;
				}
			}
			break;
			
		case inputformat:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof TextInputWidget)
				{				
					// Only the four listed strings are mapped; any other value leaves inputFormat
					// unchanged.
					String fmtStr = textBuffer.toString();
					if (fmtStr.equals("text"))
						((TextInputWidget)w).inputFormat = InputFormat.TEXT;
					else if (fmtStr.equals("number"))
						((TextInputWidget)w).inputFormat = InputFormat.NUMBER;
					else if (fmtStr.equals("phone"))
						((TextInputWidget)w).inputFormat = InputFormat.PHONE_NUMBER;
					else if (fmtStr.equals("email"))
						((TextInputWidget)w).inputFormat = InputFormat.EMAIL_ADDRESS;
				}
			}
			break;			
			
		case position:
			// Applies to any widget type, unlike the type-specific properties above.
			if (isInListState(parseState))
				currentWidget().position = Integer.parseInt(textBuffer.toString());
			break;	
			
		case childrenposition:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof ContainerWidget)
					((ContainerWidget)w).childrenPosition = Integer.parseInt(textBuffer.toString());
			}
			break;
			
		case sizeaccurate:
			if (isInListState(parseState))
			{
				// 1 gives true and any other integer gives false, for any widget type.
				int val = Integer.parseInt(textBuffer.toString());
				currentWidget().sizeAccurate = val == 1;
			}
			break;
			
		case width:
			if (isInListState(parseState))
			{
				int val = Integer.parseInt(textBuffer.toString());
				currentWidget().width = val;
			}
			break;
			
		case sizeunit:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				String str = textBuffer.toString();
				// Exactly "dp" selects dp; any other text, the empty string included, selects
				// percent.
				if ((str != null) && str.equals("dp"))
					w.sizeUnit = SizeUnit.SIZE_UNIT_DP;
				else
					w.sizeUnit = SizeUnit.SIZE_UNIT_PERCENT;
			}
			break;
			
		case height:
			if (isInListState(parseState))
			{
				int val = Integer.parseInt(textBuffer.toString());
				currentWidget().height = val;
			}
			break;
			
		case id:
			if (isInListState(parseState))
				currentWidget().id = textBuffer.toString();
			break;
			
		case formname:
			if (isInListState(parseState))
				((ContainerWidget)currentWidget()).formName = textBuffer.toString();
			break;
			
		case onselect:
			if (isInListState(parseState))
				currentWidget().onSelect = textBuffer.toString();
			break;
			
		case visible:
			if (isInListState(parseState))
			{
				int val = Integer.parseInt(textBuffer.toString());
				Widget w = currentWidget();
				if (w instanceof HeaderWidget)
					((HeaderWidget)w).visible = val == 1;
				else
					if (w instanceof FooterWidget)
						((FooterWidget)w).visible = val == 1;
			}
			break;
			
		case bordereffect:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof PictureWidget)
				{
					// Only the value 1 sets FADING; any other value leaves the previous effect in
					// place.
					if (Integer.parseInt(textBuffer.toString()) == 1)
						((PictureWidget)w).borderEffect = BorderEffect.FADING;
				}
			}
			break;
			
		case roundcorners:
			if (isInListState(parseState))
				currentWidget().roundCorners = Integer.parseInt(textBuffer.toString());
			break;
			
		case stretchmode:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof PictureWidget)
				{
					try
					{			
						// Uses the same mapping as the welcome screen: 0 gives FIT_INSIDE, 1 gives
						// FILL, any other integer gives MATCH_INSIDE, and bad text gives
						// FIT_INSIDE.
						int stretchModeInt = Integer.parseInt(textBuffer.toString());
						if (stretchModeInt == 0)
							((PictureWidget)w).stretchMode = StretchMode.FIT_INSIDE;
						else if (stretchModeInt == 1)
							((PictureWidget)w).stretchMode = StretchMode.FILL;
						else
							((PictureWidget)w).stretchMode = StretchMode.MATCH_INSIDE;
					}
					catch (Exception e)
					{
						((PictureWidget)w).stretchMode = StretchMode.FIT_INSIDE;
					}
				}
			}
			break;
		
		case hideifempty:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof PictureWidget)
				{
					try
					{
						// A bad value is absorbed here, and hideIfEmpty keeps its previous value.
						int boolVal = Integer.parseInt(textBuffer.toString());
						((PictureWidget)w).hideIfEmpty = boolVal == 1;
					}
					catch(Exception e)
					{
						
					}
				}
			}
			break;
			
		case mode:
			if (isInListState(parseState))
			{
				// The number is parsed before the type check, and then 0 gives date mode while any
				// other value gives time mode.
				int val = Integer.parseInt(textBuffer.toString());
				Widget w = currentWidget();
				if (w instanceof DateTimeWidget)
				{
					if (val == 0)
						((DateTimeWidget)w).mode = DateTimeMode.DATE_TIME_MODE_DATE;
					else
						((DateTimeWidget)w).mode = DateTimeMode.DATE_TIME_MODE_TIME;
				}					
			}
			break;
			
		case bgpicture:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof FreeLayoutWidget)
					((FreeLayoutWidget)w).bgPicture = textBuffer.toString();
			}
			break;
			
		case bgimg:
			// Inside a widget tree the image belongs to the current widget; otherwise it is the
			// open state's background.
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				w.bgImage = textBuffer.toString();
			}
			else
				currentState.bgImage = textBuffer.toString();			
			break;
			
		case bgcolor:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				w.bgColor = textBuffer.toString();
			}
			break;
		
		case bgtransparency:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				w.bgTransparency = Integer.parseInt(textBuffer.toString());
			}
			break;			
			
		case bordercolor:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				w.borderColor = textBuffer.toString();
			}
			break;
			
		case bordersize:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				w.borderSize = Integer.parseInt(textBuffer.toString());
			}
			break;	
			
		case showsearchbox:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof DynamicListWidget)
				{
					// 1 shows the control and any other integer hides it; the sort button uses the
					// same rule.
					if (Integer.parseInt(textBuffer.toString()) == 1)
						((DynamicListWidget)w).showSearchBox = true;
					else
						((DynamicListWidget)w).showSearchBox = false;
				}
			}
			break;		
			
		case showsortbutton:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof DynamicListWidget)
				{
					if (Integer.parseInt(textBuffer.toString()) == 1)
						((DynamicListWidget)w).showSortButton = true;
					else
						((DynamicListWidget)w).showSortButton = false;
				}
			}
			break;
			
		case sourcemode:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof VideoWidget)
				{
					// For both video and audio, 0 selects a URL source and any other integer
					// selects a file source.
					if (Integer.parseInt(textBuffer.toString()) == 0)
						((VideoWidget)w).sourceMode = VideoSourceMode.VIDEO_SOURCE_URL;
					else
						((VideoWidget)w).sourceMode = VideoSourceMode.VIDEO_SOURCE_FILE;
				}
				else if (w instanceof AudioWidget)
				{
					if (Integer.parseInt(textBuffer.toString()) == 0)
						((AudioWidget)w).sourceMode = AudioSourceMode.AUDIO_SOURCE_URL;
					else
						((AudioWidget)w).sourceMode = AudioSourceMode.AUDIO_SOURCE_FILE;
				}					
			}
			break;		
			
		case youtubeid:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof VideoWidget)
					((VideoWidget)w).youtubeId = textBuffer.toString();
			}
			break;
			
		case showprogress:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof AudioWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((AudioWidget)w).showProgress = val == 1;
				}
			}
			break;
			
		case showtime:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof AudioWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((AudioWidget)w).showTime = val == 1;
				}
			}
			break;
			
		case autoplay:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof AudioWidget)
				{
					int val = Integer.parseInt(textBuffer.toString());
					((AudioWidget)w).autoplay = val == 1;
				}
			}
			break;
			
		case phonenumber:
			// A phone number goes to the SMS or call state that is open; other contexts ignore it.
			switch(parseState)
			{
			case IN_SEND_SMS:
				((SendSmsState)currentState).phoneNumber = textBuffer.toString();
				break;
			case IN_MAKE_CALL:
				((MakeCallState)currentState).phoneNumber = textBuffer.toString();
				break;
			}
			break;
			
		case url:
			switch(parseState)
			{
			case IN_SHOW_HTML:
				((ShowHtmlState)currentState).url = textBuffer.toString();
				break;
			case IN_RSS_STREAM:
				((RssStreamState)currentState).url = textBuffer.toString();
				break;
			case IN_MEDIA_STREAM:
				((MediaStreamState)currentState).url = textBuffer.toString();
				break;
			case IN_OPEN_URL:
				((OpenUrlState)currentState).url = textBuffer.toString();
				break;
			}
			// Inside a widget tree the URL goes to the current html, video, audio or map widget.
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof HtmlWidget)
					((HtmlWidget)w).url = textBuffer.toString();
				else if (w instanceof VideoWidget)
					((VideoWidget)w).url = textBuffer.toString();
				else if (w instanceof AudioWidget)
					((AudioWidget)w).url = textBuffer.toString();
				else if (w instanceof MapWidget)
					((MapWidget)w).url = textBuffer.toString();					
			}
			break;
			
		case destination:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof MapWidget)
					((MapWidget)w).destination = textBuffer.toString();
			}
			break;
			
		case to:
			switch(parseState)
			{
			case IN_OPEN_EMAIL:
				((OpenEmailState)currentState).to = textBuffer.toString();
				break;
			}
			break;
			
		case subject:
			switch(parseState)
			{
			case IN_OPEN_EMAIL:
				((OpenEmailState)currentState).subject = textBuffer.toString();				
				break;
			}
			break;
			
		case body:
			switch(parseState)
			{
			case IN_OPEN_EMAIL:
				((OpenEmailState)currentState).body = textBuffer.toString();
				break;
			}
			break;
			
		// This cast is unconditional, so an html tag is accepted only inside a ShowHtmlState.
		case html:
			((ShowHtmlState)currentState).html = textBuffer.toString();
			break;
		
		// Contact fields write into the contact opened most recently, so they are valid only after
		// a contact start tag.
		case contact_firstname:
			currentContact.firstName = textBuffer.toString();
			break;
		
		case contact_lastname:
			currentContact.lastName = textBuffer.toString();
			break;
		
		case contact_position:
			currentContact.position = textBuffer.toString();
			break;
			
		case contact_company:
			currentContact.company = textBuffer.toString();
			break;
			
		case contact_main_phone:
			currentContact.mainPhone = textBuffer.toString();
			break;
			
		case contact_secondary_phone:
			currentContact.secondaryPhone = textBuffer.toString();
			break;	
			
		case contact_email:
			currentContact.email = textBuffer.toString();
			break;	
			
		case contact_notes:
			currentContact.notes = textBuffer.toString();
			break;
			
		case picture:
			// Contact tags do not change parseState, so IN_PHONEBOOK still holds while a contact
			// is open and the picture goes to that contact.
			if (parseState == ParseState.IN_PHONEBOOK)
				currentContact.picture = textBuffer.toString();
			else
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof PictureWidget)
					((PictureWidget)w).picture = textBuffer.toString();
			}
			break;
			
		case showlr:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof GalleryWidget)
					((GalleryWidget)w).showLR = Integer.parseInt(textBuffer.toString()) == 1; 
			}
			break;
			
		case autoscroll:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof GalleryWidget)
					((GalleryWidget)w).autoScroll = Integer.parseInt(textBuffer.toString()) == 1;
			}
			break;
			
		case scrollpause:
			if (isInListState(parseState))
			{
				Widget w = currentWidget();
				if (w instanceof GalleryWidget)
					((GalleryWidget)w).scrollPause = Integer.parseInt(textBuffer.toString());
			}
			break;
			
		case spacing:
			if (isInListState(parseState))
			{
				Widget widget = currentWidget();
				// Expects eight semicolon-separated integers: the first four become margin and the
				// last four padding. For example "1;2;3;4;5;6;7;8" gives margin Spacing(1,2,3,4)
				// and padding Spacing(5,6,7,8).
				String spacingStr = textBuffer.toString();
				if (!spacingStr.equals(""))
				{
					String[] values = spacingStr.split(";");
					// Any other count, the empty string included, leaves both spacings unchanged.
					if (values.length == 8)
					{ 
						try
						{
							// margin is assigned before the padding values are parsed, so a bad
							// value among the last four keeps the new margin but not the padding.
							widget.margin = new Spacing(Integer.parseInt(values[0]),
								                          Integer.parseInt(values[1]),
								                          Integer.parseInt(values[2]),
								                          Integer.parseInt(values[3]));
							widget.padding = new Spacing(Integer.parseInt(values[4]),
	                          								Integer.parseInt(values[5]),
	                          								Integer.parseInt(values[6]),
	                          								Integer.parseInt(values[7]));
						}
						catch(NumberFormatException e)
						{
							Log.e("MakeMeDroid", "Wrong format somewhere in spacing values");
						}
					}
				}
			}
			break;
			
			case datasource:
				// A data source applies only to horizontal scroll, vertical scroll and gallery
				// widgets.
				if (isInListState(parseState))
				{
					Widget w = currentWidget();
					if (w instanceof HScrollWidget)
						((HScrollWidget)w).dataSource = textBuffer.toString();
					else if (w instanceof VScrollWidget)
						((VScrollWidget)w).dataSource = textBuffer.toString();
					else
						if (w instanceof GalleryWidget)
					((GalleryWidget)w).dataSource = textBuffer.toString();
				}
				break;	
				
			case headervisible:
				// Applies to whichever state is open, any type; only "1" gives true.
				currentState.headerVisible = Integer.parseInt(textBuffer.toString()) == 1;
				break;
				
			case footervisible:
				currentState.footerVisible = Integer.parseInt(textBuffer.toString()) == 1;
				break;
		}
		}
		catch (IllegalArgumentException e)
		{
			// might be an unknown XML tag
			Log.w("MakeMeDroid", "Poping unknown tag " + localName + ".");
			// array closing tags should correspond to opening array tags
			if (isInListState(parseState))
				if ((tagStack.size() > 0) && tagStack.peek().name.equals(localName))
				{
					// Only a frame whose name matches this tag is popped, which pairs with the
					// vartype array push in startElement.
					Log.w("MakeMeDroid", "Poping unknown tag " + localName + " from array stack.");					
					tagStack.pop();
				}
		}
			
		// Clearing after every end tag keeps text from one element out of the next one's value.
		textBuffer.setLength(0);
		
	}

	/**
	 * SAX may deliver one text node in several calls, so appending keeps it whole until the next
	 * tag boundary clears the buffer.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			{
		if (textBuffer != null)
			textBuffer.append( ch, start, length );
	}	
}
