package com.melvalia.sounds.lisafly;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownSongList {

	/** GETs the url; the body's stream, or null when the request fails. The second argument is not used. */
	public InputStream doGet(String url, Object unused) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Anything but 200 gives null, so a 204 or an unfollowed redirect counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.v("DownSongList", "doGet(): code=" + conn.getResponseCode() + ", url=" + url);
				return null;
			}
			// The caller owns this stream and should close it.
			return conn.getInputStream();
		} catch (Exception err) {
			Log.v("DownSongList", "doGet() Error:" + err.getMessage() + ", url=" + url);
			return null;
		}
	}
}
