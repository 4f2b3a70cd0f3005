/*
 * A token shared by every Phrase that contains it, with a list of those phrases that Engine merges
 * to find candidate matches.
 */
package com.gardetia.hotchat.langengine;

import java.util.ArrayList;
import java.util.List;

public class Word {
	private String mWord="";
	private List<Phrase> mUsedIn = new ArrayList<Phrase>();
	
	public Word(String w){
		mWord = w;
	}
	
	public String getText(){
		return mWord;
	}
	
	public String toString(){
		return this.getText();
	}
	
	/**
	 * Two words are equal when they are the same class and have the same text.
	 */
	public boolean equals(Object obj){
		boolean ret = true;
		if(this != obj){
			if(obj == null){ 
				ret = false; 
			}else {
				if (getClass() != obj.getClass()) { 
					ret = false; 
				} else {  
					Word w = (Word)obj;
					if(!w.getText().equals(mWord)){
						ret = false;
					}
				}
			}
			
		}
		return ret;
	}
	
	public int addPhrase(Phrase p){
		mUsedIn.add(p);
		return mUsedIn.size();
	}
	
	public List<Phrase> getPhrases(){
		return mUsedIn;
	}
}
