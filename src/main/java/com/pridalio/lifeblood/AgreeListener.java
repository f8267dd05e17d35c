/*
 * Handles the disclaimer dialog's Agree button by storing "accepted" as true in the private
 * "settings" preferences. MainView checks that flag in onCreate and onResume before it shows the
 * dialog again.
 */
package com.pridalio.lifeblood;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AgreeListener implements DialogInterface.OnClickListener {

	final MainView mainView;
	
    AgreeListener(final MainView mainView) {
		this.mainView = mainView;
	}

	public final void onClick(DialogInterface dialog, int id) {
       	SharedPreferences settings = mainView.getSharedPreferences("settings", Activity.MODE_PRIVATE);
       	SharedPreferences.Editor settingsEditor = settings.edit();
       	settingsEditor.putBoolean("accepted", true);
       	// commit writes to storage before it returns.
       	settingsEditor.commit();
    }
}
