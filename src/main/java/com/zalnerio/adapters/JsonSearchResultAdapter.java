/*
 * Shows fixtures as list rows with both team names, the time and a reformatted date. Rows are
 * recycled through a ViewHolder tag on the inflated dashboard_items layout, and every call
 * rewrites all four text views so no value from a previous item stays on a reused row.
 */
package com.zalnerio.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerio.masterclass.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonSearchResultAdapter extends BaseAdapter {

	private Context context;
	private SearchClass.SearchResults[] results;
	/**
	 * Parses the feed's date, expected as year-month-day; getView reads it for each row.
	 */
	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	

	public JsonSearchResultAdapter(Context context,
			SearchClass.SearchResults[] results) {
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
					R.layout.dashboard_items, null, false);
			viewHolder = new ViewHolder();

			viewHolder.team_a = (TextView) row.findViewById(R.id.team_a);
			viewHolder.team_b = (TextView) row.findViewById(R.id.team_b);
			viewHolder.time = (TextView) row.findViewById(R.id.time);
		    viewHolder.date = (TextView) row.findViewById(R.id.date);

			row.setTag(viewHolder);
		}
		SearchClass.SearchResults selectedResult = (SearchClass.SearchResults) getItem(position);
		viewHolder = (ViewHolder) row.getTag();
		
		viewHolder.team_a.setText(selectedResult.getHome_team());
		viewHolder.team_b.setText(selectedResult.getAway_team());
		
		// Time is passed through Html.fromHtml, so any markup or entities in the feed value are
		// rendered rather than shown raw.
		viewHolder.time.setText(Html.fromHtml(selectedResult.getTime()));
		String dateString = null;
		
		// Output pattern gives the weekday and month as short names followed by day and four-digit
		// year; a new formatter is built on every call.
		SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd yyyy");
		Date d = null;
		try {
			d = sdf.parse(selectedResult.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// leave the date empty when it could not be parsed
		if (d != null) {
			dateString = sdf1.format(d);
		}
		viewHolder.date.setText(dateString);

		return row;
	}

	static class ViewHolder {
		TextView team_a, team_b, time, date;

	}
}
