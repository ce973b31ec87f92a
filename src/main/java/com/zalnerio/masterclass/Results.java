/*
 * A fragment that loads a list of results from a fixed URL and shows it in a ListView.
 * onCreateView builds its own Volley queue over an Apache HTTP client that carries a cookie, hides
 * the list, shows progress and queues a GET. ResponseListener passes the reply to setUpResults,
 * which parses it with Gson and, when results exist, fills a ResultsAdapter and shows the list.
 * Tapping a row opens that row's image URL with ACTION_VIEW. A failed request or missing results
 * shows the retry text and button, and onDestroyView cancels the request, stops the queue and
 * shuts the client down.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zalnerio.adapters.ResultsAdapter;
import com.zalnerio.adapters.SearchClass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class Results extends SherlockFragment {
	
	private String url;
	
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private Gson gson;
	
	private ProgressBar progressBar;
	
	private JsonObjectRequest searchRequest;
	
	private AbstractHttpClient client;
	
	private RequestQueue queue;
	
	private Button retryButton;
	private TextView connectionText;
	
	private ListView resultList;
	
	private ResultsAdapter adapter;
	
	DataBaseHelper dataBaseHelper;
	GridView gv;
	
	SQLiteDatabase db;
	
	SharedPreferences sp;
	String fav;
	
	/**
	 * Fragments need a public no-argument constructor to be recreated, so the fixed URL is set
	 * here.
	 */
	public Results() {
		url = "http://api-host.example/epl/results.php";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_results, container, false);
		
		
		
		retryButton = (Button)rootView.findViewById(R.id.retryButton);				
		connectionText = (TextView)rootView.findViewById(R.id.connectionText);				
		
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
		resultList = (ListView)rootView.findViewById(R.id.resultsList);						
		
		// Kept as a field so onDestroyView can shut its connection manager down.
		client = new DefaultHttpClient();
		
		// A new queue is built each time the view is created, separate from the application-wide
		// queue, and stopped when the view goes.
		queue = Volley.newRequestQueue(rootView.getContext(), new HttpClientStack(client));
		
		resultList.setVisibility(View.GONE);
		
		progressBar.setVisibility(View.VISIBLE);
		
		// The store belongs to this client, so the cookie added here goes with requests sent
		// through this queue; it is added before the request is queued so the first request
		// carries it.
		CookieStore store = client.getCookieStore();
		Cookie cook = new BasicClientCookie("Example_Cookie", "80");
		
		store.addCookie(cook);
		
		
			searchRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new ResponseListener(), new ErrorListener());
			queue.add(searchRequest);							

				
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A reply that comes after the view has gone is dropped.
		searchRequest.cancel();
		queue.stop();
		// Shut down last, after the queue that uses it has stopped.
		client.getConnectionManager().shutdown();
	}
	
	private class ResponseListener implements Response.Listener<JSONObject> {
		public void onResponse(JSONObject response) {
			setUpResults(response);
		}
	}
	

	private void setUpResults(JSONObject response) {
			
		// Removes the cached reply under this URL so a new view fetches fresh results.
		if(queue.getCache().get(url) != null) {
			queue.getCache().remove(url);
		}
		
		gson = new Gson();
		
		SearchClass searchClass = gson.fromJson(response.toString(), SearchClass.class);
		// An empty results array passes this check and shows an empty list rather than the retry
		// prompt.
		if(searchClass.getResponse() != null && searchClass.getResponse().getResults() != null) {
			final SearchClass.SearchResults[] results = searchClass.getResponse().getResults();
			
			Log.i("Result Data", results.toString());
			
			progressBar.setVisibility(View.GONE);
			
			// The adapter is built on each reply from the parsed array; it is not reused.
			adapter = new ResultsAdapter(getActivity(), results);
			Log.i("Number : ", String.valueOf(adapter.getCount()));
			resultList.setAdapter(adapter);
			
			resultList.setVisibility(View.VISIBLE);
			
			resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The array is final so this listener can capture it; position is used as an
					// index into the same array the adapter was built from.
					SearchClass.SearchResults result = results[position];
					
					// The row's image name is appended to a fixed gallery folder, e.g. "x.jpg"
					// gives ".../wineshop_gallery/x.jpg", and the app that handles ACTION_VIEW for
					// it opens it.
					Uri path = Uri.parse("http://gallery-host.example/gallery/private_gallery/wineshop_gallery/"+result.getImage());
					Intent download = new Intent(Intent.ACTION_VIEW, path);
					startActivity(download);
				}
			});
			
		} else {
			// A locally made ParseError sends a reply without results to the same failure display.
			new ErrorListener().onErrorResponse(new ParseError());
		}
	}
	
	private class ErrorListener implements Response.ErrorListener {
		public void onErrorResponse(VolleyError error) {
			// The error argument is not read, so every failure looks the same.
			progressBar.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			connectionText.setVisibility(View.VISIBLE);
			
		}
	}

}
