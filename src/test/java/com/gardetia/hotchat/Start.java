/*
 * Drives the app end to end: starts the stub push server, optionally adds a Google account, joins
 * through Splash, and opens Home and then Chat. It sends each message, prints every row of the
 * chat, then starts Splash once more to show what a second launch keeps. Results go to standard
 * output, with no assertions.
 */
package com.gardetia.hotchat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetia.hotchat.activity.Chat;
import com.gardetia.hotchat.activity.Home;
import com.gardetia.hotchat.activity.Splash;
import com.gardetia.hotchat.other.AppConstants;
import com.gardetia.hotchat.push.GCM_Register;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pushserver.PushServer;

/**
 * The app's start under Robolectric, its host (see README): not part of the test run. Takes the
 * system properties name, messages (split on |) and, optionally, email for the Google account.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void run() throws Exception {
		// The server has to be listening before Splash starts, because the GCM_Register that
		// Splash may start posts to it.
		PushServer.start(AppConstants.SERVER_URL);
		String email = System.getProperty("email", "");
		if (!email.isEmpty()) shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));

		Splash splash = splash();
		((EditText) splash.findViewById(R.id.name)).setText(System.getProperty("name", ""));
		splash.findViewById(R.id.btnJoin).performClick();
		// No started activity means Splash refused the name, so its toast text is printed instead.
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next == null) {
			System.out.println("Splash: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		Home home = Robolectric.buildActivity(Home.class, next).setup().get();
		System.out.println("Home: " + ((TextView) home.findViewById(R.id.txtUsername)).getText());
		home.findViewById(R.id.btnChat).performClick();
		Chat chat = Robolectric.buildActivity(Chat.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// An unset property splits into one empty string, which the send button ignores after
		// trimming.
		for (String message : System.getProperty("messages", "").split("\\|")) {
			((EditText) chat.findViewById(R.id.message)).setText(message);
			chat.findViewById(R.id.btnSend).performClick();
			// Idling the main looper for Chat.max lets the bot's delayed reply arrive before the
			// next message is sent.
			shadowOf(getMainLooper()).idleFor(Chat.max, TimeUnit.MILLISECONDS);
		}
		for (int i = 0; i < Chat.mConvoListAdapter.getCount(); i++) {
			TextView row = (TextView) Chat.mConvoListAdapter.getView(i, null, (ViewGroup) chat.findViewById(R.id.list));
			System.out.println("Chat: " + (Chat.mConvoListAdapter.getItem(i).mOrigin == 0 ? "you: " : "bot: ") + row.getText());
		}
		System.out.println("Starting again:");
		// This second Splash shows the name kept from the join. Once registration has succeeded,
		// it starts no service.
		splash();
	}

	/** Creates Splash, prints its name field and runs a push service it started. */
	private Splash splash() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("Splash: name field \"" + ((EditText) splash.findViewById(R.id.name)).getText() + "\"");
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null) {
			System.out.println("Splash started GCM_Register");
			Robolectric.buildService(GCM_Register.class, service).create().startCommand(0, 1);
			// Polls up to 100 times at 50 ms, about 5 seconds, for the server registration flag,
			// and moves on either way.
			for (int i = 0; i < 100 && !app.getSharedPreferences("GCM_Push", 0).getBoolean("myGCMisRegisteredOnServer", false); i++) Thread.sleep(50);
		}
		return splash;
	}
}
