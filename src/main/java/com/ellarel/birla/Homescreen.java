/*
 * Builds the app's main screen: onCreate wires two drawer lists whose row taps are mapped by
 * position either to a fragment placed in the content frame or to another activity, and it
 * schedules the update alarm. Fragments are swapped through show, which replaces whatever the
 * frame holds, so only one content fragment lives there at a time. Updates reads the language from
 * the host intent, loads update rows from the local database in groups of four and opens ListClick
 * for a tapped card.
 */
package com.ellarel.birla;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ellarel.update.AlarmReceiver;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import login.Language_igf;

/**
 * Home: the content frame shows Dashboard first; the left drawer (LeftSlideList) switches the
 * content or opens a screen, the right drawer (RightSlideList) holds the settings. The "type"
 * extra (language) stays on this activity's intent, where every fragment reads it.
 */
public class Homescreen extends FragmentActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList, mDrawerListright;
	private ActionBarDrawerToggle mDrawerToggle;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		type = getIntent().getStringExtra("type");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerListright = (ListView) findViewById(R.id.right_drawer);
		mDrawerList.setAdapter(new LeftSlideList(this, type));
		mDrawerListright.setAdapter(new RightSlideList(this, type));

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		// The toggle listens to drawer events so the app icon follows the left drawer opening and
		// closing.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectLeft(position);
				mDrawerLayout.closeDrawer(mDrawerList);
			}
		});
		mDrawerListright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The drawer is closed before acting because cases 0 and 3 finish this activity.
				mDrawerLayout.closeDrawer(mDrawerListright);
				selectRight(position);
			}
		});

		// Only on a fresh start; after recreation the fragment manager restores the fragment that
		// was showing, and adding Dashboard here would replace it.
		if (savedInstanceState == null) {
			show(new Dashboard());
		}
		// Runs on every creation, including recreation after a configuration change.
		new AlarmReceiver().setAlarm(this);
	}

	private void show(Fragment fragment) {
		// Nothing is added to the back stack, so Back leaves the activity instead of returning to
		// the previous fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
				.commit();
	}

	/** Rows in LeftSlideList order. */
	private void selectLeft(int position) {
		// Positions without a case do nothing.
		switch (position) {
		case 0:
			show(new Dashboard());
			break;
		case 1:
			show(new Product_List());
			break;
		case 2:
			show(new Crop());
			break;
		case 3:
			show(new Problem());
			break;
		case 4:
			show(new Updates());
			break;
		case 5:
			show(new BS_Sales_Point());
			break;
		case 6:
			// SharedInfo is a separate activity and cannot read this intent, so the language is
			// passed on explicitly.
			Intent it = new Intent(getApplicationContext(), sharedinfo.SharedInfo.class);
			it.putExtra("type", type);
			startActivity(it);
			break;
		}
	}

	/** Rows in RightSlideList order. */
	private void selectRight(int position) {
		switch (position) {
		case 0: {
			// the next start sets up (and syncs) the database again in the language picked then
			Databaseutill.getDBAdapterInstance(getApplicationContext()).close();
			// The shared instance is closed first so no open handle remains on the file when it is
			// deleted.
			deleteDatabase("birla.db");
			startActivity(new Intent(getApplicationContext(), Language_igf.class));
			// Home leaves the stack, so Back from the language screen does not return to it.
			finish();
			break;
		}
		case 1: {
			// Stays empty if the package lookup fails, and the toast then reads "App Version "
			// alone.
			String version = "";
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.getMessage();
			}
			Toast.makeText(getApplicationContext(), "App Version " + version, Toast.LENGTH_LONG)
					.show();
			break;
		}
		case 2:
			startActivity(new Intent(getApplicationContext(), TermsRightList.class));
			break;
		case 3:
			finish();
			break;
		case 4:
			startActivity(new Intent(getApplicationContext(), PrivacyPolicy.class));
			break;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// After state restore, this matches the drawer indicator to whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// the app icon opens and closes the left drawer
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		if (item.getItemId() == R.id.menu_rightsettings) {
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The update items (children of the updates root) as cards; a tap opens the item in
	 * ListClick.
	 */
	public static class Updates extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.listviewcard, container, false);
			// Final so the click listener can pass the same language on to ListClick.
			final String st = getActivity().getIntent().getStringExtra("type");
			GetData get = new GetData(Databaseutill.getDBAdapterInstance(getActivity()),
					getActivity());
			// quadruples: id (as stored), longtitle, content, publishedon
			ArrayList<String> items = get.getUpdates("1".equals(st) ? "378" : "26");
			final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			// The bound i + 3 < size keeps only whole groups: 10 items give 2 cards from indices 0
			// to 7, and the last 2 are dropped.
			for (int i = 0; i + 3 < items.size(); i += 4) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("1", items.get(i));
				map.put("2", items.get(i + 1));
				map.put("3", items.get(i + 2));
				map.put("4", items.get(i + 3));
				list.add(map);
			}
			ListView lv = (ListView) root.findViewById(R.id.list_view_card);
			lv.setAdapter(new LazyAdapterDash(getActivity(), list));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent it = new Intent(getActivity(), ListClick.class);
					// Key "1" holds the id as stored, which ListClick receives together with the
					// language.
					it.putExtra("id", list.get(position).get("1"));
					it.putExtra("type", st);
					startActivity(it);
				}
			});
			return root;
		}
	}
}
