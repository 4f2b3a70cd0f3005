/*
 * Shows the entry screen where the user types a name before chatting. On creation it may start
 * push registration, starts an analytics session and fills in the name saved in preferences. The
 * join button saves the trimmed name and hands it to Home. A static flag, set through
 * PushUpdate(boolean) before the activity is created, makes onCreate also send the current push
 * registration id to the server on a background task. The back button undoes what onCreate
 * started: it stops the registration service, cancels that task and ends the analytics session.
 */
package com.gardetia.hotchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gardetia.hotchat.R;
import com.gardetia.hotchat.other.AppConstants;
import com.gardetia.hotchat.push.GCM_GetEmail;
import com.gardetia.hotchat.push.GCM_Register;
import com.gardetia.hotchat.push.GCM_ServerUtilities;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

public class Splash extends Activity implements AppConstants{
	
	private Button btnJoin;
	private EditText txtName;
	
	/**
	 * Static, so a value set through PushUpdate(boolean) is still there in the next onCreate; it
	 * is read there and in onBackPressed.
	 */
	private static boolean PushUpdate = false;
	/**
	 * Records that this screen started the registration service, so onBackPressed stops only a
	 * service it started itself.
	 */
	private static boolean startingPushService = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// Registration starts only when an account email is found and the GCM_Push preference says
		// the id is not yet on the server; otherwise nothing is started and startingPushService
		// keeps its old value.
		if(GCM_GetEmail.getEmail(Splash.this)!=null)
    	{
    		final SharedPreferences prefs = getSharedPreferences("GCM_Push", Context.MODE_PRIVATE);
		    boolean isRegistered = prefs.getBoolean("myGCMisRegisteredOnServer",false);
		    
    		if(!isRegistered)
	    	{
	    		Log.d("GCM_Push", "Вызвали GCM_Register");
	    		startService(new Intent(this, GCM_Register.class));
	    		startingPushService = true;
	    	}
	    	else
	    	{
	    		Log.d("GCM_Push", "НЕ вызываем GCM_Register");
	    	}
    	}

		FlurryAgent.setLogEnabled(false);
		// init Flurry
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Splash");
		
		btnJoin = (Button) findViewById(R.id.btnJoin);
		txtName = (EditText) findViewById(R.id.name);
		
		// Get Preferences
				final SharedPreferences prefs = getSharedPreferences("UserSettings",Context.MODE_PRIVATE);
			    // A missing name defaults to "", so an unsaved or empty name leaves the field
			    // blank.
			    if(!prefs.getString("Username","").equals("")){
			    	txtName.setText(prefs.getString("Username", ""));
			    }
		
		btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A name of only spaces counts as empty and shows the toast instead.
				if(txtName.getText().toString().trim().length()>0){
					
					FlurryAgent.onEndSession(Splash.this);
					
					String username = txtName.getText().toString().trim();
					
					// Save the username
					SharedPreferences prefs = getSharedPreferences("UserSettings",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("Username", username);
					editor.commit();
					 
					Intent intent = new Intent(Splash.this, Home.class);
					intent.putExtra("username", username);
					intent.putExtra("JustStartedApp", true);
					startActivity(intent);
					// finish() removes this screen, so pressing back in Home does not return here.
					finish();
				}else{
					Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		if(PushUpdate){
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

	            @Override
	            protected Void doInBackground(Void... params) {
	                String regId = GCMRegistrar.getRegistrationId(Splash.this);
	                GCM_ServerUtilities.update(Splash.this, regId);
	                return null;
	            }

	            @Override
	            protected void onPostExecute(Void result) {
	                // Clearing the field lets onBackPressed skip cancelling a task that has
	                // already finished.
	                mRegisterTask = null;
	            }

	        };
	        mRegisterTask.execute(null, null, null);
		}
	}
	
	@Override
	public void onBackPressed(){
		if(GCM_GetEmail.getEmail(Splash.this)!=null && startingPushService)
		{
			stopService(new Intent(this, GCM_Register.class));
			startingPushService = false;
		}
		
		if(PushUpdate && mRegisterTask!=null)
			mRegisterTask.cancel(true);
		
		FlurryAgent.onEndSession(this);
		this.finish();
	}
	
	AsyncTask<Void, Void, Void> mRegisterTask;	
	/**
	 * Copies the argument into the static flag; it must be called before Splash is created to
	 * affect onCreate.
	 */
	public static void PushUpdate(boolean update){
		if(update){
			PushUpdate = true;
		}else{
			PushUpdate = false;
		}
	}
	
}
