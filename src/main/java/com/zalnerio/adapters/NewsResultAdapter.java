/*
 * Shows an array of search results as a plain list in which each row is a single text view holding
 * the item's title. Row views are recycled through convertView.
 */
package com.zalnerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerio.masterclass.R;

/**
 * Binds news items to list_text rows, each showing the item's title.
 */
public class NewsResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The array is held as given, so getCount, getItem and the click position all index this same
	 * array.
	 */
	private SearchClass.SearchResults[] results;

	public NewsResultAdapter(Context context, SearchClass.SearchResults[] results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.length;
	}

	@Override
	public Object getItem(int position) {
		return results[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		// A new row is inflated only when the list offers no view to recycle. A recycled row keeps
		// its view and only gets its text replaced below.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(
					R.layout.list_text, null, false);
		}
		// The cast of the whole row to TextView assumes the root of list_text is itself a
		// TextView. A layout with a wrapper root would throw a ClassCastException here.
		SearchClass.SearchResults selectedResult = (SearchClass.SearchResults) getItem(position);
		((TextView) row).setText(selectedResult.getTitle());

		return row;
	}
}
