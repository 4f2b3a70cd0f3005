/*
 * Checks that a sent message shows at once and that the learned reply appears after Chat.min but
 * by Chat.max. It also checks that blank input is not sent and that an unknown word still gets a
 * reply.
 */
package com.gardetia.hotchat.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetia.hotchat.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Each test builds its own Chat, which replaces the static adapter that the helpers read.
	 */
	private final Chat chat = Robolectric.buildActivity(Chat.class).setup().get();

	private void send(String message) {
		((EditText) chat.findViewById(R.id.message)).setText(message);
		chat.findViewById(R.id.btnSend).performClick();
	}

	private String row(int position) {
		return ((TextView) Chat.mConvoListAdapter.getView(position, null, (ViewGroup) chat.findViewById(R.id.list))).getText().toString();
	}

	@Test
	public void learnedReplyFollowsMessageAfterDelay() {
		send("Bye!");
		assertEquals(1, Chat.mConvoListAdapter.getCount());
		assertEquals("Bye!", row(0));
		shadowOf(getMainLooper()).idleFor(Chat.min - 1, TimeUnit.MILLISECONDS);
		assertEquals(1, Chat.mConvoListAdapter.getCount());
		// With min 1000 and max 3000, the looper has idled 999 ms and then 2001 ms, 3000 in all,
		// so the reply must be in by Chat.max.
		shadowOf(getMainLooper()).idleFor(Chat.max - Chat.min + 1, TimeUnit.MILLISECONDS);
		assertEquals("see you soon!", row(1));
	}

	@Test
	public void unknownWordsGetEnglishLineAndBlankIsNotSent() {
		send("   ");
		assertEquals(0, Chat.mConvoListAdapter.getCount());
		send("zorp");
		shadowOf(getMainLooper()).idleFor(Chat.max, TimeUnit.MILLISECONDS);
		assertEquals(2, Chat.mConvoListAdapter.getCount());
		// The check only needs the reply to the unknown word to mention english, not to match it
		// exactly.
		assertTrue(row(1).contains("english"));
	}
}
