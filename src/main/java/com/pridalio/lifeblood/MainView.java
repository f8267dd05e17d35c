/*
 * Displays one HTML page from the app's assets/HTML folder in a WebView and gates use behind a
 * disclaimer dialog. onCreate reads the page name and the button flag from the launch intent,
 * defaulting to Home.html. It then sets up the title bar and disclaimer button and shows dialog 0
 * while the "accepted" preference is false. onResume repeats the preference check. Menu choices
 * switch pages in place through showPage, while menu2 opens the Index list.
 */
package com.pridalio.lifeblood;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

public class MainView extends Activity implements View.OnClickListener {
	WebView webView;
	/**
	 * File name under HTML/ that onCreate loads, taken from the intent or set to Home.html.
	 */
	private String displayCode;
	/**
	 * Stays false when the intent has no extras, so the button starts hidden.
	 */
	private boolean showDisclaimer;
	private boolean accepted;
	private Button disclaimerButton;
	
	//  This button can be user-initiated to view the disclaimer text
	public void onClick(View src) {
		// Dialog 0 is the only dialog onCreateDialog builds. showDialog creates it on first use
		// and reuses it afterwards.
		showDialog(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		//  Find out what page has been requested by the source of this invocation
		boolean custom = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			displayCode = extras.getString("displayCode");
			showDisclaimer = extras.getBoolean("showDisclaimerButton", false);
		}
		else {
			displayCode = "Home.html";
		}
		
		this.setContentView(R.layout.main);
		
		if (custom) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
			FrameLayout parent = (FrameLayout) findViewById(R.id.titlebar)
					.getParent();
			parent.setPadding(0, 0, 0, 2);
		} else {
			this.setTitle(this.getResources().getString(R.string.app_name));
		}

		disclaimerButton = findViewById(R.id.disclaimerbutton);
		disclaimerButton.setOnClickListener(this);
		if (showDisclaimer) {
			disclaimerButton.setVisibility(View.VISIBLE);
		} else {
			disclaimerButton.setVisibility(View.INVISIBLE);
		}

		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		accepted = settings.getBoolean("accepted", false);
		// The dialog cannot be cancelled, so the user has to choose Agree or Disagree.
		if (!accepted) { this.showDialog(0); }

		webView = findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		// clearCache(true) removes disk cache files as well as memory entries before the asset
		// page loads.
		webView.clearCache(true);
		webView.loadUrl("file:///android_asset/HTML/" + displayCode);
		webView.reload();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // setCancelable(false) stops the back key from dismissing the dialog without a choice.
	    builder.setMessage(this.getResources().getString(R.string.discText)).setTitle("DISCLAIMER:").setCancelable(false)
	           .setPositiveButton("Agree", new AgreeListener(this))
	           .setNegativeButton("Disagree", new DisagreeListener(this));
	    return builder.create();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return true;
	}
	
	// change page according to what pageID is sent
	private void showPage(int pageID) {
		// pageID follows the menu numbering: 1 is Home, 3 is Donate and 4 is About. Any other
		// value, including 2, loads Home.
		switch (pageID) {
		case 1:
			webView.clearView();
			webView.loadUrl("file:///android_asset/HTML/Home.html");
			// Storing the page and the button's state in the launch intent lets onCreate reopen
			// this page as shown if it runs again with the same intent.
			this.getIntent().putExtra("displayCode", "Home.html");
			break;
		case 3:
			webView.clearView();
			webView.loadUrl("file:///android_asset/HTML/Donate.html");
			this.getIntent().putExtra("displayCode", "Donate.html");
			break;
		case 4:
			webView.clearView();
			webView.loadUrl("file:///android_asset/HTML/About.html");
			this.getIntent().putExtra("displayCode", "About.html");
			break;
		default:
			webView.clearView();
			webView.loadUrl("file:///android_asset/HTML/Home.html");
			this.getIntent().putExtra("displayCode", "Home.html");
			break;
		}
		// This stores whatever visibility the button has at this moment, so callers must set the
		// button's visibility before they call showPage.
		this.getIntent().putExtra("showDisclaimerButton", disclaimerButton.getVisibility() == View.VISIBLE);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)	{
		boolean retVal = true;
		
		switch (item.getItemId()) {
		case R.id.menu1:
			// Home and Donate hide the disclaimer button and About shows it, matching what Index
			// passes for About.
			disclaimerButton.setVisibility(View.INVISIBLE);
			showPage(1);
			break;
		case R.id.menu2:
			Intent intent = new Intent(MainView.this,Index.class);
			startActivity(intent);
			break;
		case R.id.menu3:
			disclaimerButton.setVisibility(View.INVISIBLE);
			showPage(3);
			break;
		case R.id.menu4:
			disclaimerButton.setVisibility(View.VISIBLE);
			showPage(4);
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
	}
	
	@Override
    public void onResume() {
        super.onResume();
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// onResume runs after onCreate and on every return to the activity, so a user who chose
		// Disagree meets the dialog again when the app comes back.
		if (!settings.getBoolean("accepted", false)) { this.showDialog(0); }

    	// Redisplays the page currently in the WebView.
    	webView.reload();
    }
}
