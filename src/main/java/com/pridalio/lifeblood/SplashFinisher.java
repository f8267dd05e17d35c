/*
 * Runnable that finishes the Splash activity and then starts MainView with no extras, so MainView
 * opens Home.html.
 */
package com.pridalio.lifeblood;

import android.content.Intent;

final class SplashFinisher implements Runnable {

	final Splash splash;

	SplashFinisher(final Splash splash) {
		this.splash = splash;
	}

	public final void run() {
		splash.finish();
		Intent intent = new Intent(splash,MainView.class);
		splash.startActivity(intent);
	}
}
