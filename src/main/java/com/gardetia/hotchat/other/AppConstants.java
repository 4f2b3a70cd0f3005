package com.gardetia.hotchat.other;

/**
 * Push settings. The server is the stub push server in stubs/, on this machine's loopback.
 */
public interface AppConstants {
	/**
	 * PushServer.start binds the loopback address on this URL's port, 8787.
	 */
	String SERVER_URL = "http://127.0.0.1:8787";
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
