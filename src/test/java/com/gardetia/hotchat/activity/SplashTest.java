/*
 * Drives Splash's join button with different names and follows the intents it starts. It checks
 * that the name is trimmed, passed to Home with a JustStartedApp flag and kept for the next
 * Splash. It also checks that a blank name is refused and that Home opens Chat.
 */
package com.gardetia.hotchat.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetia.hotchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Splash join(String name) {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		((EditText) splash.findViewById(R.id.name)).setText(name);
		splash.findViewById(R.id.btnJoin).performClick();
		return splash;
	}

	@Test
	public void joinSavesTrimmedNameOpensHomeAndPrefillsNextStart() {
		Splash splash = join("  Ann ");
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		assertEquals("Ann", home.getStringExtra("username"));
		assertTrue(home.getBooleanExtra("JustStartedApp", false));
		// Splash finishes itself after a join, so pressing back from Home does not return to it.
		assertTrue(splash.isFinishing());

		// A new Splash in the same test shows the trimmed name the join kept, not the padded
		// input.
		Splash next = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("Ann", ((EditText) next.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void blankNameStaysOnSplash() {
		Splash splash = join("   ");
		assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
		// A refused name starts nothing and leaves Splash open, so the toast is the only feedback.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void homeShowsNameAndOpensChat() {
		Intent intent = shadowOf(join("Ann")).getNextStartedActivity();
		Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
		assertEquals("Ann", ((TextView) home.findViewById(R.id.txtUsername)).getText().toString());
		home.findViewById(R.id.btnChat).performClick();
		assertEquals(Chat.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
