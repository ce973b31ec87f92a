/*
 * Shows one news item fetched by its id. onCreate reads the "news_id" extra, builds the request
 * URL and queues a GET JSON request on the queue shared through the application object.
 * ResponseListener hands the reply to setUpResults, which parses it with Gson into SearchClass and
 * fills the title, story and image from the first result. ErrorListener hides the progress bar and
 * shows the connection text and retry button, both for Volley failures and for replies with no
 * result. retry relaunches the activity with the same intent and so the same id.
 */
package com.zalnerio.masterclass;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.zalnerio.adapters.NewsResultAdapter;
import com.zalnerio.adapters.SearchClass;
import com.zalnerio.adapters.VolleyCaptechApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class News_Data extends BaseSampleActivity  {
	private String url;
	
	
	private Gson gson;
	
	private ProgressBar progressBar;
	
	private JsonObjectRequest searchRequest, extendedRequest;
	
	private RequestQueue queue;
	
	private Button searchButton, retryButton;
	private TextView connectionText, name, story;
	
	private ListView resultList;
	
	private List<SearchClass.SearchResults> imageResults;
	private NewsResultAdapter adapter;
	private ImageLoader loader;
	
	private EditText searchCriteria;
	private String searchText;
	NetworkImageView image;
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.news_data);
    	// With no extra, id is null and string concatenation yields a URL ending in "id=null".
    	String id = getIntent().getStringExtra("news_id");
    	url = "http://api-host.example/epl/news_one.php?id="+id;
    	
    	retryButton = (Button)findViewById(R.id.retryButton);
    	connectionText = (TextView)findViewById(R.id.connectionText);
    	
    	progressBar = (ProgressBar)findViewById(R.id.progressBar);
    	
    	name = (TextView)findViewById(R.id.name);
    	story = (TextView)findViewById(R.id.story);
    	image = (NetworkImageView)findViewById(R.id.image);
    	
    	// The image loader and request queue belong to the application object, so their caches are
    	// shared with other screens.
    	loader = ((VolleyCaptechApplication)getApplicationContext()).getImageLoader();
    	queue = ((VolleyCaptechApplication)getApplicationContext()).getQueue();
    	
    	// Stays visible until setUpResults succeeds or ErrorListener runs; both hide it.
    	progressBar.setVisibility(View.VISIBLE);
    
		Log.i("URL: ", url);
	
	
		// The JSONObject cast selects the constructor that takes a request body; a null body sends
		// a plain GET.
		searchRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new ResponseListener(), new ErrorListener());
		queue.add(searchRequest);
	}
	
	private class ResponseListener implements Response.Listener<JSONObject> {
		public void onResponse(JSONObject response) {
			setUpResults(response);
		}
	}
	

	private void setUpResults(JSONObject response) {
			
		// Drops the cached copy stored under this URL, so the next request for the same id goes to
		// the network again rather than to the cache.
		if(queue.getCache().get(url) != null) {
			queue.getCache().remove(url);
		}
		imageResults = new ArrayList<SearchClass.SearchResults>();
		
		gson = new Gson();
		
		SearchClass searchClass = gson.fromJson(response.toString(), SearchClass.class);
		// A reply without the item shows the retry prompt, as a failed request does.
		if(searchClass.getResponse() != null && searchClass.getResponse().getResults() != null
				&& searchClass.getResponse().getResults().length > 0) {
			SearchClass.SearchResults[] results = searchClass.getResponse().getResults();
			
			// Hidden here only on success; on the other branch ErrorListener hides it.
			progressBar.setVisibility(View.GONE);
			
			// Only the first result is displayed.
			SearchClass.SearchResults result= results[0];
			name.setText(result.getTitle());
			story.setText(result.getStory());
			// The image name is appended to a fixed folder, e.g. "a.jpg" gives
			// ".../news_images/a.jpg"; the shared loader fetches and caches it.
			image.setImageUrl("http://api-host.example/epl/news_images/"+result.getImage(), loader);
		} else {
			// The ParseError is built here, not by Volley; it only routes this case through the
			// same failure display.
			new ErrorListener().onErrorResponse(new ParseError());
		}
	}
	
	private class ErrorListener implements Response.ErrorListener {
		/**
		 * The error argument is not read, so every kind of failure shows the same prompt.
		 */
		public void onErrorResponse(VolleyError error) {
			progressBar.setVisibility(View.GONE);
			connectionText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
			
		}
	}
	
	private class ExtendedResponseListener implements Response.Listener<JSONObject> {
		public void onResponse(JSONObject response) {
			addExtendedResults(response);
		}
	}
	
	private void addExtendedResults(JSONObject response) {

		SearchClass searchClass = gson.fromJson(response.toString(), SearchClass.class);
		if(searchClass.getResponse() != null) {
			SearchClass.SearchResults[] results = searchClass.getResponse().getResults();
			List<SearchClass.SearchResults> tempList = Arrays.asList(results);
			
			imageResults.addAll(tempList);
			resultList.setAdapter(adapter);
		}
		
	}    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Runs each time the menu is built, setting the action bar icon, title, up arrow and home
		// button.
		getSupportMenuInflater().inflate(R.menu.dashboard, menu);
		
		final ActionBar actionBar = getSupportActionBar();
	    actionBar.setIcon(R.drawable.ic_launcher);
	    actionBar.setTitle("KPL Live");
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// True for the news item, which opens the News screen; other ids defer to the superclass.
		boolean result = true;
		
			switch(menuitem.getItemId())
			{
			case R.id.news:
	            Intent intent = new Intent(this, News.class);
	            startActivity(intent); 
	            break;		
			default:
				result = super.onOptionsItemSelected(menuitem);
			}
			return result;
		}
    public void retry(View v)
    {
    	// Finishing and restarting with the same intent repeats onCreate and so sends the request
    	// again for the same id.
    	Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

	
}
