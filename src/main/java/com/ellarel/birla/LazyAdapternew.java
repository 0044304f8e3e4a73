/*
 * Builds one animated dashboard card per row of a list of string maps, showing the row's title and
 * picking an icon by title. The list comes in through the constructor and is read by position in
 * getCount and getView. Each icon test accepts either an English name, compared ignoring case, or
 * a fixed escaped-Unicode literal, so titles in either form get the same drawable. Views are
 * inflated fresh on each call, and each title view carries a tag built from two other map values.
 */
package com.ellarel.birla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import database.Databaseutill;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapternew extends BaseAdapter {

	/**
	 * Rows are maps keyed by the strings "1", "2" and "3"; "2" is the title used both for display
	 * and for icon matching.
	 */
	ArrayList<HashMap<String, String>> items;
	Context context;
	Databaseutill db;
	String text;

	public LazyAdapternew(Context context,
			ArrayList<HashMap<String, String>> items,
			Databaseutill db, String text) {

		this.context = context;
		this.items = items;
		this.db = db;
		this.text = text;

	}

	@Override
	public int getCount() {
		// The size of the supplied list decides how many cards appear; an empty list yields none.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// inflates a new card for each row and picks its icon from the English or Hindi title
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// This adapter inflates list_item_card_dash rather than list_item_card, and does so again
		// on every call, replacing convertView.
		convertView = mInflater.inflate(R.layout.list_item_card_dash, null);

		HashMap<String, String> map = new HashMap<String, String>();
		map = items.get(position);

		ViewHolder holder = new ViewHolder();
		holder.card = (LinearLayout) convertView.findViewById(R.id.card1);

		holder.title = (TextView) convertView.findViewById(R.id.titlecard);
		holder.img = (ImageView) convertView.findViewById(R.id.imageView1);
		convertView.setTag(holder);

		// The holder is written to the tag and read back at once, so hold refers to the object
		// just filled in.
		ViewHolder hold = (ViewHolder) convertView.getTag();

		// A row without key "2" makes the first comparison below throw, because the title must be
		// non-null.
		hold.title.setText(map.get("2"));
		// The tag is key "1", a dollar sign, then key "3"; for example "12" and "a" give "12$a".
		hold.title.setTag(map.get("1") + "$" + map.get("3"));
		// Each test needs an exact match of the whole title, ignoring case, against either the
		// English name or the escaped literal; only the literal has to match character for
		// character, escapes included.
		if (map.get("2").equalsIgnoreCase("Corn")
				|| map.get("2").equalsIgnoreCase("\u092e\u0915\ufffd?\u0915\u093e")) {
			hold.img.setBackgroundResource(R.drawable.corn_icon);
		}
		if (map.get("2").equalsIgnoreCase("Wheat") || map.get("2").equalsIgnoreCase("\u0917\u0947\u0902\u0939\u0942\ufffd?")) {
			hold.img.setBackgroundResource(R.drawable.wheat_icon);

		}
		if (map.get("2").equalsIgnoreCase("Paddy") || map.get("2").equalsIgnoreCase("\u0927\u093e\u0928")) {
			hold.img.setBackgroundResource(R.drawable.paddy_icon);

		}
		// Early Paddy reuses paddy_icon, while Late Paddy gets paddie_icon.
		if (map.get("2").equalsIgnoreCase("Early Paddy") || map.get("2").equalsIgnoreCase("\u0905\u0917\u0947\u0924\u093e \u0927\u093e\u0928")) {
			hold.img.setBackgroundResource(R.drawable.paddy_icon);

		}
		if (map.get("2").equalsIgnoreCase("Late Paddy") || map.get("2").equalsIgnoreCase("\u092a\u093f\u091b\u0947\u0924\u093e \u0927\u093e\u0928")) {
			hold.img.setBackgroundResource(R.drawable.paddie_icon);

		}
		if (map.get("2").equalsIgnoreCase("Potato") || map.get("2").equalsIgnoreCase("\u0906\u0932\u0942")) {
			hold.img.setBackgroundResource(R.drawable.potato_icon);

		}
		if (map.get("2").equalsIgnoreCase("Sugarcane") || map.get("2").equalsIgnoreCase("\u0917\u0928\ufffd?\u0928\u093e")) {
			hold.img.setBackgroundResource(R.drawable.sugarcane_icon);

		}
		if (map.get("2").equalsIgnoreCase("Nutrient Deficiency") || map.get("2").equalsIgnoreCase("\u092a\u094b\u0937\u0915 \u0924\u0924\ufffd?\u0935\u094b\u0902 \u0915\u0940 \u0915\u092e\u0940")) {
			hold.img.setBackgroundResource(R.drawable.nutrient_deficiency_icon);

		}
		if (map.get("2").equalsIgnoreCase("Weed") || map.get("2").equalsIgnoreCase("\u0916\u0930\u092a\u0924\u0935\u093e\u0930")) {
			hold.img.setBackgroundResource(R.drawable.weed_icon);

		}
		if (map.get("2").equalsIgnoreCase("Disease") || map.get("2").equalsIgnoreCase("\u0930\u094b\u0917")) {
			hold.img.setBackgroundResource(R.drawable.disease_icon);

		}
		// The English side here is a case-sensitive substring check on "Pest/Insect", while the
		// second side is a whole-string match.
		if (map.get("2").contains("Pest/Insect") || map.get("2").equalsIgnoreCase("\u0915\u0940\u091f")) {
			hold.img.setBackgroundResource(R.drawable.pest_icon);

		}
		// The tests are not chained with else, so a later match would overwrite an earlier one; a
		// title matching none keeps the layout's default background.
		if (map.get("2").equalsIgnoreCase("Alliance Product") || map.get("2").equalsIgnoreCase("\ufffd?\u0932\u093e\u092f\u0902\u0938 \u0909\u0924\ufffd?\u092a\u093e\u0926")) {
			hold.img.setBackgroundResource(R.drawable.alliance_product_icon);

		}
		if (map.get("2").equalsIgnoreCase("Speciality Fertilizer") || map.get("2").equalsIgnoreCase("\u0935\u093f\u0936\u0947\u0937 \u0909\u0930\ufffd?\u0935\u0930\u0915")) {
			hold.img.setBackgroundResource(R.drawable.specialty_fertilizer_icon);

		}
		if (map.get("2").equalsIgnoreCase("Fertilisers") || map.get("2").equalsIgnoreCase("\u0909\u0930\ufffd?\u0935\u0930\u0915")) {
			hold.img.setBackgroundResource(R.drawable.fertilizer_icon);

		}
		if (map.get("2").equalsIgnoreCase("Customized Fertilizer") || map.get("2").equalsIgnoreCase("\u0905\u0928\ufffd?\u0915\u0942\u0932\u093f\u0924 \u0909\u0930\ufffd?\u0935\u0930\u0915")) {
			hold.img.setBackgroundResource(R.drawable.customized_fertilizer_icon);

		}
		if (map.get("2").equalsIgnoreCase("Speciality Product") || map.get("2").equalsIgnoreCase("\u0935\u093f\u0936\u093f\u0937\ufffd?\u091f \u0909\u0924\ufffd?\u092a\u093e\u0926")) {
			hold.img.setBackgroundResource(R.drawable.specialty_product_icon);

		}

		// The card animation is started every time a card is built, including when one is rebuilt
		// on scrolling.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.animator.card_animation);
		hold.card.startAnimation(animation);
		return convertView;
	}

	public class ViewHolder {
		LinearLayout card;
		private TextView title;
		private ImageView img;
	}

}
