/*
 * Shows the configuration's init state as "id (type)" in a single TextView, or "id not found". The
 * bundled asset is read in three passes, each on a newly opened stream: parseConfig for the
 * header, collectStates for the byte offset of every state, then readConfigState for the init
 * state alone, after skipping to its offset.
 */
package com.mironix.dunkerque;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mironix.dunkerque.model.AppConfig;
import com.mironix.dunkerque.model.State;
import com.mironix.dunkerque.model.StateEntry;
import com.mironix.dunkerque.parser.ConfigParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: reads the bundled configuration and shows its init state's id and type.
 */
public class MainActivity extends Activity
{
	private static final String CONFIG = "config.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		try
		{
			view.setText(readInitState());
		}
		catch (IOException e)
		{
			// A failure to read the asset ends onCreate with an unchecked exception, so no view is
			// ever set.
			throw new RuntimeException(e);
		}
		setContentView(view);
	}

	private String readInitState() throws IOException
	{
		AppConfig config;
		try (InputStream in = getAssets().open(CONFIG))
		{
			config = new ConfigParser(in).parseConfig();
		}
		try (InputStream in = getAssets().open(CONFIG))
		{
			new ConfigParser(in).collectStates(config);
		}
		String id = config.init.state;
		for (StateEntry entry : config.stateEntries)
		{
			if (!entry.id.equals(id))
				continue;
			// Opened again because entry.offset counts bytes from the start of the asset, and
			// skipBytes needs a stream positioned there.
			try (InputStream in = getAssets().open(CONFIG))
			{
				ConfigParser parser = new ConfigParser(in);
				parser.skipBytes(entry.offset);
				State state = parser.readConfigState(id, config);
				// A null state, which readConfigState gives for an unknown type, falls through to
				// the "not found" text.
				if (state != null)
					return state.id + " (" + state.type + ")";
			}
		}
		return id + " not found";
	}
}
