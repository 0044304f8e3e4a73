/*
 * Builds the problem screen as a tab host whose labels depend on the "type" extra of the hosting
 * activity's intent. "2" gives English labels, "1" and "3" give labels in other scripts, and any
 * other value adds no tabs. Every branch hosts the same three fragments: ProblemCategory,
 * Problem_A_Z_Product and ProblemSearch. Tab backgrounds are repainted on each change, using each
 * tab id as the index of its view in the tab widget.
 */
package com.ellarel.birla;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

public class Problem extends Fragment {

	private View mRoot;

	private FragmentTabHost mTabHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRoot = inflater.inflate(R.layout.crop, null);
		mTabHost = (FragmentTabHost) mRoot.findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; tab fragments are managed by the child fragment
		// manager and placed in R.id.realtabcontent.
		mTabHost.setup(getActivity(), getChildFragmentManager(),
				R.id.realtabcontent);
		String st = "";
		try {
			// If there are no extras, the exception is caught and st stays "", which matches no
			// branch below, so the host gets no tabs.
			st = getActivity().getIntent().getExtras().getString("type", "");
		} catch (Exception e) {
			String strError = e.getMessage();
		}
		if (st.equalsIgnoreCase("2")) {

			// Tab ids "0", "1" and "2" are also used as child indexes by the change listener, so
			// each id must equal its tab's position in the order the tabs are added.
			mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator("Category"),
					ProblemCategory.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator("A-Z"),
					Problem_A_Z_Product.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("Search"),
					ProblemSearch.class, null);

		} else if (st.equalsIgnoreCase("1")) {

			mTabHost.addTab(
					mTabHost.newTabSpec("0").setIndicator("श्रेणी"),
					ProblemCategory.class, null);
			mTabHost.addTab(
					mTabHost.newTabSpec("1").setIndicator("समसत"),
					Problem_A_Z_Product.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("खोज"),
					ProblemSearch.class, null);

		} else if (st.equalsIgnoreCase("3")) {

			mTabHost.addTab(
					mTabHost.newTabSpec("0").setIndicator("কেটাগরি"),
					ProblemCategory.class, null);
			mTabHost.addTab(
					mTabHost.newTabSpec("1").setIndicator("কমপ্লিট"),
					Problem_A_Z_Product.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("সার্চ"),
					ProblemSearch.class, null);

		}

		// Every tab first gets the unselected colour; the first tab is then recoloured as
		// selected.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			mTabHost.getTabWidget()
					.getChildAt(i)
					.setBackgroundColor(Color.parseColor("#96E0D2")); // unselected
		}

		// Tab "0" is the current tab after setup, so it starts highlighted; without tabs there is
		// none.
		if (mTabHost.getTabWidget().getChildCount() > 0) {
			mTabHost.getTabWidget()
					.getChildAt(Integer.parseInt("0"))
					.setBackgroundColor(Color.parseColor("#65D2BD")); // selected
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// For loop for tabs. You can also write if case for
				// individual tab.
				for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
					mTabHost.getTabWidget()
							.getChildAt(i)
							.setBackgroundColor(Color.parseColor("#96E0D2")); // unselected
				}

				// tabId is parsed to an int and used as the widget child index, so selecting tab
				// "2" highlights the third tab view; this holds only while ids match positions.
				mTabHost.getTabWidget()
						.getChildAt(Integer.parseInt(tabId))
						.setBackgroundColor(Color.parseColor("#65D2BD")); // selected
			}
		});

		return mRoot;
	}

}
