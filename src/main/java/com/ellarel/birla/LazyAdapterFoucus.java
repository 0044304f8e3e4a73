/*
 * Builds product rows for a list: each row shows a title and a description from its map, an image
 * from the app's private images directory located through GetData, and a category background when
 * the title matches a fixed English label. getView fetches the row by position, resolves the image
 * path from the product id and the constructor's text, decodes the file in two passes at reduced
 * size, then applies the label overrides. The database handle passed in is shared across rows and
 * is closed at the end of each call.
 */
package com.ellarel.birla;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class LazyAdapterFoucus extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	GetData get;
	String id, text;
	Databaseutill db;

	/**
	 * Any Context is accepted; it is used for inflation, for the package name in the image path,
	 * for GetData and for the animation.
	 */
	public LazyAdapterFoucus(Context activity,
			ArrayList<HashMap<String, String>> data, Databaseutill db, String text) {
		context = activity;
		this.data = data;
		this.db = db;
		this.text=text;
	}

	public int getCount() {
		return data.size();
	}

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
		convertView = inflater.inflate(R.layout.list_row_movie, null);
		HashMap<String, String> movie = new HashMap<String, String>();
		movie =data.get(position);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.card = (LinearLayout) convertView.findViewById(R.id.card);
		viewHolder.image = (ImageView) convertView
				.findViewById(R.id.movie_list_image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.movietitle);
		viewHolder.description = (TextView) convertView
				.findViewById(R.id.movie_description);
		convertView.setTag(viewHolder);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.title.setText(movie.get("2"));
		// The tag is key "1", a dollar sign and key "4", so "12" and "7" give "12$7"; a missing
		// key appears as "null".
		holder.title.setTag(movie.get("1")+"$"+movie.get("4"));
		holder.description.setText(movie.get("3"));
		get = new GetData(db, context);
		String product_id = movie.get("1");
		String photo = get.getProductImage(product_id,text);
		// Strips the assets/images/ prefix so "assets/images/p.jpg" resolves to
		// /data/data/<package>/images/p.jpg; a null photo would throw here.
		photo = photo.replace("assets/images/", "");
		String filename =
                "/data/data/" + context.getPackageName() + "/images/" + photo;

		File imgFile = new File(filename);
		if (imgFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only decode fills outWidth and outHeight so that the sample size for a 60
			// by 50 target can be computed before any pixels are loaded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

			// Calculate inSampleSize
			options.inSampleSize = get.calculateInSampleSize(options, 60, 50);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
					options);
			// A null bitmap means the file exists but could not be decoded, so the placeholder is
			// used, just as for a missing file.
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				 holder.image.setBackgroundResource(R.drawable.nophoto_icon);
			}

		} else {
			holder.image.setBackgroundResource(R.drawable.nophoto_icon);

		}
		// Only English labels are matched here, ignoring case, so a title in another script keeps
		// the photo or placeholder; each if is independent and sets a background that sits behind
		// any decoded bitmap.
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("SP - Herbicides")))

		{
			holder.image.setBackgroundResource(R.drawable.mherbicides);

		}
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("SP - Insecticides")))

		{
			holder.image.setBackgroundResource(R.drawable.misecticides);

		}
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("SP - Fungicide")))

		{
			holder.image.setBackgroundResource(R.drawable.mfungicides);

		}
		if (((movie.get("2")).toString().equalsIgnoreCase("Paddy")))

		{
			holder.image.setBackgroundResource(R.drawable.mpaddy);

		}
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("Corn")))

		{
			holder.image.setBackgroundResource(R.drawable.mcorn);

		}
		
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("Mustard")))

		{
			holder.image.setBackgroundResource(R.drawable.musterd);

		}
		
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("Wheat")))

		{
			holder.image.setBackgroundResource(R.drawable.mwheat);

		}
		if (((movie.get("2")).toString()
				.equalsIgnoreCase("AP - Weedicides")))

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
		Animation startAnimation;
		startAnimation = AnimationUtils.loadAnimation(context,
				R.animator.card_animation);
		holder.card.startAnimation(startAnimation);
		// Closes the constructor's handle after this row's image lookup; the same handle is given
		// to a new GetData on the next row.
		db.close();
		return convertView;
	}

	public class ViewHolder {
		LinearLayout card;
		TextView title;
		TextView description;
		ImageView image;
	}
}
