/*
 * Base fragment for list pages fed by one URL. Each onCreateView shows a spinner and queues an
 * uncached JSON request on the application's shared queue. A reply that Gson maps to results hides
 * the spinner and shows the list through the subclass's adapter. An error, or a reply without
 * results, shows the retry button and connection text. Subclasses supply the URL in their
 * constructor, adapterFor, and optionally onResultClick.
 */
package com.zalnerio.masterclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalnerio.adapters.SearchClass;
import com.zalnerio.adapters.VolleyCaptechApplication;

import org.json.JSONObject;

/**
 * A list page in the manner of Results: the rows of one backend URL, a spinner while they load,
 * and the retry button and connection text when the request fails.
 */
public abstract class ResultsList extends SherlockFragment {

	/**
	 * The address is fixed for the life of the fragment and is requested again on every
	 * onCreateView.
	 */
	private final String url;

	private ProgressBar progressBar;
	private Button retryButton;
	private TextView connectionText;
	private ListView resultList;

	/**
	 * The constructor is package-private, so only pages in this package can extend this class with
	 * their own URL.
	 */
	ResultsList(String url) {
		this.url = url;
	}

	/** The adapter that shows the rows of the reply. */
	abstract BaseAdapter adapterFor(SearchClass.SearchResults[] results);

	/** A tap on a row; rows do nothing unless a page says otherwise. */
	void onResultClick(SearchClass.SearchResults result) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views looked up below are stored in fields because the listeners run later on the
		// main thread and change them.
		View rootView = inflater.inflate(R.layout.fragment_results, container, false);

		retryButton = (Button) rootView.findViewById(R.id.retryButton);
		connectionText = (TextView) rootView.findViewById(R.id.connectionText);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		resultList = (ListView) rootView.findViewById(R.id.resultsList);

		// The list starts hidden and is made visible only on a good reply. FootballTest waits for
		// that visibility as its sign that rows have arrived.
		resultList.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		// Not cached, so each visit fetches fresh rows, as Results does.
		JsonObjectRequest request = new JsonObjectRequest(url, new ResponseListener(), new ErrorListener());
		request.setShouldCache(false);
		((VolleyCaptechApplication) getActivity().getApplicationContext()).getQueue().add(request);

		return rootView;
	}

	private class ResponseListener implements Response.Listener<JSONObject> {
		public void onResponse(JSONObject response) {
			// The JSONObject is written back to text so Gson can map it onto SearchClass.
			SearchClass searchClass = new Gson().fromJson(response.toString(), SearchClass.class);
			// Both levels are checked, so a reply such as {} or one without results takes the
			// error path instead of throwing a NullPointerException.
			if (searchClass.getResponse() != null && searchClass.getResponse().getResults() != null) {
				final SearchClass.SearchResults[] results = searchClass.getResponse().getResults();
				progressBar.setVisibility(View.GONE);
				// The adapter comes from the subclass, which lets one request flow drive news,
				// table and lineup rows.
				resultList.setAdapter(adapterFor(results));
				resultList.setVisibility(View.VISIBLE);
				resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The listener captures the same array the adapter shows, so position n
						// reports the result drawn in row n.
						onResultClick(results[position]);
					}
				});
			} else {
				// A reply with missing fields is shown the same way as a network failure, through
				// a synthetic ParseError.
				new ErrorListener().onErrorResponse(new ParseError());
			}
		}
	}

	private class ErrorListener implements Response.ErrorListener {
		public void onErrorResponse(VolleyError error) {
			// The list is left as it was, hidden, and only the retry button and the connection
			// text appear.
			progressBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			connectionText.setVisibility(View.VISIBLE);
		}
	}
}
