/*
 * Puts the username extra from the starting intent into the name view, and the chat button starts
 * Chat with no extras.
 */
package com.gardetia.hotchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardetia.hotchat.R;

/**
 * Shows the user's name and leads to Chat.
 */
public class Home extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		((TextView) findViewById(R.id.txtUsername)).setText(getIntent().getStringExtra("username"));
		findViewById(R.id.btnChat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Home is not finished here, so it stays on the back stack under Chat.
				startActivity(new Intent(Home.this, Chat.class));
			}
		});
	}
}
