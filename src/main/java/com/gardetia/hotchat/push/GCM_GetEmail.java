package com.gardetia.hotchat.push;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GCM_GetEmail {

	/**
	 * The first Google account's email, or null when the device has none.
	 */
	public static String getEmail(Context context){
		// Only accounts of type "com.google" count. With several, the first one returned wins.
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : null;
	}
}
