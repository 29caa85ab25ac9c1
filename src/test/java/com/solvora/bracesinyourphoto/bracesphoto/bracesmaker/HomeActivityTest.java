/*
 * Robolectric tests that open HomeActivity from the package's launcher intent and check what it
 * shows and what it starts. servePromos starts a local HTTP server and writes its two list URLs
 * into WorldGlobleHelper's static fields before launch(), so the activity's left and right promo
 * tasks fetch from it. finish then pumps the main looper until a task ends, and stopPromoServer
 * shuts the server after each test. started reads the next intent the activity fired, and the
 * tests compare it with the expected screen or store link.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.ExitListActivity;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.PolicyActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	static final String OWN = "com.solvora.bracesinyourphoto.bracesphoto.bracesmaker";
	HttpServer promoServer;

	/** A promo server on this machine answering each list with its body; the settings point at it. */
	void servePromos(String left, String right) throws Exception {
		// Port 0 lets the system pick any free port, so runs never clash on a fixed one; the real
		// port is read back when the URLs are built.
		promoServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Each handler lambda captures its own two-element array, so /left.json always answers
		// with the left body and /right.json with the right one.
		for (final String[] list : new String[][] { { "/left.json", left }, { "/right.json", right } }) {
			promoServer.createContext(list[0], exchange -> {
				byte[] body = list[1].getBytes("UTF-8");
				// The length sent is the byte count of the UTF-8 body, which matches what is
				// written next; a chunked or unknown length would need a different value.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
		}
		promoServer.start();
		String address = "http://localhost:" + promoServer.getAddress().getPort();
		// Tests call this before launch(), so the tasks HomeActivity starts on launch already read
		// these URLs.
		WorldGlobleHelper.home_static_left_url = address + "/left.json";
		WorldGlobleHelper.home_static_right_url = address + "/right.json";
	}

	@After
	public void stopPromoServer() {
		// Null when the test never served promos, as in the tests that only press buttons.
		if (promoServer != null) {
			promoServer.stop(0);
		}
	}

	/**
	 * Builds one JSON entry; the icon URL uses the package name as a file name on localhost port
	 * 1, which this test's server does not serve.
	 */
	static String promo(String name, String pakage) {
		return "{\"app_name\":\"" + name + "\",\"package_name\":\"" + pakage + "\",\"app_icon\":\"http://localhost:1/" + pakage + ".png\"}";
	}

	static void finish(AsyncTask<?, ?, ?> task) throws InterruptedException {
		// At most 400 rounds of 25 ms, roughly ten seconds; each round idles the main looper so
		// the task's completion callbacks run on it, and the assert below fails if the task is
		// still running.
		for (int i = 0; i < 400 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
	}

	static HomeActivity launch() {
		// Passing the launcher intent gives the activity the same intent a tap on the home screen
		// would deliver.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(OWN);
		return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
	}

	static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Explicit intents give the activity class name, view intents such as store links give
		// their Uri string; if nothing was started the intent is null and this throws.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	/**
	 * Only the vertical position inside the window is returned, for comparing where views sit
	 * relative to each other.
	 */
	static int windowY(View view) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		return xy[1];
	}

	@Test
	public void launcherOpensHomeWithItsButtons() {
		HomeActivity home = launch();
		assertNotNull(home.findViewById(R.id.btn_start));
		assertNotNull(home.findViewById(R.id.btn_folder));
		assertNotNull(home.findViewById(R.id.btn_rate));
		// Without a served promo list the promo block starts hidden.
		assertEquals(View.GONE, home.findViewById(R.id.home_static_layout).getVisibility());
	}

	@Test
	public void promotedAppsShowButNeverThisAppAndOpenTheStoreOnYes() throws Exception {
		// The left list offers only this app's own package and the right list another app, so slot
		// 1 must stay hidden while slot 2 shows Face Mixer.
		servePromos("{\"data\":[" + promo("Braces", OWN) + "]}",
				"{\"data\":[" + promo("Face Mixer", "com.example.facemixer") + "]}");
		HomeActivity home = launch();
		finish(home.get_home_static_left_task);
		finish(home.get_home_static_right_task);

		assertEquals(View.VISIBLE, home.findViewById(R.id.home_static_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.homestatic_app_layout_1).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.homestatic_app_layout_2).getVisibility());
		assertEquals("Face Mixer", ((TextView) home.findViewById(R.id.homestatic_txt_app_name_2)).getText().toString());
		// On Robolectric's 320x470 screen the block sits below Rate and its footer stays on the screen.
		assertTrue(windowY(home.findViewById(R.id.home_static_layout)) >= windowY(home.findViewById(R.id.btn_rate))
				+ home.findViewById(R.id.btn_rate).getHeight());
		View footer = home.findViewById(R.id.homestatic_lbl_footer);
		// The footer's bottom edge must not pass the root view's height, that is, it stays fully
		// on screen.
		assertTrue(windowY(footer) + footer.getHeight() <= footer.getRootView().getHeight());

		// A click asks for confirmation first; Yes starts the market Uri and closes the dialog, No
		// closes it and starts nothing.
		home.findViewById(R.id.homestatic_app_layout_2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to open Face Mixer in Play Store?",
				((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("market://details?id=com.example.facemixer", started(home));
		assertFalse(dialog.isShowing());

		home.findViewById(R.id.homestatic_app_layout_2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The Yes intent was already taken by started(home) above, so null here proves No launched
		// nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void promoBlockStaysHiddenWhenTheServerIsDownOrSendsNoDataArray() throws Exception {
		// The left list lacks a "data" key and the right list is empty; in both launches below the
		// right task is never created and the block stays hidden.
		servePromos("{\"apps\":[" + promo("Face Mixer", "com.example.facemixer") + "]}", "{\"data\":[]}");
		HomeActivity home = launch();
		finish(home.get_home_static_left_task);
		assertNull(home.get_home_static_right_task);
		assertEquals(View.GONE, home.findViewById(R.id.home_static_layout).getVisibility());

		// With the server stopped, the second launch's left fetch fails to connect, which must
		// leave the block hidden too.
		promoServer.stop(0);
		home = launch();
		finish(home.get_home_static_left_task);
		assertNull(home.get_home_static_right_task);
		assertEquals(View.GONE, home.findViewById(R.id.home_static_layout).getVisibility());
	}

	@Test
	public void rateOpensThisAppInTheStoreOrTheWebWithoutOne() {
		HomeActivity home = launch();
		home.findViewById(R.id.btn_rate).performClick();
		// With Robolectric's default package manager the market Uri is started as is.
		assertEquals("market://details?id=" + OWN, started(home));

		// No store app: only a browser answers.
		String web = "http://play.google.com/store/apps/details?id=" + OWN;
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// A browser is registered only for the web URL, so after checkActivities(true) starting
		// the market Uri finds no activity and the activity must fall back to this address.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.btn_rate).performClick();
		assertEquals(web, started(home));
	}

	@Test
	public void thePromoFooterOpensThePrivacyPolicy() {
		HomeActivity home = launch();
		home.findViewById(R.id.homestatic_lbl_footer).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The footer's intent is replayed into a real PolicyActivity to check the policy text it
		// shows and that Back finishes it.
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
		assertEquals(policy.getString(R.string.privacy_policy_text),
				((TextView) policy.findViewById(R.id.policy_text)).getText().toString());
		policy.onBackPressed();
		assertTrue(policy.isFinishing());
	}

	@Test
	public void backAsksToLeaveYesEndsNoGoesHome() {
		HomeActivity home = launch();
		// Back finishes home and opens ExitListActivity instead of leaving directly.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitListActivity.class.getName(), intent.getComponent().getClassName());

		ExitListActivity exit = Robolectric.buildActivity(ExitListActivity.class, intent).setup().get();
		exit.findViewById(R.id.exit_btn_yes).performClick();
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());

		// A fresh ExitListActivity is built from the same intent so No is checked apart from Yes.
		exit = Robolectric.buildActivity(ExitListActivity.class, intent).setup().get();
		exit.findViewById(R.id.exit_btn_no).performClick();
		// No reopens HomeActivity and also finishes the exit screen.
		assertEquals(HomeActivity.class.getName(), started(exit));
		assertTrue(exit.isFinishing());
	}
}
