/*
 * Pins down two things: loading a conversation whose last line has no partner, and the scores
 * Phrase.getScore gives for shared words before and after linking.
 */
package com.gardetia.hotchat.langengine;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Test
	public void oddLastLineFailsAndKeepsPairsBefore() {
		Engine engine = new Engine();
		assertFalse(engine.loadConvoFromStream(new ByteArrayInputStream("hi\nhello there\nodd".getBytes())));
		// Three phrases and four words: the odd line is still counted, even though loading reports
		// failure.
		assertEquals(3, engine.getPhraseCount());
		assertEquals(4, engine.getWordCount());
	}

	@Test
	public void scoreCountsSharedWordsScaledByLength() {
		Word a = new Word("a"), b = new Word("b");
		Phrase two = new Phrase(Arrays.asList(a, b));
		Phrase four = new Phrase(Arrays.asList(a, b, new Word("c"), new Word("d")));
		Phrase same = new Phrase(Arrays.asList(new Word("a"), new Word("b")));
		assertEquals(1, two.getScore(four));
		four.addLink(two);
		same.addLink(two);
		assertEquals(15, two.getScore(four));
		// Both phrases are linked to two, yet the two-word same scores 105 while the four-word
		// four scores 15.
		assertEquals(105, two.getScore(same));
	}
}
