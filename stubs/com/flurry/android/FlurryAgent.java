/*
 * Stand-in for the Flurry Analytics SDK, whose served versions lack init(Context, String):
 * the calls Splash makes, sending nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	public static void setLogEnabled(boolean enabled) {}

	public static void init(Context context, String apiKey) {}

	public static void onStartSession(Context context) {}

	public static void logEvent(String event) {}

	public static void onEndSession(Context context) {}
}
