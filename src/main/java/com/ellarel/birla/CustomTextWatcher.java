/*
 * Recomputes a table row's total whenever its quantity EditText changes, then refreshes the grand
 * total in the table's last row. It finds everything by walking up the view tree: the EditText
 * sits in a LinearLayout inside a TableRow inside a TableLayout. In each row, column 2 holds the
 * rate text and column 3 holds the row total, each as child 0 of a LinearLayout.
 */
package com.ellarel.birla;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class CustomTextWatcher implements TextWatcher
{
	private EditText mEditText; 
	public CustomTextWatcher(EditText e) 
	{
		 mEditText = e;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	@Override
	public void afterTextChanged(Editable s) 
	{
		String output = String.valueOf(s);
		// Empty input counts as quantity 0. Text that parseDouble rejects, such as a lone ".",
		// throws from here.
		if (output.equalsIgnoreCase("")) 
		{
			output = "0";
		}
		LinearLayout layout = (LinearLayout)mEditText.getParent();
		View layout1 = (View)layout.getParent();
		TableRow tableRow = (TableRow)layout.getParent();
		TableLayout tableLayout = (TableLayout)tableRow.getParent();
		LinearLayout llr = (LinearLayout) tableRow.getChildAt(2);
		TextView rate = (TextView) llr.getChildAt(0);
		LinearLayout lrt = (LinearLayout) tableRow.getChildAt(3);
		TextView total = (TextView) lrt.getChildAt(0);
		
		double stotal=0;
		double qnty = Double.parseDouble(output);
		// Example: rate "12.5" and quantity 3 give 37.5, which ceil turns into "38". Rate 2 and
		// quantity 1000 give "2,000", because US grouping adds commas. The rate text is parsed
		// as-is, so it must hold a plain number.
		double	ttotal=Double.parseDouble(String.valueOf(rate.getText()))* qnty;
		stotal = Math.ceil(ttotal);
		total.setText(NumberFormat.getNumberInstance(Locale.US).format(stotal));	
		

		double sum=0;
		TableRow tableRow1 = (TableRow) tableLayout.getChildAt(tableLayout.getChildCount() - 1);
		
		LinearLayout ll =  (LinearLayout) tableRow1.getChildAt(3);
		TextView tv = (TextView) ll.getChildAt(0);
		// sum the row totals, skipping the header row and the last (grand total) row
		for (int i = 1; i < tableLayout.getChildCount() -1; i++) 
		{
			try 
			{
				TableRow trt = (TableRow) tableLayout.getChildAt(i);
				LinearLayout lat = (LinearLayout) trt.getChildAt(3);
				TextView totvalue = (TextView) lat.getChildAt(0);
				// Commas are stripped because row totals are written with US grouping, as in
				// "2,000".
				String val = String.valueOf(totvalue.getText()).replace(",", "");
				if (val.equalsIgnoreCase("")) 
				{
					val = "0";
				}	
				if (val.equalsIgnoreCase(" ")) {
					val = "0";
				}
				sum= sum+Double.parseDouble(val);
				
			} catch (Exception e) {
				// A row whose shape or total text does not parse is skipped and adds nothing to
				// the sum.
				e.getMessage();
			}
						
		}
		// The grand total is formatted with the default locale, while the row totals above use US
		// formatting.
		tv.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(sum));
	}
}
