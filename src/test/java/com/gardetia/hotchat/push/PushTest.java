/*
 * Runs Splash against the stub push server. It checks that the registration id reaches the server
 * and that registration is not started again, that having no Google account starts no service, and
 * that PushUpdate sends the stored id.
 */
package com.gardetia.hotchat.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gardetia.hotchat.activity.Splash;
import com.gardetia.hotchat.other.AppConstants;
import com.google.android.gcm.GCMRegistrar;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String EMAIL = "ann@example.com";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		// start does nothing after the first call, so every test shares one server and its static
		// ids map.
		PushServer.start(AppConstants.SERVER_URL);
	}

	private void addAccount() {
		shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Checks the condition up to 200 times at 50 ms, about 10 seconds, and returns early once
		// it holds. Callers assert afterward, so a timeout fails there.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
	}

	@Test
	public void registrationReachesServerAndIsNotRepeated() throws Exception {
		addAccount();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCM_Register.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GCM_Register.class, service).create().startCommand(0, 1);
		SharedPreferences push = app.getSharedPreferences("GCM_Push", 0);
		await(() -> push.getBoolean("myGCMisRegisteredOnServer", false));
		assertTrue(push.getBoolean("myGCMisRegisteredOnServer", false));
		assertEquals(GCMRegistrar.getRegistrationId(app), PushServer.ids.get(EMAIL));

		splash.onBackPressed();
		// Leaving Splash with back stops the GCM_Register it started.
		assertEquals(GCM_Register.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Robolectric.buildActivity(Splash.class).setup();
		// With the server flag now set, a new Splash starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void noAccountStartsNoService() {
		Robolectric.buildActivity(Splash.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void pushUpdateSendsCurrentIdToServer() throws Exception {
		addAccount();
		GCMRegistrar.register(app, AppConstants.SENDER_ID);
		String regId = GCMRegistrar.getRegistrationId(app);
		Splash.PushUpdate(true);
		Robolectric.buildActivity(Splash.class).setup();
		// PushUpdate is true only around that Splash start. The wait that follows gives the post
		// time to reach the server.
		Splash.PushUpdate(false);
		await(() -> regId.equals(PushServer.ids.get(EMAIL)));
		assertEquals(regId, PushServer.ids.get(EMAIL));
	}
}
