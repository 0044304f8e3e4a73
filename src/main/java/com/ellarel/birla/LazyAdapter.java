/*
 * Builds product rows for a list: each row shows a title and a description from a string-keyed
 * map, an image read from the app's private images directory, and for some titles a fixed category
 * background. getView takes the row map by position and asks GetData for the product's image path,
 * using the product id and the text given to the constructor. It then decodes that file at reduced
 * size and lets title matches override the background. The database handle given to the
 * constructor is shared by every row and is closed at the end of each getView call.
 */
package com.ellarel.birla;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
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
import database.GetData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	Databaseutill db;
	GetData get;
	/**
	 * text is passed unchanged to getProductImage together with each row's product id.
	 */
	String id, text;

	public LazyAdapter(FragmentActivity activity,
			ArrayList<HashMap<String, String>> data, Databaseutill db, String text) {
		context = activity;
		this.data = data;
		this.db = db;
		this.text = text;
	}

	/**
	 * Row count is the size of the list given to the constructor, which is kept by reference
	 * rather than copied.
	 */
	public int getCount() {
		return data.size();
	}

	/**
	 * No item object is exposed; each row's identifying values are carried on the title's tag
	 * instead.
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
		Bitmap bitmap;
		// A new row is inflated on every call and convertView is not reused, so each row gets
		// fresh views and a freshly started animation.
		convertView = inflater.inflate(R.layout.list_row_movie, null);
		HashMap<String, String> movie = new HashMap<String, String>();
		movie = data.get(position);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.card = (LinearLayout) convertView.findViewById(R.id.card);
		viewHolder.image = (ImageView) convertView
				.findViewById(R.id.movie_list_image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.movietitle);
		viewHolder.description = (TextView) convertView
				.findViewById(R.id.movie_description);
		convertView.setTag(viewHolder);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Map keys are the strings "1" to "4": "2" is the title, "3" the description and "1" the
		// product id.
		holder.title.setText(movie.get("2"));
		// The tag joins key "1" and key "4" with a dollar sign, so "12" and "7" give "12$7"; a
		// missing key appears as the text "null" in the string.
		holder.title.setTag(movie.get("1") + "$" + movie.get("4"));
		holder.description.setText(movie.get("3"));
		get = new GetData(db, context);
		String product_id = movie.get("1");
		// The replace below throws a NullPointerException if this lookup returns null.
		String photo = get.getProductImage(product_id, text);
		// Only the file name is kept, so "assets/images/a.png" becomes "a.png", which resolves to
		// /data/data/<package>/images/a.png.
		photo = photo.replace("assets/images/", "");
		String filename = "/data/data/" + context.getPackageName()
				+ "/images/" + photo;
		File imgFile = new File(filename);
		if (imgFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image's dimensions into options and allocates no
			// pixels, so the sample size for the 60 by 50 target can be chosen before the real
			// decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

			// Calculate inSampleSize
			options.inSampleSize = get.calculateInSampleSize(options, 60, 50);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			// The second pass decodes with the chosen sample size; decodeFile returns null for a
			// file it cannot decode, and that falls back to the placeholder.
			bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
					options);
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setBackgroundResource(R.drawable.nophoto_icon);
			}

		} else {
			holder.image.setBackgroundResource(R.drawable.nophoto_icon);

		}
		// Title checks run after the photo step, and each is an independent if that sets a
		// background resource when the English label or one of two other-script spellings matches,
		// ignoring case. A background is drawn behind any bitmap set with setImageBitmap, so a
		// decoded photo still shows on top. A null title throws here.
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("SP - Herbicides"))
			|| ((movie.get("2")).toString()
				.equalsIgnoreCase("एसपी-शाकनाशी"))
				|| ((movie.get("2")).toString()
				.equalsIgnoreCase("এস পি- হার্বিসাইডস")))
		{

			holder.image.setBackgroundResource(R.drawable.mherbicides);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("SP - Insecticides"))
			|| ((movie.get("2")).toString().equalsIgnoreCase("एसपी-कीटनाशक"))
			|| ((movie.get("2")).toString().equalsIgnoreCase("এস পি- ইনসেক্টসাইডস"))) 
		{

			holder.image.setBackgroundResource(R.drawable.misecticides);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("SP - Fungicide")) 
				|| ((movie.get("2")).toString().equalsIgnoreCase("एसपी-फफूंदीनाशक"))
				|| ((movie.get("2")).toString().equalsIgnoreCase("এস পি- ফাঙ্গিসাইডস"))
				)
		{

			holder.image.setBackgroundResource(R.drawable.mfungicides);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("Paddy")) || ((movie.get("2")).toString().equalsIgnoreCase("धान"))
				|| ((movie.get("2")).toString().equalsIgnoreCase("ধান")))

		{

			holder.image.setBackgroundResource(R.drawable.mpaddy);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("Corn"))
				|| ((movie.get("2")).toString()
						.equalsIgnoreCase("मक्का"))
						|| ((movie.get("2")).toString().equalsIgnoreCase("\u09ad\u09c2\u099f\u09cd\u099f\u09be"))) {

			holder.image.setBackgroundResource(R.drawable.mcorn);

		}

		if (((movie.get("2")).toString().equalsIgnoreCase("Mustard")) 
				|| ((movie.get("2")).toString()
				.equalsIgnoreCase("सरसों"))
				|| ((movie.get("2")).toString().equalsIgnoreCase("সরিষা"))) {

			holder.image.setBackgroundResource(R.drawable.musterd);

		}

		if (((movie.get("2")).toString().equalsIgnoreCase("Wheat")
				)
				|| ((movie.get("2")).toString()
				.equalsIgnoreCase("गेंहूँ")
				|| ((movie.get("2")).toString().equalsIgnoreCase("গম")))) {

			holder.image.setBackgroundResource(R.drawable.mwheat);

		}
		// The AP labels have no other-script alternatives, so only the English text, in any case,
		// selects these icons.
		if (((movie.get("2")).toString().equalsIgnoreCase("AP - Weedicides")))

		{

			holder.image.setBackgroundResource(R.drawable.mweedicide);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("AP - Insecticide")))

		{

			holder.image.setBackgroundResource(R.drawable.misecticides);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("AP - Fungicides")))

		{

			holder.image.setBackgroundResource(R.drawable.mfungicides);

		}
		// The animation is loaded and started on every call, so it plays each time a row is built,
		// including when scrolling brings the row back.
		Animation startAnimation;
		startAnimation = AnimationUtils.loadAnimation(context,
				R.animator.card_animation);
		holder.card.startAnimation(startAnimation);
		// The handle passed to the constructor is closed once per row, after getProductImage has
		// used it for this row.
		db.close();
		return convertView;
	}

	/**
	 * Groups the row's views; it is set as the row's tag and read straight back within the same
	 * call.
	 */
	public class ViewHolder {
		LinearLayout card;
		TextView title;
		TextView description;
		ImageView image;
	}
}
