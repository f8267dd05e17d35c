/*
 * Drives the app's screens under Robolectric with menu clicks, dialog buttons and list taps, then
 * checks the URL the WebView last loaded, view visibility, the stored acceptance flag and the next
 * started intent. The helpers preset acceptance so the disclaimer stays away, and follow one
 * activity's started intent into the next screen.
 */
package com.pridalio.lifeblood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LifebloodTest {

	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Activity.MODE_PRIVATE);
	}

	/**
	 * Committing accepted=true before setup keeps the disclaimer from showing, which the null
	 * dialog check in the About test depends on.
	 */
	private MainView acceptedMainView() {
		settings().edit().putBoolean("accepted", true).commit();
		return Robolectric.buildActivity(MainView.class).setup().get();
	}

	private static String page(MainView mainView) {
		return shadowOf(mainView.webView).getLastLoadedUrl();
	}

	// Index as MainView's Index item starts it
	private Index index(MainView mainView) {
		// The assert needs the menu2 click to be reported as handled, not just ignored.
		assertTrue(shadowOf(mainView).clickMenuItem(R.id.menu2));
		Intent intent = shadowOf(mainView).getNextStartedActivity();
		assertEquals(Index.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Index.class, intent).setup().get();
	}

	/**
	 * Follows the intent that the given activity started, fails unless it targets MainView, and
	 * builds that MainView so its loaded page can be read.
	 */
	private static MainView started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(MainView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainView.class, intent).setup().get();
	}

	@Test
	public void splashStartsMainViewOnHomeAfterItsDelay() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Before the looper runs, the delayed post is still pending, so nothing has been started
		// yet.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertTrue(splash.isFinishing());
		assertEquals("file:///android_asset/HTML/Home.html", page(started(splash)));
	}

	@Test
	public void disclaimerShowsUntilAgreedAndAgainAfterDisagree() {
		ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.discText), shadowOf(dialog).getMessage());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs what the click posted, such as the dismiss, before the preference and the
		// dialog are checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The default of true means this passes only if false was actually stored, not if the key
		// is missing.
		assertFalse(settings().getBoolean("accepted", true));
		assertFalse(dialog.isShowing());
		// After pause and resume the disclaimer shows again, so the check runs on resume and not
		// only on create.
		controller.pause().resume();
		assertTrue(dialog.isShowing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings().getBoolean("accepted", false));
		Robolectric.buildActivity(MainView.class).setup();
		// A second MainView built with the flag set creates no new dialog, so the latest one is
		// still the old, dismissed dialog.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void disclaimerButtonShowsOnAboutAlone() {
		MainView mainView = acceptedMainView();
		View button = mainView.findViewById(R.id.disclaimerbutton);
		// Away from About the button is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, button.getVisibility());
		shadowOf(mainView).clickMenuItem(R.id.menu4);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("file:///android_asset/HTML/About.html", page(mainView));

		assertNull(ShadowDialog.getLatestDialog());
		button.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(mainView).clickMenuItem(R.id.menu1);
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals("file:///android_asset/HTML/Home.html", page(mainView));
	}

	@Test
	public void mainViewMenuLoadsDonateAndOpensIndex() {
		MainView mainView = acceptedMainView();
		shadowOf(mainView).clickMenuItem(R.id.menu3);
		assertEquals("file:///android_asset/HTML/Donate.html", page(mainView));
		// MainView records the current page's file name in its own intent under displayCode.
		assertEquals("Donate.html", mainView.getIntent().getStringExtra("displayCode"));
		index(mainView);
	}

	@Test
	public void indexListsEntriesAndOpensTheTappedItem() {
		Index index = index(acceptedMainView());
		String[] entries = index.getResources().getStringArray(R.array.index);
		assertEquals(entries.length, index.getListView().getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, whose label must show entry 1.
		assertEquals(entries[1], ((TextView) index.getListView().getAdapter().getView(1, null, index.getListView())
				.findViewById(R.id.label)).getText());

		// Position 1 is the second entry and loads item2.html, so item pages are numbered from 1.
		index.getListView().performItemClick(null, 1, 1);
		assertEquals("file:///android_asset/HTML/item2.html", page(started(index)));
	}

	@Test
	public void indexMenuOpensAboutWithTheButtonAndIgnoresIndex() {
		Index index = index(acceptedMainView());
		// On Index, its own Index item counts as handled but starts nothing.
		assertTrue(shadowOf(index).clickMenuItem(R.id.menu2));
		assertNull(shadowOf(index).getNextStartedActivity());

		shadowOf(index).clickMenuItem(R.id.menu4);
		MainView about = started(index);
		assertEquals("file:///android_asset/HTML/About.html", page(about));
		assertEquals(View.VISIBLE, about.findViewById(R.id.disclaimerbutton).getVisibility());
	}

	@Test
	public void bothScreensHoldTheTitleBarInTheTitleFrame() {
		// title_container is the platform frame that holds a custom title, and the title bar must
		// sit directly inside it.
		int frame = Resources.getSystem().getIdentifier("title_container", "id", "android");
		for (Activity screen : new Activity[] { index(acceptedMainView()), acceptedMainView() }) {
			TextView title = screen.findViewById(R.id.titlebar);
			assertEquals(frame, ((View) title.getParent()).getId());
			assertEquals(screen.getString(R.string.app_name), title.getText());
		}
	}

	@Test
	public void everyPageTheAppLoadsIsInItsAssets() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Home, Donate and About plus item1 to itemN, where N is the index array's length, are the
		// pages the other tests see loaded.
		List<String> pages = new ArrayList<>(List.of("Home", "Donate", "About"));
		for (int i = 1; i <= app.getResources().getStringArray(R.array.index).length; i++) {
			pages.add("item" + i);
		}
		for (String page : pages) {
			// open throws an IOException for a missing asset and so fails the test; close only
			// releases the stream.
			app.getAssets().open("HTML/" + page + ".html").close();
		}
	}
}
