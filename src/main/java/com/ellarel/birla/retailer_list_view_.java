/*
 * Turns a list of groups into cards, where each group is a list of string maps and each map
 * becomes one numbered row inside the card's parent layout. getView inflates the card, sets its
 * title from the "type" extra of the launching activity's intent, then calls row for each map. row
 * builds that row's views in code and may recolour the card title. Because row writes to the title
 * field that getView has just assigned, row must only run inside getView after that assignment.
 */
package com.ellarel.birla;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class retailer_list_view_ extends BaseAdapter {
    /**
     * The outer list has one entry per card and the inner list holds the rows of that card; each
     * map is read by keys "1" (row tag) and "2" (shown name).
     */
    ArrayList<ArrayList<HashMap<String, String>>> groups;
    SimpleDateFormat dateFormat;
    Myspinner[] statusOptions;

    Context context;
    View rootView;
    LinearLayout card;
    private TableRow row;
    private TextView title;
    TextView txtav;
    private String st = "";
    String[] extraStrings;

    public retailer_list_view_(FragmentActivity context,
                               ArrayList<ArrayList<HashMap<String, String>>> groups) {
        this.groups = groups;
        this.context = context;
        // The activity's intent must carry extras; if the "type" key is missing, st becomes null
        // and the equalsIgnoreCase call in getView then throws.
        st = context.getIntent().getExtras().getString("type");

    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        statusOptions = new Myspinner[3];
        statusOptions[0] = new Myspinner("Open", "1", "");
        statusOptions[1] = new Myspinner("Close", "2", "");
        statusOptions[2] = new Myspinner("Cancel Meeting", "3", "");


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new card is inflated for every position instead of reusing convertView, so rows added
        // below never pile up on a recycled card.
        convertView = inflater.inflate(R.layout.activity_alert_cardlayout, null);

        ArrayList<HashMap<String, String>> list = groups.get(position);

        card = (LinearLayout) convertView.findViewById(R.id.llcard);
        title = (TextView) convertView.findViewById(R.id.activity_alert_title);
        LinearLayout parent_layout = (LinearLayout) convertView.findViewById(R.id.parent);


        // The title is set inside the loop, so an empty group leaves the layout's default title
        // text unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (st.equalsIgnoreCase("2")) {
                title.setText("Retailer list");
            } else {
                title.setText("खुदरा व्यापारी");
            }
            // For each map: i becomes the view id, key "1" the tag, i + 1 the shown number (the
            // first row shows "1") and key "2" the name. Type, address and status go in as empty
            // strings, and the extra array holds only "date". A map missing "1" or "2" makes
            // toString throw a NullPointerException.
            parent_layout.addView((row(i, list.get(i).get("1").toString(), ("" + (i + 1)), list.get(i).get("2").toString(), "", "", new String[]{"date"}, "")));


        }

        return convertView;
    }

    /**
     * Builds one horizontal row. On the left, a box holds the bold, centred index label, coloured
     * by status_id. On the right, a vertical column holds the name, type and address, while the
     * email and status labels are created GONE. id_l is set as the tag on both the row and the
     * label, so a handler on either can read it.
     */
    @SuppressLint("SimpleDateFormat")
    public View row(int id, String id_l, String index, String name, String type, String address, String[] extraStrings, String status_id) {
        LinearLayout Alert_layout = new LinearLayout(context);
        Alert_layout.setId(id);

        Alert_layout.setTag(id_l);
        LinearLayout.LayoutParams Alert_layout_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Alert_layout_lp.setMargins(0, 0, 0, 2);

        Alert_layout.setLayoutParams(Alert_layout_lp);
        Alert_layout.setOrientation(LinearLayout.HORIZONTAL);


        LinearLayout icn_layout = new LinearLayout(context);
        icn_layout.setId(0);
        // Weight 4 here, set against weight 1 on reply_layout, shares the row's width between the
        // number box and the text column.
        LinearLayout.LayoutParams icn_layout_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, (float) 4.0);
        icn_layout.setLayoutParams(icn_layout_lp);
        icn_layout.setPadding(4, 4, 4, 4);
        icn_layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView Alert_label = new TextView(context);
        // Child ids 0 to 7 repeat in every row, so they tell a view's role only within its own
        // row.
        Alert_label.setId(0);
        LinearLayout.LayoutParams Alert_label_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        Alert_label.setLayoutParams(Alert_label_lp);
        Alert_label.setText(index);
        Alert_label.setTypeface(null, Typeface.BOLD);
        Alert_label.setTextColor(Color.WHITE);
        // A status_id of "2" or "1" gets its own background. Every other value, including the
        // empty string getView passes, gets the third colour.
        if (status_id.equalsIgnoreCase("2")) {
            Alert_label.setBackgroundColor(Color
                    .parseColor("#006301"));
        } else if (status_id.equalsIgnoreCase("1")) {
            Alert_label.setBackgroundColor(Color
                    .parseColor("#ff5b02"));
        } else {
            Alert_label.setBackgroundColor(Color
                    .parseColor("#ffbe00"));
        }
        Alert_label.setTag(id_l);
        Alert_label.setGravity(Gravity.CENTER);
        Alert_label.setTextSize(25.0f);


        LinearLayout reply_layout = new LinearLayout(context);
        reply_layout.setId(1);
        LinearLayout.LayoutParams reply_layout_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        reply_layout.setLayoutParams(reply_layout_lp);
        reply_layout.setPadding(4, 4, 4, 4);
        reply_layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setId(2);
        LinearLayout.LayoutParams innerLayout_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        innerLayout.setLayoutParams(innerLayout_lp);
        innerLayout.setOrientation(LinearLayout.VERTICAL);

        TextView sourcetxt = new TextView(context);
        sourcetxt.setId(3);
        LinearLayout.LayoutParams sourcetxt_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sourcetxt.setLayoutParams(sourcetxt_lp);
        sourcetxt.setText(name);
        sourcetxt.setTypeface(null, Typeface.BOLD);
        sourcetxt.setTextColor(Color.parseColor("#ff444444"));


        TextView emailtxt = new TextView(context);
        emailtxt.setId(4);
        LinearLayout.LayoutParams emailtxt_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emailtxt.setLayoutParams(emailtxt_lp);
        emailtxt.setText("Email");
        // GONE keeps the view out of the layout so it takes no space until it is made visible.
        emailtxt.setVisibility(View.GONE);
        emailtxt.setTextSize(12.0f);


        TextView messagetxt = new TextView(context);
        messagetxt.setId(5);
        LinearLayout.LayoutParams messagetxt_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messagetxt.setLayoutParams(messagetxt_lp);
        messagetxt.setText(type);
        messagetxt.setTextSize(14.0f);



        TextView datetxt = new TextView(context);
        datetxt.setId(6);
        LinearLayout.LayoutParams datetxt_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        datetxt.setLayoutParams(datetxt_lp);
        datetxt.setText(address);
        datetxt.setTextColor(Color.parseColor("#ff666666"));
        datetxt.setTextSize(14.0f);


        TextView statustxt = new TextView(context);
        statustxt.setId(7);
        LinearLayout.LayoutParams statustxt_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        statustxt.setLayoutParams(statustxt_lp);
        statustxt.setText("Status");
        statustxt.setTextColor(Color.parseColor("#ff666666"));
        statustxt.setTextSize(14.0f);
        statustxt.setVisibility(View.GONE);


        // Adding ---------------------------------
        icn_layout.addView(Alert_label);
        innerLayout.addView(sourcetxt);
        innerLayout.addView(emailtxt);
        innerLayout.addView(messagetxt);

        innerLayout.addView(datetxt);
        innerLayout.addView(statustxt);

        reply_layout.addView(innerLayout);
        Alert_layout.addView(icn_layout);
        Alert_layout.addView(reply_layout);

        // M/d/yyyy does not pad, so the seventh of March is written 3/7 followed by the four-digit
        // year. extraStrings[0] must match that exact form to count as today, and extraStrings
        // must hold at least one element or the index throws.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(
                "M/d/yyyy");
        String stringDate = dateFormat.format(new Date());
        // Highlight the card title when the first extra value is today's date
        if (extraStrings[0].equals(stringDate)) {
            // This recolours the shared card title, so a single matching row turns the whole
            // card's title green and it stays green.
            title.setTextColor(Color.GREEN);
        }

        return Alert_layout;
    }


}
