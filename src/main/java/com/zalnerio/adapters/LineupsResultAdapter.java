/*
 * Lists lineup entries as single-text rows, where an entry whose title is one space is a player
 * and any other title is a heading. Rows are recycled through a ViewHolder tag on lineups_items,
 * and the branch below sets both text and background so a reused row does not keep the other
 * kind's look.
 */
package com.zalnerio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerio.masterclass.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LineupsResultAdapter extends BaseAdapter {

	private Context context;
	private SearchClass.SearchResults[] results;
	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public LineupsResultAdapter(Context context, SearchClass.SearchResults[] results) {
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
		ViewHolder viewHolder = null;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(
					R.layout.lineups_items, null, false);
			viewHolder = new ViewHolder();

			viewHolder.player_name = (TextView) row.findViewById(R.id.player_name);
			viewHolder.title = (TextView) row.findViewById(R.id.title);

			row.setTag(viewHolder);
		}
		SearchClass.SearchResults selectedResult = (SearchClass.SearchResults) getItem(position);
		viewHolder = (ViewHolder) row.getTag();
		// Only a title of exactly one space marks a player row; an empty title or two spaces would
		// be drawn as a heading.
		if (selectedResult.getTitle().equals(" ")) {
			viewHolder.player_name.setText(selectedResult.getPlayer());
			// A recycled heading row loses its black background.
			viewHolder.player_name.setBackgroundResource(0);
		}
		else{
			viewHolder.player_name.setText(selectedResult.getTitle());
			// Black background sets heading rows apart from player rows, whose background is
			// cleared in the branch above.
			viewHolder.player_name.setBackgroundColor(Color.BLACK);
		}
		return row;
	}

	static class ViewHolder {
		TextView player_name, title;

	}
}
