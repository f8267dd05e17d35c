/*
 * Handles the disclaimer dialog's Disagree button. It stores "accepted" as false in the "settings"
 * preferences and sends the app's task to the background, so MainView's resume check brings the
 * disclaimer back.
 */
package com.pridalio.lifeblood;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DisagreeListener implements DialogInterface.OnClickListener {

	final MainView mainView;
	
    DisagreeListener(final MainView mainView) {
		this.mainView = mainView;
	}

	public final void onClick(DialogInterface dialog, int id) {
        SharedPreferences settings = mainView.getSharedPreferences("settings", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor settingsEditor = settings.edit();
    	settingsEditor.putBoolean("accepted", false);
    	settingsEditor.commit();
    	// Passing true moves the whole task back even when MainView is not the task's root
    	// activity.
    	mainView.moveTaskToBack(true);
    }
}
