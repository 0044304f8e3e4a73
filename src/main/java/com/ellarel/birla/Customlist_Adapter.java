/*
 * Adapts a list of string maps to ListView rows. Each map fills one row: key "2" is the name, key
 * "1" is stored as the name view's tag, and key "3" is the comment. Every row shows the same arrow
 * image, and getItem and getItemId return fixed values instead of row data.
 */
package com.ellarel.birla;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Customlist_Adapter extends BaseAdapter 
{
	ArrayList<HashMap<String, String>>data;
	LayoutInflater inflator;
	int []values;
	public Customlist_Adapter(ArrayList<HashMap<String, String>>data,FragmentActivity activity, int values[])
	{
		this.data=data;
		this.values=values;
		inflator=activity.getLayoutInflater();
	}
		@Override
	public int getCount()
	{
			try {
				data.size();
			} catch (Exception e) {
				e.getMessage();
			}
		// The row count equals the number of maps, one row per map.
		return data.size();
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		View vi=convertView;
		// Each call inflates a new row and does not reuse convertView.
		vi = inflator.inflate(R.layout.all_tabs_custom_list, null);
		
		HashMap<String,String>hp=new HashMap<String, String>();
		hp=data.get(position);
		
	ImageView image = (ImageView) vi.findViewById(R.id.avatar);
	TextView tname = (TextView) vi.findViewById(R.id.name);
	TextView tcomment = (TextView) vi.findViewById(R.id.comment);

	tname.setText(hp.get("2"));
	// Key "1" is kept as the tag on the name view, where it can be read back later with getTag,
	// without being displayed.
	tname.setTag(hp.get("1"));
	tcomment.setText(hp.get("3"));

			image.setBackgroundResource(R.drawable.arrow_image);

	
		return vi;
	}

}
