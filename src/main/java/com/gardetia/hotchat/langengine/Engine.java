/*
 * Runs a chatbot that learns from the conversation: text becomes a Phrase made of shared Word
 * objects, and each phrase keeps links to the phrases that followed it. loadConvoFromStream seeds
 * links from prompt and response line pairs. doResponse links the previous thread entry to the new
 * user message, then picks by weighted chance a known phrase sharing words with it. After a random
 * delay it appends one of that phrase's links, or a fixed request to write in English, as the
 * bot's entry. mThread is the list the chat screen shows, and the delayed append notifies
 * Chat.mConvoListAdapter.
 */
package com.gardetia.hotchat.langengine;

import android.os.Handler;
import android.util.Log;

import com.gardetia.hotchat.activity.Chat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Engine {
	private Map<String,Word> mWords = new HashMap<String,Word>();
	private Map<String,Phrase> mPhrases = new HashMap<String,Phrase>();
	private List<ConvoEntry> mThread = new ArrayList<ConvoEntry>(); //list of responses from bot and user
	
	private final String[] ResponseIfUnknown = { "please write in English :)", "write in English)", "Plz write English )", "Write English Plz :)", "Please write in English, I do not understand :)", "please chat in English :)"};

	
	public List<ConvoEntry> getThread(){
		return mThread;
	}
	
	public int getPhraseCount(){
		return mPhrases.size();
	}
	
	public int getWordCount(){
		return mWords.size();
	}
	
	public void doResponse(String sResponse){
		//strip punctuation
		String sResponseClear = sResponse.replaceAll("[-+^!?@#$%&*()_=:;'\",.<>/~`|]*","");
		Phrase r = stringToPhrase(sResponseClear);
		ConvoEntry last = getLastResponse();
		if(last != null){
			// The first message of a thread links to nothing; each later one records that this
			// message may follow the previous entry, whether that entry came from the user or the
			// bot.
			processPair(last.mPhrase,r);
		}
		mThread.add(new ConvoEntry(sResponse,0,r));
		
		// Never empty: stringToPhrase registers r with each of its words, so r itself is a
		// candidate, and every score is at least 1, which keeps totalScore above 0 for nextInt.
		final Set<Phrase> matchingPhrases = getSimilarPhrases(r);
		int[] scores = new int[matchingPhrases.size()];
		int n = 0;
		int totalScore = 0;
		for(Phrase p: matchingPhrases){
			scores[n] = r.getScore(p);
			totalScore += scores[n];
			log("("+scores[n]+")phrase= "+p);
			n++;
		}
		log("totalScore="+totalScore+" size(matchingPhrases)="+matchingPhrases.size());
		
		int tot = 0;
		n = 0;
		Iterator<Phrase> myMatching = matchingPhrases.iterator();
		Phrase gotIt = null;
		Random rnd = new Random();
		// Weighted pick: with scores [3, 7], thres 0..3 stops at the first phrase and 4..9 at the
		// second.
		int thres = rnd.nextInt(totalScore);
		while(myMatching.hasNext()){
			tot += scores[n];
			gotIt = myMatching.next(); //Note only called in this one place
			n++;
			if(tot >= thres){
				break;
			}
		}
		log("chose \"" + gotIt + "\" with a score of " + scores[n-1]);
		List<Phrase> responses = gotIt.getLinks();
		log("potential responses = " + responses.size());
		
		//hook up the bot response
		Phrase jonResponse;
		final Phrase jonResponseBot;
		if(responses.size() > 0){
			int strInd = rnd.nextInt(responses.size());
			jonResponse = responses.get(strInd);
		} else { // When No suitable words Found
			Random riu = new Random();
			int rand_index_riu = riu.nextInt(ResponseIfUnknown.length);
			jonResponse = stringToPhrase(ResponseIfUnknown[rand_index_riu]);
		}

		Random rb = new Random();
		// Delay in milliseconds, drawn uniformly from Chat.min to Chat.max inclusive.
		int randomDelayAnswer = rb.nextInt(Chat.max-Chat.min + 1) + Chat.min;
		
		jonResponseBot = jonResponse;
		 
		// The no-argument Handler posts to the calling thread's Looper, so doResponse must run on
		// a Looper thread, normally the UI thread the adapter needs.
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
		     public void run() { 
		    		 mThread.add(new ConvoEntry(jonResponseBot.getText(), 1,jonResponseBot));
		    		 Chat.mConvoListAdapter.notifyDataSetChanged();
		     } 
		}, randomDelayAnswer);
		

		log("--end doResponse()");
	}
	
	private Set<Phrase> getSimilarPhrases(Phrase p){
		Set<Phrase> ret = new HashSet<Phrase>();
		for(Word w : p.getWords()){
			ret.addAll(w.getPhrases());
		}
		return ret;
	}
	
	private Phrase stringToPhrase(String s){
		List<Word> wordList = new ArrayList<Word>();
		String s1 = s.toLowerCase();
		Phrase p;
		
		if(!mPhrases.containsKey(s1)){
			// Splitting on single spaces means doubled spaces produce empty-string words.
			String[] words = s1.split(" ");
			for(String word:words){
				Word w;
				if(mWords.containsKey(word)){
					w = mWords.get(word);
				} else {
					w = new Word(word);
					mWords.put(word, w);
				}
				wordList.add(w);
			}
			p = new Phrase(wordList);
			mPhrases.put(s1, p);
			for(Word w:wordList){
				w.addPhrase(p);
			}
		} else {
			p = mPhrases.get(s1);
		}
		return p;
	}
	
	private ConvoEntry getLastResponse(){
		ConvoEntry ret = null;
		if(!mThread.isEmpty()){
			ret = mThread.get(mThread.size()-1);
		}
		return ret;
	}
	
	public void processPair(Phrase in, Phrase re){
		in.addLink(re);
	}
	
	public boolean loadConvoFromStream(InputStream is){
		boolean ret = true;
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		
		try{
			String str;
			String rsp;
			while ((str = br.readLine()) != null) {
				// Lines pair up as prompt then response; an odd line count leaves rsp null, and
				// the resulting exception is caught so the method returns false, keeping the pairs
				// learned before it.
				rsp = br.readLine();
				processPair(stringToPhrase(str),stringToPhrase(rsp));
			}
		}catch(Exception e){
			Log.e("jond","error="+e);
			ret = false;
		}
		
		return ret;
	}
	
	private void log(String s){
		Log.d("jond",s);
	}
	
	
	public void doResponseImg(CharSequence cs){
		
		// Image messages have no words to learn from: they use the empty-string phrase and cause
		// no link and no reply.
		Phrase r = stringToPhrase(""); 
		mThread.add(new ConvoEntry(cs,0,r));
		
	}
	
	public void doResponseImgBot(CharSequence cs){
		
		Phrase r = stringToPhrase(""); 
		mThread.add(new ConvoEntry(cs,1,r));
		
		
	}
	
}
