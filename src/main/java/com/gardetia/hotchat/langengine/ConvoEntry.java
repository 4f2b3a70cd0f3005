/*
 * Holds one chat message: its text, who sent it (0 user, 1 bot) and the Phrase it was matched to,
 * which the two-argument constructor leaves null.
 */
package com.gardetia.hotchat.langengine;

public class ConvoEntry {
	public CharSequence mContent = "";
	public int mOrigin = 0; // 0 = user, 1 = bot
	public Phrase mPhrase = null;
	
	public ConvoEntry(String msg, int origin){
		mContent = msg;
		mOrigin = origin;
	}
	
	public ConvoEntry(String msg, int origin, Phrase p){
		mContent = msg;
		mOrigin = origin;
		mPhrase = p;
	}
	
	public ConvoEntry(CharSequence msg, int origin, Phrase p){
		mContent = msg;
		mOrigin = origin;
		mPhrase = p;
	}
}
