/*
 * Loads the engine from the raw convo resource and shows the engine's thread through an adapter
 * that lays out each row by who wrote it. Each non-blank typed message goes to the engine, and
 * then the list is redrawn and the field cleared.
 */
package com.gardetia.hotchat.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetia.hotchat.R;
import com.gardetia.hotchat.langengine.ConvoEntry;
import com.gardetia.hotchat.langengine.Engine;

/**
 * Chat with the bot: the Engine learns from res/raw/convo and from this chat, and its reply comes
 * min to max milliseconds after each message.
 */
public class Chat extends Activity {

	public static int min = 1000;
	public static int max = 3000;
	/**
	 * Static, so it is reachable as Chat.mConvoListAdapter. Each onCreate replaces it, so it
	 * refers to the latest Chat's list.
	 */
	public static ArrayAdapter<ConvoEntry> mConvoListAdapter;

	private Engine engine;
	private EditText txtMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		engine = new Engine();
		engine.loadConvoFromStream(getResources().openRawResource(R.raw.convo));

		mConvoListAdapter = new ArrayAdapter<ConvoEntry>(this, android.R.layout.simple_list_item_1, engine.getThread()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				ConvoEntry entry = getItem(position);
				row.setText(entry.mContent);
				// The user's rows on the right, the bot's on the left in blue.
				row.setGravity(entry.mOrigin == 0 ? Gravity.END : Gravity.START);
				row.setTextColor(entry.mOrigin == 0 ? Color.BLACK : Color.BLUE);
				return row;
			}
		};
		((ListView) findViewById(R.id.list)).setAdapter(mConvoListAdapter);

		txtMessage = (EditText) findViewById(R.id.message);
		findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimming comes first, so a message of only spaces has length 0 and is dropped,
				// leaving the list and the field unchanged.
				String message = txtMessage.getText().toString().trim();
				if(message.length() > 0){
					engine.doResponse(message);
					// The sent message is already in the thread once doResponse returns, so
					// redrawing here shows it at once; the bot's reply comes later.
					mConvoListAdapter.notifyDataSetChanged();
					txtMessage.setText("");
				}
			}
		});
	}
}
