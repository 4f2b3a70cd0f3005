package com.gardetia.hotchat.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.gardetia.hotchat.other.AppConstants;
import com.google.android.gcm.GCMRegistrar;

/**
 * Off the main thread: gets the GCM registration id and registers it with the push server; once
 * the server accepts, GCM_Push's myGCMisRegisteredOnServer keeps Splash from starting this again.
 */
public class GCM_Register extends IntentService implements AppConstants {

	public GCM_Register(){
		super("GCM_Register");
	}

	@Override
	protected void onHandleIntent(Intent intent){
		String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means none is stored yet. register stores one, so the id is read again.
		if(regId.equals("")){
			GCMRegistrar.register(this, SENDER_ID);
			regId = GCMRegistrar.getRegistrationId(this);
		}
		// Only an accepted post sets the flag. On any failure it stays false.
		if(GCM_ServerUtilities.register(regId, GCM_GetEmail.getEmail(this))){
			getSharedPreferences("GCM_Push", Context.MODE_PRIVATE).edit()
					.putBoolean("myGCMisRegisteredOnServer", true).commit();
		}
	}
}
