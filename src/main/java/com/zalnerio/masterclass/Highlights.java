/*
 * Fetches the highlights list when the view is built and shows it, with no row click handling. It
 * follows the same request flow as Fixtures: one GET on a Volley queue over its own
 * cookie-carrying HTTP client, ResponseListener into setUpResults, and ErrorListener for failures
 * and empty replies. On each reply setUpResults also loads the home and away team logos into views
 * of the host activity, using the image names that Fixtures put in the Matches intent.
 */
package com.zalnerio.masterclass;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zalnerio.adapters.HighlightsResultAdapter;
import com.zalnerio.adapters.SearchClass;
import com.zalnerio.adapters.VolleyCaptechApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class Highlights extends SherlockFragment {
	
	SharedPreferences sp;
	String fav;

	SQLiteDatabase db;
	GridView gv;
	DataBaseHelper dataBaseHelper;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private TextView connectionText;
	private Button retryButton, searchButton;
	/**
	 * Also the cache key removed in setUpResults.
	 */
	private String url = "http://app-backend.example/epl/highlights.php";
	private Gson gson;
	private ListView resultList;	
	private JsonObjectRequest searchRequest;
	private HighlightsResultAdapter adapter;
	private ProgressBar progressBar;
	private RequestQueue queue;
	private AbstractHttpClient client;
	/**
	 * Taken from the application in setUpResults, so the logos share its image loader.
	 */
	private ImageLoader loader;
	

	
  @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
	  
     View rootView = inflater.inflate(
         R.layout.fragment_highlights, container, false);
     

     
     retryButton = (Button) rootView.findViewById(R.id.retryButton);
    	connectionText =(TextView) rootView.findViewById(R.id.connectionText);

     
     progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
 	  resultList = (ListView)rootView.findViewById(R.id.resultsList);
     
 	  client = new DefaultHttpClient();
       // The queue sends through this client, so the cookie added below travels with the GET.
       queue = Volley.newRequestQueue(rootView.getContext(), new HttpClientStack(client));
       
       resultList.setVisibility(View.GONE);
 	  progressBar.setVisibility(View.VISIBLE);
       CookieStore cookieStore = client.getCookieStore();
       Cookie sessionInfo = new BasicClientCookie("Example_Cookie", "80");
       cookieStore.addCookie(sessionInfo);
       
       	// A null body, cast to select the JSONObject constructor, sends the GET without content.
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
	  // Stopping the queue and shutting the client down after the cancel ends this view's network
	  // work.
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
 * Also called from setUpResults for replies without results; the error argument is not read.
 */
private class ErrorListener implements com.android.volley.Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		progressBar.setVisibility(View.GONE);
		connectionText.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
	}
	
}


private void setUpResults(JSONObject jsonObj){
	// Clearing any cached entry for this URL makes the next view load from the network.
	if(queue.getCache().get(url)!=null){
		queue.getCache().remove(url);
	}	
	
	
	
	// Both names come from the Matches intent built in Fixtures; each is appended to the icons
	// path, e.g. a name N loads .../icons/N.
	String home_team = getActivity().getIntent().getStringExtra("home_team_url");
	String away_team = getActivity().getIntent().getStringExtra("away_team_url");
	
	
	
	// Found through the activity, not this fragment's view, so both logo views must be in the host
	// activity's layout.
	NetworkImageView home_img= (NetworkImageView) getActivity().findViewById(R.id.home_team_logo);
	NetworkImageView away_img= (NetworkImageView) getActivity().findViewById(R.id.away_team_logo);
	
	// The cast needs the application to be a VolleyCaptechApplication.
	loader = ((VolleyCaptechApplication)getActivity().getApplicationContext()).getImageLoader();
	home_img.setImageUrl("http://app-backend.example/epl/icons/"+home_team, loader);
		
	away_img.setImageUrl("http://app-backend.example/epl/icons/"+away_team, loader);
	
	Log.i("App : ", getActivity().getIntent().getStringExtra("home_team_url"));

	gson = new Gson();
	SearchClass search = gson.fromJson(jsonObj.toString(), SearchClass.class);
	
	
	// With no "response" object or results the retry prompt is shown, though the logos are already set.
	if (search.getResponse()!=null && search.getResponse().getResults()!=null){	
		
		// The adapter reads this array, so its rows map one to one onto it.
		final SearchClass.SearchResults[] results = search.getResponse().getResults();
		Log.i("Result Data", results.toString());
		progressBar.setVisibility(View.GONE);

		adapter= new HighlightsResultAdapter(getActivity(), results);
		Log.i("Number : ", String.valueOf(adapter.getCount()));

		resultList.setAdapter(adapter);
		resultList.setVisibility(View.VISIBLE);

		
	} else {
		// ParseError only fills the listener's parameter.
		new ErrorListener().onErrorResponse(new ParseError());
	}
	
}
}
