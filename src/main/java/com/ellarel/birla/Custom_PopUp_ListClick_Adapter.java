/*
 * Fills a single popup row from a list of strings. Indexes 1 and 2 are the first title and
 * description, and 3 and 4 are the second pair; index 0 is not read. The image is chosen by
 * matching the first title against fixed stage names. Any exception in getView is caught, so the
 * view is returned partly filled, or convertView is returned if inflation itself failed.
 */
package com.ellarel.birla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Custom_PopUp_ListClick_Adapter extends BaseAdapter
{
	LayoutInflater inflator;
	Context context;
	String Image,Title,Discription;
	ArrayList<String>alist;
	public Custom_PopUp_ListClick_Adapter(Context context,ArrayList<String>alist) {
		this.context = context;
		this.alist =alist;
		try {
			inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		} catch (Exception e) {
			e.getMessage();
		}
		
	}
	@Override
	public int getCount() 
	{
		// Always one row, whatever the size of the list.
		return 1;
		
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi=convertView;
		try
		{
			// A new view is inflated on each call, and convertView serves only as the fallback
			// return value when inflation throws.
			vi = inflator.inflate(R.layout.custom_popup_listclick, null);
			TextView Title1= (TextView) vi.findViewById(R.id.crop_customlist_Title1);
			// The list must hold at least five entries; a shorter list makes get throw, and the
			// fields set before that point stay filled.
			Title1.setText(alist.get(1));
			Title=alist.get(1);
			TextView Discription1=(TextView) vi.findViewById(R.id.crop_customlist_des1);
			Discription1.setText(alist.get(2));
			
			
			TextView Title2= (TextView) vi.findViewById(R.id.crop_customlist_Title2);
			Title2.setText(alist.get(3));
			
			TextView Discription2 = (TextView) vi.findViewById(R.id.crop_customlist_des2);
			Discription2.setText(alist.get(4));
						
			ImageView Image = (ImageView) vi.findViewById(R.id.crop_customlist_image);
			
			// compareTo == 0 requires an exact, case-sensitive match: "Heading" selects the
			// heading drawable, but "heading" falls through to ic_launcher. A null title throws
			// and leaves the image unset.
			if (alist.get(1).compareTo("Active Tillering")==0) {
				
				Image.setBackgroundResource(R.drawable.active_till12);
				
			}else if(alist.get(1).compareTo("Panicle Initiation")==0)
				
			{
				Image.setBackgroundResource(R.drawable.panicle);	
			}
			else if(alist.get(1).compareTo("Heading")==0)
			{
				Image.setBackgroundResource(R.drawable.heading);	
			}
			
			else if(alist.get(1).compareTo("Harvest")==0)
			{
				Image.setBackgroundResource(R.drawable.harvest);
			}
			else if(alist.get(1).compareTo("Post Sowing Nursery")==0)
			{
				Image.setBackgroundResource(R.drawable.post_sowing);	
			}
			else if(alist.get(1).compareTo("Late Nursery")==0)
			{
				Image.setBackgroundResource(R.drawable.late_nusery);	
			}
			else if(alist.get(1).compareTo("Land Preperation")==0)
			{
				Image.setBackgroundResource(R.drawable.land_pre);	
			}
			else if(alist.get(1).compareTo("Sowing Transplanting")==0)
			{
				Image.setBackgroundResource(R.drawable.sowing_trans);	
			}
			else if(alist.get(1).compareTo("Vegetative Growth Stage")==0)
			{
				Image.setBackgroundResource(R.drawable.vegetative_growth);	
			}
			else {
				Image.setBackgroundResource(R.drawable.ic_launcher);
			}
			
		}catch (Exception e) {
			e.getMessage();
			
		}
		return vi;
	}
	
}
