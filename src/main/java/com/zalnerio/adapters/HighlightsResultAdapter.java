/*
 * Turns an array of match events into list rows, each showing an icon, the minute and a text
 * chosen by the event's type. getView reuses a recycled row when the list passes one, otherwise
 * inflates highlights_items and stores its views in a ViewHolder tag, then fills them from the
 * item at that position.
 */
package com.zalnerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerio.masterclass.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class HighlightsResultAdapter extends BaseAdapter {

	private Context context;
	private SearchClass.SearchResults[] results;
	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public HighlightsResultAdapter(Context context, SearchClass.SearchResults[] results) {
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
					R.layout.highlights_items, null, false);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) row.findViewById(R.id.title);
			viewHolder.highlight = (TextView) row.findViewById(R.id.highlight);
			viewHolder.icon = (ImageView) row.findViewById(R.id.icon);

			row.setTag(viewHolder);
		}
		SearchClass.SearchResults selectedResult = (SearchClass.SearchResults) getItem(position);
		viewHolder = (ViewHolder) row.getTag();
		// Type picks the row form: a goal or card shows the player with an icon, a substitution
		// joins both players, and any other type shows the highlight text; every branch adds an
		// apostrophe to the minute, so "67" becomes "67'".
		if (selectedResult.getType().equals("Goal")) {
			viewHolder.icon
			.setImageResource(R.drawable.goal);
			viewHolder.title.setText(selectedResult.getMinute() + "'");
			viewHolder.highlight.setText(selectedResult.getPlayer());
		}
		else if (selectedResult.getType().equals("Card")) {
			// Any card value other than "Yellow" shows the red icon.
			if(selectedResult.getCard().equals("Yellow"))
			viewHolder.icon
			.setImageResource(R.drawable.yellow);
			else
			viewHolder.icon
			.setImageResource(R.drawable.red);
			viewHolder.title.setText(selectedResult.getMinute() + "'");
			viewHolder.highlight.setText(selectedResult.getPlayer());
		}
		else if (selectedResult.getType().equals("Substitution")) {
			// Resource 0 clears any goal or card icon left on a recycled row.
			viewHolder.icon
			.setImageResource(0);
			viewHolder.title.setText(selectedResult.getMinute() + "'");
			// Text is player_in, then "in - out", then player_out, with no extra spaces added
			// around the names.
			viewHolder.highlight.setText(selectedResult.getPlayer_in()+"in - out"+selectedResult.getPlayer_out());
		}
		else{
			viewHolder.icon
			.setImageResource(0);
			viewHolder.title.setText(selectedResult.getMinute()+"'");
			viewHolder.highlight.setText(selectedResult.getHighlight());
		}
		

		return row;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title, highlight;

	}
}
