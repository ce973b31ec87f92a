/*
 * Fetches the match list from the server when the view is built and shows it in a list whose rows
 * open the Matches screen. onCreateView hides the list, shows the progress bar and queues one GET
 * on a Volley queue backed by its own Apache HTTP client. ResponseListener passes the reply to
 * setUpResults, and ErrorListener swaps the spinner for the retry text and button. setUpResults
 * also falls back to ErrorListener when the reply holds no results, so the list stays hidden.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import com.zalnerio.adapters.JsonSearchResultAdapter;
import com.zalnerio.adapters.SearchClass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class Fixtures extends SherlockFragment {
	
	SharedPreferences sp;
	String fav;

	SQLiteDatabase db;
	GridView gv;
	DataBaseHelper dataBaseHelper;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private TextView connectionText;
	private Button retryButton;
	/**
	 * Besides being the request target, this string is the cache key that setUpResults clears.
	 */
	private String url = "http://app-backend.example/epl/matches.php";
	private Gson gson;
	private ListView resultList;	
	private JsonObjectRequest searchRequest;
	private JsonSearchResultAdapter adapter;
	private ProgressBar progressBar;
	private RequestQueue queue;
	private AbstractHttpClient client;
	

	
  @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
	  
     View rootView = inflater.inflate(
         R.layout.fragment_results, container, false);
     
     retryButton = (Button) rootView.findViewById(R.id.retryButton);
    	connectionText =(TextView) rootView.findViewById(R.id.connectionText);

     
     progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
 	  resultList = (ListView)rootView.findViewById(R.id.resultsList);
     
 	  client = new DefaultHttpClient();
       // Wrapping the client in an HttpClientStack makes the queue send through it, so the cookie
       // added to its store below goes out with the request.
       queue = Volley.newRequestQueue(rootView.getContext(), new HttpClientStack(client));
       
       // The list stays hidden until setUpResults fills it; after an error it never appears.
       resultList.setVisibility(View.GONE);
 	  progressBar.setVisibility(View.VISIBLE);
       CookieStore cookieStore = client.getCookieStore();
       Cookie sessionInfo = new BasicClientCookie("Example_Cookie", "80");
       cookieStore.addCookie(sessionInfo);
       
       	// The null body, cast to pick the JSONObject constructor, means the GET carries no body.
       	searchRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, 
           new ResponseListener(), new ErrorListener());
       	queue.add(searchRequest);
       	
       	return rootView;
     
   }

  @Override
   public void onDestroyView() {
	  super.onDestroyView();
	  // The request, queue and client belong to this view, so a reply that comes later is dropped.
	  searchRequest.cancel();
	  // Stopping the queue and shutting the connection manager after the cancel ends this view's
	  // network work; a new view builds a fresh client and queue.
	  queue.stop();
	  client.getConnectionManager().shutdown();
   }
   
  private class ResponseListener implements Response.Listener<JSONObject> {
	
	@Override
	public void onResponse(JSONObject response) {
		setUpResults(response);
	}
}

/**
 * Reused by setUpResults for replies without results; the error argument is never read, so any
 * VolleyError works.
 */
private class ErrorListener implements com.android.volley.Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		progressBar.setVisibility(View.GONE);
		
		retryButton.setVisibility(View.VISIBLE);
		connectionText.setVisibility(View.VISIBLE);
	}
	
}


private void setUpResults(JSONObject jsonObj){
	// Removing any entry Volley cached under this URL makes the next view fetch from the network
	// instead of the cache.
	if(queue.getCache().get(url)!=null){
		queue.getCache().remove(url);
	}		

	gson = new Gson();
	SearchClass search = gson.fromJson(jsonObj.toString(), SearchClass.class);
	
	
	// With no "response" object or results the retry prompt is shown instead of the list.
	if (search.getResponse()!=null && search.getResponse().getResults()!=null){	
		
		// Final so the click listener below can index into the same array the adapter was built
		// from.
		final SearchClass.SearchResults[] results = search.getResponse().getResults();
		Log.i("Result Data", results.toString());
		progressBar.setVisibility(View.GONE);

		adapter= new JsonSearchResultAdapter(getActivity(), results);
		Log.i("Number : ", String.valueOf(adapter.getCount()));

		resultList.setAdapter(adapter);
		resultList.setVisibility(View.VISIBLE);

		
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View container, int position, long id) {
				
				// Row positions match array indexes, e.g. tapping the third row reads results[2].
				SearchClass.SearchResults result = results[position];
				Intent intent = new Intent(getActivity().getApplicationContext(), Matches.class);
				// Highlights reads the two image extras from the activity intent and appends them
				// to the icons path to load the team logos.
				intent.putExtra("match_id",result.getId());
				intent.putExtra("home_team_url",result.getHome_team_img());
				intent.putExtra("away_team_url",result.getAway_team_img());
				startActivity(intent);
				
			}
		});
		
	} else {
		// ParseError only satisfies the listener's parameter; the fallback shows the same retry
		// prompt as a network failure.
		new ErrorListener().onErrorResponse(new ParseError());
	}
	
}
}
