/*
 * Shows the news list page. A tap passes the tapped item's id to News_Data.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.zalnerio.adapters.NewsResultAdapter;
import com.zalnerio.adapters.SearchClass;

/**
 * The news page of News. A tap on a row opens that news item in News_Data.
 */
public class NewsList extends ResultsList {

	public NewsList() {
		super("http://api-host.example/epl/news.php");
	}

	@Override
	BaseAdapter adapterFor(SearchClass.SearchResults[] results) {
		return new NewsResultAdapter(getActivity(), results);
	}

	@Override
	void onResultClick(SearchClass.SearchResults result) {
		Intent intent = new Intent(getActivity(), News_Data.class);
		// The id is sent under the extra name "news_id", which the receiving screen must read
		// under that same name.
		intent.putExtra("news_id", result.getId());
		startActivity(intent);
	}
}
