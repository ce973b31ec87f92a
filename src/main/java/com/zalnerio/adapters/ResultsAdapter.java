/*
 * Shows finished matches as list rows with team names, the time, a score line and a reformatted
 * date. getView reuses a recycled row's ViewHolder when one is passed, otherwise inflates
 * dashboard_items and caches its views, then rewrites every field from the item at that position.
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

public class ResultsAdapter extends BaseAdapter {

	private Context context;
	private SearchClass.SearchResults[] results;
	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	

	public ResultsAdapter(Context context,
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
			// The score is written into the vs view of the shared dashboard_items layout.
			viewHolder.score = (TextView) row
					.findViewById(R.id.vs);
			viewHolder.date = (TextView) row.findViewById(R.id.date);
			viewHolder.time = (TextView) row.findViewById(R.id.time);

			row.setTag(viewHolder);
		}
		SearchClass.SearchResults selectedResult = (SearchClass.SearchResults) getItem(position);
		viewHolder = (ViewHolder) row.getTag();
		viewHolder.team_a.setText(selectedResult.getHome_team());
		viewHolder.team_b.setText(selectedResult.getAway_team());
		
		// Unlike the score, the time is set as raw text without HTML handling.
		viewHolder.time.setText(selectedResult.getTime());
		// Each goal count passes through Html.fromHtml and is turned back to plain text by the
		// concatenation, so markup is dropped; goals "2" and "1" give "2 : 1".
		String scoreString = Html.fromHtml(selectedResult.getGoals_home())
				+ " : "
				+ Html.fromHtml(selectedResult.getGoals_away());
		
		viewHolder.score.setText(scoreString);
		String dateString = null;
		
		// Dates arrive as year-month-day via sdf and are shown with short weekday and month names,
		// day and four-digit year.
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
		TextView team_a, team_b, score, date, time;

	}
}
