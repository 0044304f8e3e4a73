/*
 * Supplies the rows of a side navigation list, each pairing a fixed menu label with a drawable.
 * The caller picks the label language through a type code given to the constructor, and getView
 * reads the label and the icon from parallel arrays at the same position. Every row is inflated
 * anew.
 */
package com.ellarel.birla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LeftSlideList extends BaseAdapter {
	private Context mcontext;
	/**
	 * Type code: "2" picks itemname, "1" itemname_hindi and "3" itemname_bengali; any other value
	 * leaves the title text as the layout sets it.
	 */
	String itype;

	public LeftSlideList(Context c, String type) {

		mcontext = c;
		itype = type;
	}

	String[] itemname_hindi = { "मुखपृष्ठ", "बीएस उत्पाद", "फसल सूचना",
			"समस्या", "अपडेट", "BS Sales Point", "प्रतिक्रिया" };

	String[] itemname = { "Home", "BS Product", "Crop knowledge",
			"Known Problems", "Updates", "BS Sales Point", "Share Feedback" };
	String[] itemname_bengali = { "হোম ", "বি এস প্রোডাক্ট", "ক্রপ নলেজ",
			"নোন প্রবলেম", "আপডেটস", "\u09ac\u09bf\u098f\u09b8 \u09b8\u09c7\u09b2\u09b8 \u09aa\u09df\u09c7\u09a8\u09cd\u099f", "আপনার মতামত" };

	/**
	 * Icons are indexed by the same position as the labels, so each label array and this one must
	 * stay in matching order.
	 */
	Integer[] itemimg = { R.drawable.home, R.drawable.product_listss,
			R.drawable.crop, R.drawable.problem, R.drawable.updates1,
			R.drawable.cart, R.drawable.share_info, R.drawable.editer };

	@Override
	public int getCount() {
		// The row count follows itemname's length, so every other array read in getView needs at
		// least that many entries.
		return itemname.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridView;
		// Both branches do the same work and inflate a new list_row, so a recycled convertView is
		// never reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			gridView = inflater.inflate(R.layout.list_row, null);
			TextView txt_title = (TextView) gridView.findViewById(R.id.title);
			ImageView img = (ImageView) gridView.findViewById(R.id.list_image);
			// Comparing the codes ignoring case has no effect on these digit codes, and the checks
			// are tried in the order 2, 1, 3.
			if (itype.equalsIgnoreCase("2")) {
				txt_title.setText(itemname[position]);
			} else if (itype.equalsIgnoreCase("1")) {
				txt_title.setText(itemname_hindi[position]);
			}else if(itype.equalsIgnoreCase("3")){
				txt_title.setText(itemname_bengali[position]);
			}
			img.setImageResource(itemimg[position]);
		} else {
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridView = inflater.inflate(R.layout.list_row, null);
			TextView txt_title = (TextView) gridView.findViewById(R.id.title);
			ImageView img = (ImageView) gridView.findViewById(R.id.list_image);
			if (itype.equalsIgnoreCase("2")) {
				txt_title.setText(itemname[position]);
			} else if (itype.equalsIgnoreCase("1")) {
				txt_title.setText(itemname_hindi[position]);
			}else if(itype.equalsIgnoreCase("3")){
				txt_title.setText(itemname_bengali[position]);
			}
			img.setImageResource(itemimg[position]);

		}
		return gridView;

	}
}
