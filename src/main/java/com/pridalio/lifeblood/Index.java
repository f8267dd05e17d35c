/*
 * Shows a list of topics from the index string array and opens the chosen topic, or a menu page,
 * in MainView by passing an HTML asset name in the displayCode extra. The custom title is
 * requested before setContentView, and the title layout is installed only if that request
 * succeeds; otherwise the app name is used as the plain title.
 */
package com.pridalio.lifeblood;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

public class Index extends ListActivity {
	private String[] indexItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why the content view is
		// set between the request and the title setup.
		boolean custom = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.customlistview);
		
		 if (custom) {
			 this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
			 FrameLayout parent = (FrameLayout) findViewById(R.id.titlebar).getParent();
			 parent.setPadding(0, 0, 0, 2); 
		 }
		 else { 
			 this.setTitle(this.getResources().getString(R.string.app_name));
		 }
				
		indexItems = getResources().getStringArray(R.array.index);
		
		ArrayAdapter<String> theAdapter = new ArrayAdapter<String>(this,
				R.layout.indexrow, R.id.label, indexItems);
		
		setListAdapter(theAdapter);
	}
		

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// position is zero-based, so the first row (position 0) opens "item1.html" and the fifth
		// row opens "item5.html".
		String itemClickedHTML = "item" + (position + 1) + ".html";
		Intent intent = new Intent(Index.this,MainView.class);
		intent.putExtra("displayCode", itemClickedHTML);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean retVal = true;
		
    	Intent intent = new Intent(Index.this,MainView.class);

		switch (item.getItemId()) {
			case R.id.menu1:
				intent.putExtra("displayCode","Home.html");
				startActivity (intent);
				break;
			// From MainView, menu2 opens this list, so here it only consumes the selection.
			case R.id.menu2:
				break;
			case R.id.menu3:
				intent.putExtra("displayCode","Donate.html");
				startActivity (intent);
				break;
			case R.id.menu4:
				intent.putExtra("displayCode","About.html");
				// Only the About page asks MainView to show the disclaimer button.
				intent.putExtra("showDisclaimerButton", true);
				startActivity (intent);
				break;
			default:
				// Any item id not handled above goes to the base class, and its result is
				// returned.
				retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
	}
}
