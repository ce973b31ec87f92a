/*
 * A list adapter over a fixed set of five labels. Count, item and id all come from icon_label, and
 * each row inflates list_text with the label at that position as its text. The icon array is empty
 * and is not read here.
 */
package com.zalnerio.masterclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per entry of icon_label, which getView shows.
 */
public class Service1_List extends BaseAdapter
	{
	 // references to our images
	 
	 public Integer[] icon = {
			
								};
	 TextView tv;
	 Context context;
	 public String [] icon_label = {
			 "Red",
			 "White",
			 "Champagne",
			 "Sambaza",
			 "Sparkling",
			};
	 public Service1_List(Context c)
	  {
	  context = c;
	  }
	 /**
	  * Five rows, one per label.
	  */
	 public int getCount() {return icon_label.length;}

	 public Object getItem(int position) {return icon_label[position];}

	 /**
	  * The row id is the position.
	  */
	 public long getItemId(int position) {return position;}

	 public View getView(int position, View convertView, ViewGroup parent)
	  {
	  
	  LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  // A new row is inflated on each call and convertView is not reused; tv ends up holding the
	  // text view of the row built last.
	  View MyView = li.inflate(R.layout.list_text, null);
	  
	  tv = (TextView) MyView.findViewById(R.id.text);
	  tv.setText(icon_label[position]);
	 
	  
	  return MyView;
	  }
	 
	}
