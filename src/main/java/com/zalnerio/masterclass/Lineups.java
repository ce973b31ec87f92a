/*
 * Lineups page, a ResultsList with its own URL and adapter. Rows keep the base class's do-nothing
 * tap.
 */
package com.zalnerio.masterclass;

import android.widget.BaseAdapter;

import com.zalnerio.adapters.LineupsResultAdapter;
import com.zalnerio.adapters.SearchClass;

/**
 * The lineups of a match, the page of Matches beside Highlights.
 */
public class Lineups extends ResultsList {

	public Lineups() {
		// ResultsList fetches this URL again each time the page's view is created.
		super("http://app-backend.example/epl/lineups.php");
	}

	@Override
	BaseAdapter adapterFor(SearchClass.SearchResults[] results) {
		return new LineupsResultAdapter(getActivity(), results);
	}
}
