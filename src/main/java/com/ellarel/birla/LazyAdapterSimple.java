/*
 * Builds one animated card view per row of a list of string maps, showing each row's title and
 * choosing an icon by matching that title against fixed crop and product names. The list is
 * supplied once to the constructor and read by position in getCount and getView. getView builds
 * every card from scratch and never reuses the recycled view. Each card's title view also carries
 * a tag that joins two other map values.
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

public class LazyAdapterSimple extends BaseAdapter {

	/**
	 * Each row map is read through the string keys "1", "2" and "3", where "2" is the displayed
	 * title.
	 */
	ArrayList<HashMap<String, String>> items;
	Context context;
	Databaseutill db;
	String text;

	public LazyAdapterSimple(Context context, ArrayList<HashMap<String, String>> items, Databaseutill db, String text) {

		this.context = context;
		this.items = items;
		this.db = db;
		this.text = text;

	}

	@Override
	public int getCount() {
		// The row count comes straight from the list, so an empty list shows no cards.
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

	// inflates a new card for each row and picks its icon from the title
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		 // A fresh card is inflated on every call without a parent, and the passed-in convertView
		 // is overwritten, so nothing is recycled.
		 convertView = mInflater.inflate(R.layout.list_item_card, null);

		HashMap<String, String> map = new HashMap<String, String>();
		map = items.get(position);

		// The holder is stored as the view's tag and read straight back, so hold and holder are
		// the same object.
		ViewHolder holder = new ViewHolder();
		holder.card = (LinearLayout) convertView.findViewById(R.id.card1);

		holder.title = (TextView) convertView.findViewById(R.id.titlecard);
		holder.img=(ImageView)convertView.findViewById(R.id.imageView1);
		convertView.setTag(holder);

		ViewHolder hold = (ViewHolder) convertView.getTag();

		// Key "2" must be present: a null title would make the first equalsIgnoreCase call below
		// throw.
		hold.title.setText(map.get("2"));
		// The tag joins keys "1" and "3" with a dollar sign, for example "7" and "x" give "7$x",
		// and a missing key becomes the text "null".
		hold.title.setTag(map.get("1") + "$" + map.get("3"));
		// These are independent ifs, not else-ifs; a title that matches none of them keeps the
		// layout's default image background.
		if(map.get("2").equalsIgnoreCase("Corn"))
		{
			hold.img.setBackgroundResource(R.drawable.corn_icon);			
		}
		if(map.get("2").equalsIgnoreCase("Wheat"))
		{
			hold.img.setBackgroundResource(R.drawable.wheat_icon);	
				
		}
		if(map.get("2").equalsIgnoreCase("Paddy"))
		{
			hold.img.setBackgroundResource(R.drawable.paddy_icon);	
			
		}
		// Early Paddy shares paddy_icon with Paddy, while Late Paddy below uses the separate
		// paddie_icon.
		if(map.get("2").equalsIgnoreCase("Early Paddy"))
		{
			hold.img.setBackgroundResource(R.drawable.paddy_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Late Paddy"))
		{
			hold.img.setBackgroundResource(R.drawable.paddie_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Potato"))
		{
			hold.img.setBackgroundResource(R.drawable.potato_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Sugarcane"))
		{
			hold.img.setBackgroundResource(R.drawable.sugarcane_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Nutrient Deficiency"))
		{
			hold.img.setBackgroundResource(R.drawable.nutrient_deficiency_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Weed"))
		{
			hold.img.setBackgroundResource(R.drawable.weed_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Disease"))
		{
			hold.img.setBackgroundResource(R.drawable.disease_icon);
				
		}
		// Unlike the other tests, this one is a case-sensitive substring match, so any title
		// containing "Pest/Insect" gets the pest icon.
		if(map.get("2").contains("Pest/Insect"))
		{
			hold.img.setBackgroundResource(R.drawable.pest_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Alliance Product"))
		{
			hold.img.setBackgroundResource(R.drawable.alliance_product_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Speciality Fertilizer"))
		{
			hold.img.setBackgroundResource(R.drawable.specialty_fertilizer_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Fertilisers"))
		{
			hold.img.setBackgroundResource(R.drawable.fertilizer_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Customized Fertilizer"))
		{
			hold.img.setBackgroundResource(R.drawable.customized_fertilizer_icon);
				
		}
		if(map.get("2").equalsIgnoreCase("Speciality Product"))
		{
			hold.img.setBackgroundResource(R.drawable.specialty_product_icon);
				
		}

		// The animation is loaded and started on each getView call, so a card animates again
		// whenever it is rebuilt on scrolling.
		Animation animation = AnimationUtils.loadAnimation(context,R.animator.card_animation);
		hold.card.startAnimation(animation);
		return convertView;
	}

	public class ViewHolder {
		LinearLayout card;
		private TextView title;
		private ImageView img;
	}
}
