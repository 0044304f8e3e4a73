/*
 * Adapter for a five-row menu. Each row's label comes from one of three string arrays, chosen by
 * the type passed to the constructor, and its icon from itemimg at the same position. Position
 * indexes all four arrays in parallel, so they must keep the same length and order.
 */
package com.ellarel.birla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class RightSlideList extends BaseAdapter {
    /**
     * "2" selects itemname, "1" selects itemname_hindi, "3" selects itemname_bengali, and any
     * other value leaves the layout's default title text.
     */
    String itype;
	Context mcontext;

	String[] itemname_bengali ={

			"ভাষা  পরিবর্তন",

			"App Version",

			"Terms & Condition",

			"বন্ধ",
			"\u0997\u09cb\u09aa\u09a8\u09c0\u09af\u09bc\u09a4\u09be \u09a8\u09c0\u09a4\u09bf"

	};

	String[] itemname_hindi ={

			"भाषा बदलें",

			"App Version",

			"Terms & Condition",

			"बंद करे",
			"गोपनीयता नीति"

	};
	String[] itemname ={

			"Change language with sync",

			"App Version",

			"Terms & Condition",

			"Close",
			"Privacy Policy"

	};

	Integer[] itemimg ={

			R.drawable.sync,

			R.drawable.verson_number,

			R.drawable.chk,

			R.drawable.log_out,
			R.drawable.change_password,
	};

	public RightSlideList(Context context,String type) {
		mcontext=context;
		itype=type;

	}
	@Override
	public int getCount() {
		// The count comes from itemname alone. The other label arrays and itemimg are read at the
		// same positions, so a shorter array would throw ArrayIndexOutOfBoundsException.
		return itemname.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		View rowView = null;
		// Both branches inflate a fresh list_row, so the passed-in view is not reused and every
		// row is built the same way.
		if(v==null){
			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_row, null);
			TextView textView = (TextView) rowView.findViewById(R.id.title);

			ImageView imageView = (ImageView) rowView.findViewById(R.id.list_image);
			if(itype.equalsIgnoreCase("2")){
				textView.setText(itemname[position]);
				}else if(itype.equalsIgnoreCase("1")){
				textView.setText(itemname_hindi[position]);
				}else if(itype.equalsIgnoreCase("3")){
				textView.setText(itemname_bengali[position]);
				}

			
			
			imageView.setImageResource(itemimg[position]);

		}

		else{
			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_row, null);
			TextView textView = (TextView) rowView.findViewById(R.id.title);

			ImageView imageView = (ImageView) rowView.findViewById(R.id.list_image);
			if(itype.equalsIgnoreCase("2")){
				textView.setText(itemname[position]);
				}else if(itype.equalsIgnoreCase("1")){
				textView.setText(itemname_hindi[position]);
				}else if(itype.equalsIgnoreCase("3")){
				textView.setText(itemname_bengali[position]);
				}

			
			
			imageView.setImageResource(itemimg[position]);
		}

		return rowView;
	}

}
