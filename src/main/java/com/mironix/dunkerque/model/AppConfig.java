/*
 * Holds everything read from the configuration: the header fields parseConfig fills, stateEntries
 * from collectStates, and the states list, which parseConfig leaves empty.
 */
package com.mironix.dunkerque.model;

import java.util.ArrayList;

public class AppConfig
{
	public int formatVersion;
	public long modificationDate;
	public WelcomeScreen welcome;
	public ArrayList<ServerEntry> servers;
	public Customization customization;
	public ArrayList<ResourceEntry> resources;
	public DockConfig dock;
	public PayPalConfig payPal = new PayPalConfig();
	public ArrayList<Survey> surveys = new ArrayList<Survey>();
	public InitState init;
	public ArrayList<StateEntry> stateEntries = new ArrayList<StateEntry>();
	public ArrayList<State> states = new ArrayList<State>();
}
