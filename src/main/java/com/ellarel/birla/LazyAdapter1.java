/*
 * Builds category cards for a list: each card shows the title from key "2" of its row map and,
 * when that title matches one of a fixed set of labels, a matching icon as the image background.
 * getView inflates a fresh card for every position, fills the title and its tag, runs the label
 * checks in sequence and then starts the card animation. No database or file access is involved,
 * and the icon choice depends only on the title text.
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

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter1 extends BaseAdapter {
	Context context;
	/**
	 * Kept by reference; getCount and getView read this list directly.
	 */
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	public LazyAdapter1(Context co,
			ArrayList<HashMap<String, String>> data) {
		context = co;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * getItem and getItemId give no per-row data; the title tag carries the row's key "1" and key
	 * "3" values instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new card is inflated on every call and convertView is ignored, so the holder below is
		// always new and tied to this view only.
		convertView = inflater.inflate(R.layout.list_item_card, null);
		HashMap<String, String> movie = new HashMap<String, String>();
		movie = data.get(position);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.card = (LinearLayout) convertView.findViewById(R.id.card1);
		viewHolder.title = (TextView) convertView.findViewById(R.id.titlecard);
		viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView1);
		convertView.setTag(viewHolder);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.title.setText(movie.get("2"));
		// The tag is key "1", a dollar sign and then key "3", so "5" and "2" give "5$2"; a missing
		// key appears as "null".
		holder.title.setTag(movie.get("1") + "$" + movie.get("3"));

		// Each label block is a separate if, not else-if, so every check runs, and when several
		// match, the last one to set the background wins. Matching is case-insensitive against an
		// English label or one of two other-script spellings. A title that matches no label leaves
		// the image as the layout defines it, and a null title throws at this first check.
		if (((movie.get("2")).equalsIgnoreCase("Corn"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("मक्का"))
						|| ((movie.get("2")).toString().equalsIgnoreCase("\u09ad\u09c2\u099f\u09cd\u099f\u09be"))) {

			holder.img.setBackgroundResource(R.drawable.corn_icon);

		}
		if (((movie.get("2")).equalsIgnoreCase("Seeds") ||((movie.get("2")).toString().equalsIgnoreCase("बीज")))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("বীজ")))
		{

			holder.img.setBackgroundResource(R.drawable.seedling);
		}
		if (((movie.get("2")).equalsIgnoreCase("Disease")) ||
				((movie.get("2")).toString().equalsIgnoreCase("बीमारी/रोग"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("রোগ")))
		{

			holder.img.setBackgroundResource(R.drawable.disease_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Agro Chemicals")) ||
				((movie.get("2")).toString().equalsIgnoreCase("कस्टमाइज्ड (अनुकूलित) उर्वरक"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("জোট পণ্য")))
		{

			holder.img.setBackgroundResource(R.drawable.focus_agrochemicals);
		}
		if (((movie.get("2")).equalsIgnoreCase("Wheat")) ||
				((movie.get("2")).toString().equalsIgnoreCase("गेंहूँ"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("গম")))
		{

			holder.img.setBackgroundResource(R.drawable.wheat_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Paddy")) ||
				((movie.get("2")).toString().equalsIgnoreCase("धान"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("ধান")))
		{

			holder.img.setBackgroundResource(R.drawable.paddy_icon);
		}
		// Early Paddy shares paddy_icon with plain Paddy, while Late Paddy below uses the separate
		// paddie_icon resource; exact matching keeps "Early Paddy" from also triggering the Paddy
		// block.
		if (((movie.get("2")).equalsIgnoreCase("Early Paddy")) ||
				((movie.get("2")).toString().equalsIgnoreCase("अगेता धान"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("প্রথম ধান")))
		{

			holder.img.setBackgroundResource(R.drawable.paddy_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Late Paddy")) ||
				((movie.get("2")).toString().equalsIgnoreCase("पिछेता धान"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("লেট ধান")))
		{

			holder.img.setBackgroundResource(R.drawable.paddie_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Potato")) || ((movie.get("2")).toString()
				.equalsIgnoreCase("आलू")) 
				|| ((movie.get("2")).toString().equalsIgnoreCase("আলু"))
				)
		{

			holder.img.setBackgroundResource(R.drawable.potato_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Sugarcane")) || ((movie.get("2")).toString()
				.equalsIgnoreCase("गन्ना")) || (movie.get("2")).toString()
				.equalsIgnoreCase("আখ"))
		{

			holder.img.setBackgroundResource(R.drawable.sugarcane_icon);
		}

		
		if (((movie.get("2")).equalsIgnoreCase("Nutrient Deficiency")) ||
				((movie.get("2")).toString().equalsIgnoreCase("पोषक तत्वों की कमी"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("পুষ্টির অভাব"))	)
		{

			holder.img.setBackgroundResource(R.drawable.nutrient_deficiency_icon);
		}

		if (((movie.get("2")).equalsIgnoreCase("Weed")) ||
				((movie.get("2")).toString().equalsIgnoreCase("खरपतवार"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("আগাছা")))
		{

			holder.img.setBackgroundResource(R.drawable.weed_icon);
		}

		// Disease is checked a second time with the same icon, and its first other-script
		// alternative differs from the earlier block's, so both spellings reach disease_icon; for
		// the English label the repeat changes nothing.
		if (((movie.get("2")).equalsIgnoreCase("Disease")) ||
				((movie.get("2")).toString().equalsIgnoreCase("रोग")) ||
				((movie.get("2")).toString().equalsIgnoreCase("রোগ")) )
		{

			holder.img.setBackgroundResource(R.drawable.disease_icon);
		}
		// Unlike the other checks, the English part is a case-sensitive substring test, so a title
		// such as "Pest/Insect Control" matches, but "pest/insect" does not.
		if (((movie.get("2")).contains("Pest/Insect")) ||
				((movie.get("2")).toString().equalsIgnoreCase("कीट"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("কীটপতঙ্গ"))	)
		{

			holder.img.setBackgroundResource(R.drawable.pest_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Alliance Product")) ||
				((movie.get("2")).toString().equalsIgnoreCase("एलायंस उत्पाद"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("\u098f\u09b2\u09be\u09df\u09c7\u09a8\u09cd\u09b8 \u09aa\u09cd\u09b0\u09cb\u09a1\u09be\u0995\u09cd\u099f"))	)
		{

			holder.img.setBackgroundResource(R.drawable.alliance_product_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Speciality Fertiliser")) || ((movie.get("2")).toString()
				.equalsIgnoreCase("विशेष उर्वरक"))
				|| ((movie.get("2")).toString().equalsIgnoreCase("বিশেষ  সার"))	)
		{

			holder.img
					.setBackgroundResource(R.drawable.specialty_fertilizer_icon);
		}
		// The fertiliser labels are matched exactly too, so "Speciality Fertiliser" and
		// "Customized Fertiliser" never fall into this block, and each keeps its own icon.
		if (((movie.get("2")).equalsIgnoreCase("Fertilisers")) || ((movie.get("2")).toString()
				.equalsIgnoreCase("उर्वरक"))
				|| ((movie.get("2")).toString().equalsIgnoreCase("সার"))	)
		{

			holder.img.setBackgroundResource(R.drawable.fertilizer_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Customized Fertiliser")) ||
				((movie.get("2")).toString().equalsIgnoreCase("अनुकूलित उर्वरक"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("নিজস্ব সার"))	)
		{

			holder.img
					.setBackgroundResource(R.drawable.customized_fertilizer_icon);
		}
		if (((movie.get("2")).equalsIgnoreCase("Speciality Product")) ||
				((movie.get("2")).toString().equalsIgnoreCase("विशिष्ट उत्पाद")) 
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("বিশেষ প্রোডাক্ট"))	)
		{

			holder.img.setBackgroundResource(R.drawable.specialty_product_icon);
		}
		// The animation is reloaded and started on each getView call, so it replays whenever a
		// card is built.
		Animation startAnimation;
		startAnimation = AnimationUtils.loadAnimation(context,
				R.animator.card_animation);
		holder.card.startAnimation(startAnimation);
		return convertView;
	}

	/**
	 * Its fields are private yet reachable from getView, because an outer class can access the
	 * private members of its nested class.
	 */
	public class ViewHolder {
		LinearLayout card;
		private TextView title;
		private ImageView img;
	};
}
