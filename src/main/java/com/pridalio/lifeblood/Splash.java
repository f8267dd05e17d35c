/*
 * Shows the splash layout, then posts a delayed task on the main looper so that two seconds later
 * the splash finishes and MainView starts.
 */
package com.pridalio.lifeblood;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Splash extends Activity {
	// How long the splash screen shows, in milliseconds
	private static final long SPLASH_DELAY = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);

		// SplashFinisher finishes this screen and starts MainView once the delay has passed
		new Handler(Looper.getMainLooper()).postDelayed(new SplashFinisher(this), SPLASH_DELAY);
	}
}
