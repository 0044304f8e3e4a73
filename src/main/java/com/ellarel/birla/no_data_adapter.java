/*
 * Shows one search card per map in the given list. getView inflates a new card on every call and
 * puts the map's value for key "2" into the title text. It stores the value for key "1" as the
 * title's tag and starts the card animation. getCount follows the list size, so the list passed in
 * must not be null.
 */
package com.ellarel.birla;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class no_data_adapter extends BaseAdapter {
    Context context;

    ArrayList<HashMap<String, String>> items;

    public no_data_adapter(FragmentActivity context, ArrayList<HashMap<String, String>> items) {

        this.context = context;
        this.items = items;
    }

    public class ViewHolder {
        LinearLayout card;
        private TextView title;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = mInflater.inflate(R.layout.pog_search_cardlayout, null);

        HashMap<String, String> map = new HashMap<String, String>();

        map = items.get(position);

        ViewHolder viewHolder = new ViewHolder();

        viewHolder.card = (LinearLayout) convertView.findViewById(R.id.llcard);
        viewHolder.title = (TextView) convertView
                .findViewById(R.id.pog_search_title);

        convertView.setTag(viewHolder);
        viewHolder = (ViewHolder) convertView.getTag();


        // A map without key "2" gives null here, which a TextView shows as empty text.
        viewHolder.title.setText(map.get("2"));
        viewHolder.title.setTag(map.get("1"));


        // The animation is loaded and started on every getView call, so a row replays it each time
        // it is bound again while scrolling.
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.animator.card_animation);
        viewHolder.card.startAnimation(startAnimation);

        return convertView;
    }

}
