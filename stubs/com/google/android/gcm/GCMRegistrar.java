/*
 * Stand-in for Google's GCM client library, which no reachable registry serves; GCM itself can't
 * be had here. register makes a unique id on the device and keeps it in its preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	/** The stored registration id, "" when there is none. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		// Immediate here and ignores senderIds; real registration is asynchronous.
		prefs(context).edit().putString("regId", UUID.randomUUID().toString()).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE);
	}
}
