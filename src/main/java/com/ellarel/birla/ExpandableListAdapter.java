/*
 * Feeds an ExpandableListView from a list of group maps and a map from each group map to its child
 * maps. Groups and children are drawn the same way: key "2" is the shown text and key "1" is
 * stored as the TextView's tag. Groups are shown in bold.
 */
package com.ellarel.birla;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Activity context;
	/**
	 * HashMap equality compares contents, so a group finds its children by value. Two groups with
	 * equal contents share one child list.
	 */
	private Map<HashMap<String, String>, List<HashMap<String, String>>> laptopCollections;
	private List<HashMap<String, String>> laptops;

	public ExpandableListAdapter(Activity context,
			List<HashMap<String, String>> laptops,
			Map<HashMap<String, String>, List<HashMap<String, String>>> laptopCollections) {
		this.context = context;
		this.laptopCollections = laptopCollections;
		this.laptops = laptops;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Throws NullPointerException when the group has no entry in the collection map.
		// getChildrenCount does the same.
		return laptopCollections.get(laptops.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Reuses convertView when given, so only the text and tag are reset on recycled rows.
	 */
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


		HashMap<String, String> laptopmap = (HashMap<String, String>) getChild(groupPosition, childPosition);
		LayoutInflater inflater = context.getLayoutInflater();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_item, null);
		}

		TextView item = (TextView) convertView.findViewById(R.id.laptop);
		item.setText(laptopmap.get("2"));
		item.setTag(laptopmap.get("1"));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return laptopCollections.get(laptops.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return laptops.get(groupPosition);
	}

	public int getGroupCount() {
		return laptops.size();
	}

	/**
	 * Ids are positions, and hasStableIds reports true for them.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HashMap<String, String> laptopmap = (HashMap<String, String>) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.group_item, null);
		}
		TextView item = (TextView) convertView.findViewById(R.id.laptop);
		item.setTypeface(null, Typeface.BOLD);
		item.setText(laptopmap.get("2"));
		item.setTag(laptopmap.get("1"));
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
