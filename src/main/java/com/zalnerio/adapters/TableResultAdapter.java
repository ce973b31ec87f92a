/*
 * Binds league-table results into table_items rows, with five text fields each. A ViewHolder
 * stored as the row's tag caches the five text views, so recycled rows skip the findViewById
 * lookups.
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
 * Binds league table rows to table_items: position, team, played, goal difference and points.
 */
public class TableResultAdapter extends BaseAdapter {

	private Context context;
	private SearchClass.SearchResults[] results;

	public TableResultAdapter(Context context, SearchClass.SearchResults[] results) {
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
		// The holder is filled only for a newly inflated row. In both cases it is then read back
		// from the tag below.
		ViewHolder viewHolder = null;
		// When convertView is non-null, it was returned earlier by this method and so already
		// carries its holder tag.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(
					R.layout.table_items, null, false);
			viewHolder = new ViewHolder();

			viewHolder.pos = (TextView) row.findViewById(R.id.pos);
			viewHolder.name = (TextView) row.findViewById(R.id.name);
			viewHolder.pld = (TextView) row.findViewById(R.id.pld);
			viewHolder.gd = (TextView) row.findViewById(R.id.gd);
			viewHolder.pts = (TextView) row.findViewById(R.id.pts);

			// The tag is what lets a later getView call reuse the five looked-up views for this
			// recycled row.
			row.setTag(viewHolder);
		}
		SearchClass.SearchResults selectedResult = (SearchClass.SearchResults) getItem(position);
		// The holder is always read from the tag, both for fresh rows and for recycled ones. That
		// gives one path for binding.
		viewHolder = (ViewHolder) row.getTag();
		viewHolder.pos.setText(selectedResult.getPos());
		viewHolder.name.setText(selectedResult.getName());
		viewHolder.pld.setText(selectedResult.getPld());
		viewHolder.gd.setText(selectedResult.getGd());
		viewHolder.pts.setText(selectedResult.getPts());

		return row;
	}

	/**
	 * Holds the five text views of one row: position, name, played, goal difference and points.
	 */
	static class ViewHolder {
		TextView pos, name, pld, gd, pts;

	}
}
