/*
 * Both public calls go through post. It sends a form body of regId and email to SERVER_URL plus
 * the path, and it reports success only for a 200 reply.
 */
package com.gardetia.hotchat.push;

import android.content.Context;
import android.util.Log;

import com.gardetia.hotchat.other.AppConstants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the registration id and the account's email to the push server; true when it accepts.
 */
public class GCM_ServerUtilities {

	public static boolean register(String regId, String email){
		return post("/register", regId, email);
	}

	public static boolean update(Context context, String regId){
		return post("/update", regId, GCM_GetEmail.getEmail(context));
	}

	private static boolean post(String path, String regId, String email){
		try{
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.SERVER_URL + path).openConnection();
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// URLEncoder.encode throws on a null email, as when the device has no Google account.
			// post then logs the error and returns false without writing the body.
			out.write(("regId=" + URLEncoder.encode(regId, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")).getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == 200;
		}catch(Exception e){
			Log.e("GCM_Push", "error=" + e);
			return false;
		}
	}
}
