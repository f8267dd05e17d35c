/*
 * Follows the app's chain of screens one intent at a time: each turn builds and sets up the
 * activity the current intent names, drains the main looper, prints what it shows, then reads the
 * next intent that activity started.
 */
package com.pridalio.lifeblood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here: starts the manifest's launcher activity, runs
 * the main looper past the splash, follows each activity that the app starts, and prints what
 * each screen shows. Run it with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The loop ends when a screen starts nothing further, because getNextStartedActivity then
		// returns null.
		while (intent != null) {
			// Class.forName throws if the component names no class on the classpath, and
			// asSubclass throws ClassCastException if that class is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Draining every task lets delayed posts run, such as the splash's two-second delay,
			// so the next activity is started before its intent is read.
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();

			TextView title = activity.findViewById(R.id.titlebar);
			WebView page = activity.findViewById(R.id.webview);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			System.out.println("screen: " + type.getSimpleName()
					+ "\n  title bar: " + (title == null ? activity.getTitle() : title.getText())
					+ "\n  page: " + (page == null ? "none" : shadowOf(page).getLastLoadedUrl())
					+ "\n  dialog: " + (dialog == null || !dialog.isShowing() ? "none" : shadowOf(dialog).getMessage()));
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
