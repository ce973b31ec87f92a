/*
 * League table page, backed by a fixed URL.
 */
package com.zalnerio.masterclass;

import android.widget.BaseAdapter;

import com.zalnerio.adapters.SearchClass;
import com.zalnerio.adapters.TableResultAdapter;

/**
 * The league table, the third page of Games.
 */
public class Table extends ResultsList {

	public Table() {
		super("http://app-backend.example/epl/table.php");
	}

	@Override
	BaseAdapter adapterFor(SearchClass.SearchResults[] results) {
		// Each result becomes one five-column table row.
		return new TableResultAdapter(getActivity(), results);
	}
}
