/*
 * A sequence of Word objects plus the phrases seen to follow it; Engine weights candidates with
 * getScore and picks replies from getLinks.
 */
package com.gardetia.hotchat.langengine;

import java.util.ArrayList;
import java.util.List;

class Phrase {
	private List<Word> mWords = new ArrayList<Word>();
	private List<Phrase> mLinks = new ArrayList<Phrase>();
	
	private static final float MIN_LENGTH_MULT = (float)0.2;
	private static final float SAME_LENGTH_MULT = (float)3.5;
	private static final int COMMON_INC = 15;
	
	public Phrase(List<Word> words){
		mWords = words;
	}
	
	/**
	 * Duplicates are kept, so a reply learned twice is twice as likely to be picked.
	 */
	public void addLink(Phrase p){
		mLinks.add(p);
	}
	
	public List<Phrase> getLinks(){
		return mLinks;
	}
	
	public List<Word> getWords(){
		return mWords;
	}
	
	public String getText(){
		String ret = "";
		int n = 0;
		for(Word w : mWords){
			if(n > 0){
				ret += " ";
			}
			ret += w.getText();
			n++;
		}
		return ret;
	}
	
	public String toString(){
		return this.getText();
	}
	
	/**
	 * A candidate p with no links scores 1; otherwise each word here that also appears in p adds
	 * 15, the sum is multiplied by shorter/longer length (at least 0.2), or by 3.5 when lengths
	 * match, then truncated and raised to at least 1. Example: 2 words against 4 with one shared
	 * gives 15*0.5=7; 2 against 2 with both shared gives 30*3.5=105.
	 */
	public int getScore(Phrase p){
		int ret = 1;
		//check to make sure phrase has links
		if(p.mLinks.size() >= 1){
			ret = 0;
			for(Word wa : mWords){
				for(Word wb : p.getWords()){
					if(wa.equals(wb)){
						ret += COMMON_INC;
						break;
					}
				}
			}
			
			//scale the score
			float sizeMult=SAME_LENGTH_MULT;
			int sizea = mWords.size();
			int sizeb = p.getWords().size();
			if(sizea > sizeb){
				sizeMult = (float)sizeb/sizea;
			} else {
				if(sizeb > sizea){
					sizeMult = (float)sizea/sizeb;
				}
			}
			if(sizeMult < MIN_LENGTH_MULT){
				sizeMult = MIN_LENGTH_MULT;
			}
			ret = (int)(ret * sizeMult);
			
			if(ret < 1){
				ret = 1;
			}
		}
		return ret;
	}
	
}
