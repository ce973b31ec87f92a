/*
 * Sets up, once per process in onCreate, the single Volley request queue and an image loader that
 * runs on that queue. Other code reaches both through the application context; ResultsList, for
 * example, casts getApplicationContext() to this class to queue its requests.
 */
package com.zalnerio.adapters;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: it holds the app's one request queue and one image loader, whose images are
 * kept in a small in-memory cache.
 */
public class VolleyCaptechApplication extends Application {

	private RequestQueue queue;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		// The queue is created before the loader because the loader sends its image requests
		// through it.
		queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			// With LruCache's default entry size of one, the limit of 20 counts bitmaps, not
			// bytes. The least recently used image is dropped when a twenty-first arrives.
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public RequestQueue getQueue() {
		return queue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
