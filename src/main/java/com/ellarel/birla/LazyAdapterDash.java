/*
 * Supplies a list of text-only cards, each showing the value under key "2" of its row map in the
 * titlecard view. Positions serve as both item and id, and each getView call inflates a new card
 * from list_item_card_dash.
 */
package com.ellarel.birla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapterDash extends BaseAdapter {

    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    Context mcontext;

    public LazyAdapterDash(Context c, ArrayList<HashMap<String, String>> data) {
        mcontext = c;
        this.data = data;
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int position) {

        // The position itself is returned as the item and, below, as the id, so position 3 gives
        // item 3 and id 3.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Both branches inflate a new card and set the title in the same way, so a recycled
        // convertView is never reused and the result does not depend on whether one is passed.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_item_card_dash, null);
            HashMap<String, String> movie = new HashMap<String, String>();
            movie = data.get(position);
            TextView title = (TextView) v.findViewById(R.id.titlecard);
            title.setText(movie.get("2"));

        } else {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_item_card_dash, null);
            HashMap<String, String> movie = new HashMap<String, String>();
            movie = data.get(position);
            TextView title = (TextView) v.findViewById(R.id.titlecard);
            title.setText(movie.get("2"));
        }
        return v;
    }


}
