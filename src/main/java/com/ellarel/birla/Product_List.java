/*
 * Builds the product list screen as a tab host whose labels depend on the "type" extra of the
 * hosting activity's intent. "2" gives English labels, "1" and "3" give labels in other scripts,
 * and any other value adds no tabs. Every branch hosts Product_List_Category,
 * Product_List_A_Z_Product and Product_List_Search. As in Problem, tab backgrounds are repainted
 * on each change, using the tab id as the widget child index.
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

public class Product_List extends Fragment {

	private View mRoot;

	private FragmentTabHost mTabHost;
	private String current_tab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRoot = inflater.inflate(R.layout.productlist, null);
		mTabHost = (FragmentTabHost) mRoot.findViewById(android.R.id.tabhost);
		// setup must run before addTab; tab fragments are managed by the child fragment manager
		// and placed in R.id.realtabcontent.
		mTabHost.setup(getActivity(), getChildFragmentManager(),
				R.id.realtabcontent);
		String st = "";
		try {
			// If there are no extras, the exception is caught and st stays "", so no branch
			// matches and no tabs are added.
			st = getActivity().getIntent().getExtras().getString("type", "");
		} catch (Exception e) {
			String strError = e.getMessage();
		}
		if (st.equalsIgnoreCase("2")) {

			// Ids "0" to "2" must equal the tabs' positions, because the listener below parses
			// them as child indexes.
			mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator("Category"),
					Product_List_Category.class, null);
			mTabHost.addTab(
					mTabHost.newTabSpec("1").setIndicator("A_Z Products"),
					Product_List_A_Z_Product.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("Search"),
					Product_List_Search.class, null);

		} else if (st.equalsIgnoreCase("1")) {

			mTabHost.addTab(
					mTabHost.newTabSpec("0").setIndicator("श्रेणी"),
					Product_List_Category.class, null);
			mTabHost.addTab(
					mTabHost.newTabSpec("1").setIndicator("समसत"),
					Product_List_A_Z_Product.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("खोज"),
					Product_List_Search.class, null);
		}

		else if (st.equalsIgnoreCase("3")) {

			mTabHost.addTab(
					mTabHost.newTabSpec("0").setIndicator("কেটাগরি "),
					Product_List_Category.class, null);
			mTabHost.addTab(
					mTabHost.newTabSpec("1").setIndicator("কমপ্লিট"),
					Product_List_A_Z_Product.class, null);
			mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("সার্চ"),
					Product_List_Search.class, null);
		}

		// Every tab gets the unselected colour first; the first tab is then recoloured as
		// selected.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			mTabHost.getTabWidget()
					.getChildAt(i)
					.setBackgroundColor(Color.parseColor("#96E0D2")); // unselected
		}

		// Tab "0" is current after setup, so it starts highlighted; without tabs there is none.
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

				// For example, tabId "1" parses to 1 and highlights the second tab view after all
				// tabs were reset.
				mTabHost.getTabWidget()
						.getChildAt(Integer.parseInt(tabId))
						.setBackgroundColor(Color.parseColor("#65D2BD")); // selected
			}
		});

		return mRoot;
	}

}
