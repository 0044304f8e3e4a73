/*
 * Shows one card's detail screen: it reads the card id from the launching intent, loads the title
 * and HTML body through GetData, and renders them along with an optional second HTML block in
 * WebViews. It also sets up a drawer layout with an action bar toggle and a right drawer filled by
 * RightSlideList using the intent's "type" extra. The toggle built in onCreate is then synced in
 * onPostCreate and consulted by the menu handlers, so onCreate has to finish first.
 */
package com.ellarel.birla;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;

public class ListClick extends Activity {

	WebView content, usp_web;
	TextView title, usp;
	String cardId;
	Databaseutill db;
	GetData get;
	ImageView img;
	ActionBar actionBar;
	private ListView mDrawerList1, list_right1;
	private DrawerLayout mDrawerLayout1;
	private ActionBarDrawerToggle mDrawerToggle;
	private ListView mDrawerListright;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_image);
		cardId = getIntent().getStringExtra("id");
		db = Databaseutill.getDBAdapterInstance(getApplicationContext());
		get = new GetData(db, getApplicationContext());
		// Index 1 of the content list is the title and index 2 the HTML body; an empty list skips
		// the title, body and action bar title.
		ArrayList<String> data = get.getContent(cardId);
		if (data.size() > 0) {
			try {
				actionBar = getActionBar();

				// Errors here, such as a null action bar, are caught and dropped so the rest of
				// the screen still builds.
				actionBar.setTitle(String.valueOf(data.get(1)));
			} catch (Exception e) {
				e.getMessage();
			}
			title = (TextView) findViewById(R.id.cardimage_title);
			title.setText(data.get(1));

			content = (WebView) findViewById(R.id.cardimage_titleweb);
			String htmlforproblem = data.get(2);
			// Empty paragraphs holding only a non-breaking space are stripped before the HTML is
			// rendered.
			htmlforproblem = htmlforproblem.replace("<p>&nbsp;</p>", "");
			content.getSettings().setJavaScriptEnabled(true);
			content.getSettings().setAllowFileAccess(true);
			// With a null base URL, relative links in the HTML have no base to resolve against.
			content.loadDataWithBaseURL(null, htmlforproblem, "text/html", "utf-8", null);

		}
		// The second block is fetched under the key "51" and is shown only when non-empty; a null
		// return would throw on length().
		String uspHtml = get.getVar(cardId, "51");
		if (uspHtml.length() > 0) {
			usp_web = (WebView) findViewById(R.id.cardimage_uspweb);

			String htmlforproblem = uspHtml;
			htmlforproblem = htmlforproblem.replace("<p>&nbsp;</p>", "");
			usp_web.getSettings().setJavaScriptEnabled(true);
			usp_web.getSettings().setAllowFileAccess(true);
			usp_web.loadDataWithBaseURL(null, htmlforproblem, "text/html", "utf-8", null);

		}

		try {
			mDrawerLayout1 = (DrawerLayout) findViewById(R.id.drawer_layout1);
		} catch (Exception e) {
			e.getMessage();
		}
		// The toggle swaps the action bar title: "IGL" when the drawer settles closed and an empty
		// title when it settles open, each time calling invalidateOptionsMenu.
		mDrawerToggle = new ActionBarDrawerToggle(this, /*
														 * DrawerLayout object
														 */
		mDrawerLayout1, /* nav drawer icon to replace 'Up' caret */
		R.drawable.ic_drawer, /* "open drawer" description */
		R.string.drawer_open, /* "close drawer" description */
		R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle("IGL");
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle("");
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		try {
			mDrawerLayout1.setDrawerListener(mDrawerToggle);
		} catch (Exception e) {
			e.getMessage();
		}
		// enable ActionBar app icon to behave as "up"
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mDrawerList1 = (ListView) findViewById(R.id.drawer_list1);

		list_right1 = (ListView) findViewById(R.id.right_drawer1);

		// The right drawer labels depend on the "type" extra, so the launching intent must carry
		// it.
		list_right1.setAdapter(new RightSlideList(getApplicationContext(),
				getIntent().getExtras().getString("type")));

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState runs after onCreate's state is restored so the drawer icon matches whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	/*
	 * Called when invalidateOptionsMenu() is triggered
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This lookup uses mDrawerList1, which must be found in the layout before the menu is
		// prepared.
		boolean drawerOpen = mDrawerLayout1.isDrawerOpen(mDrawerList1);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_rightsettings: {
			// toggle the right drawer

			if (mDrawerLayout1.isDrawerOpen(Gravity.RIGHT)) {
				// The settings menu item opens the right-edge drawer when it is closed and closes
				// it when it is open.
				mDrawerLayout1.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawerLayout1.openDrawer(Gravity.RIGHT);
			}

			return true;
		}
		case android.R.id.home: {
			// The action bar home button finishes the activity; this is the way to leave the
			// screen, since back does nothing here.
			finish();
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}
}
