/*
 * Supplies the five entries of the exit dialog and the publisher search link, each pointing at a
 * store search. The constructor fills mAccountList with default names and starts
 * refreshAccountList. Its background thread waits two seconds, passes GAE_URL to
 * DownSongList.doGet and overwrites the names from the returned text. initAppList then builds
 * AppInfo entries from whatever names are present when it runs.
 */
package com.melvalia.sounds.lisafly;

import android.util.Log;

import java.io.InputStream;
import java.util.Random;

public class MoreApp {
	
	// 1. change account name
	private final String DEFAULT_ACCOUNT_MORE = "Sample Publisher";
	private final String DEFAULT_ACCOUNT_EXIT = "Sample Publisher";
	private final int MAX_APP_CNT = 5;
	public AppInfo[] mApps = null;

	// 2. icon name
	private final int[] ICON_LIST = { R.drawable.app1, R.drawable.app2,
			R.drawable.app3, R.drawable.app4, R.drawable.app5 };
	// 3. info name
	private final String[] NAME_LIST = { "Game", "Movie", "Cartoon",
			"Personal", "Ringtone" };
	// 4. tags
	private final String[] URL_LIST = {
			"http://market.android.com/search?q=Tag:YX",
			"http://market.android.com/search?q=Tag:DY",
			"http://market.android.com/search?q=Tag:KT",
			"http://market.android.com/search?q=Tag:RW",
			"http://market.android.com/search?q=Tag:LS" };

	private int mCnt = -1;
	private String[] mAccountList = null;// 0:more account; others:exit pages
	// accounts
	private Random mRand = null;

	public MoreApp() {
		mApps = new AppInfo[MAX_APP_CNT];
		mRand = new Random();
		// One slot per app plus slot 0 for the more link, so six names in all.
		mAccountList = new String[MAX_APP_CNT + 1];
		mAccountList[0] = DEFAULT_ACCOUNT_MORE;
		for (int i = 1; i < mAccountList.length; i++) {
			mAccountList[i] = DEFAULT_ACCOUNT_EXIT;
		}
		refreshAccountList();// try to get account list strings from the server
	}

	public void refreshAccountList() {
		// The fetch runs off the UI thread; until it finishes, readers see the default names.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(2000);
				} catch (Exception err) {
				}
				DownSongList downSongList = new DownSongList();
				InputStream in = downSongList.doGet(GAE_URL, null);
				String txt = null;
				if (in != null) {
					txt = new String("");
					try {
						byte[] buf = new byte[512];
						int count;
						// Reads 512 bytes at a time and appends each chunk as text. A read error
						// keeps what was read so far.
						while ((count = in.read(buf)) != -1) {
							txt = txt + new String(buf, 0, count);
						}
					} catch (Exception err) { }
					txt = RemoveEnter(txt);
					Log.v("MoreApp", "txt=" + txt);
					getAccountListByString(txt);
				}
			}
		}.start();
	}

	public String getMoreUrl() {
		String url = "http://market.android.com/search?q=pub:\""
				+ mAccountList[0] + "\"";
		return url;
	}

	/**
	 * Returns s up to the first CRLF, or all of s if there is none; for example, "a|b,\r\nx" gives
	 * "a|b,".
	 */
	private String RemoveEnter(String s) {
		int end = s.indexOf("\r\n");
		if (end < 0) {
			end = s.length();
		}
		return s.substring(0, end);
	}

	/**
	 * Fills mApps[0..appCnt-1], so appCnt must be at most five, the length of the lists. Entry i
	 * uses account slot i+1, and an empty name leaves the plain tag search.
	 */
	public boolean initAppList(int appCnt) {
		for (int i = 0; i < appCnt; ++i) {
			String name, url;
			int icId;

			name = NAME_LIST[i];
			// e.g. pub:"<account>"
			if (mAccountList[i + 1].length() != 0) {
				url = URL_LIST[i] + " " + "pub:\"" + mAccountList[i + 1] + "\"";
			} else {
				url = URL_LIST[i];
			}
			icId = ICON_LIST[i];
			mApps[i] = new AppInfo(name, url, icId);
		}
		return true;
	}

	/**
	 * Parses text of the form name|name,name,... The text before the first | goes to slot 0, then
	 * each comma-terminated name fills slots 1 to 5 in turn. A trailing name with no comma is
	 * dropped, and its slot keeps its old value; with no | nothing changes. For example, "P|X,Y,"
	 * sets slots 0, 1 and 2 to P, X and Y.
	 */
	private void getAccountListByString(String s) {
		int start = 0, end = s.indexOf("|");
		if (end >= 0) {
			mAccountList[0] = s.substring(start, end);
			for (int i = 0; i < mAccountList.length - 1; i++) {
				start = end + 1;
				end = s.indexOf(",", start);
				if (end < 0)
					break;
				mAccountList[i + 1] = s.substring(start, end);
				Log.v("MoreApp", "accountList[" + (i + 1) + "]=" + mAccountList[i + 1]);
			}
		}
		return;
	}

	/**
	 * Returns null outside 0..4, and also for any slot initAppList has not filled yet.
	 */
	public AppInfo getAppInfo(int idx) {
		if (idx >= 0 && idx < MAX_APP_CNT) {
			return mApps[idx];
		} else {
			return null;
		}
	}

	/**
	 * Name, store link and drawable id for one dialog row, set once in the constructor.
	 */
	class AppInfo {
		private String mName = new String("");
		private String mUrl = new String("");
		private int mIconId;

		public AppInfo(String name, String url, int iconId) {
			mName = name;
			mUrl = url;
			mIconId = iconId;
		}

		public String getName() {
			return mName;
		}

		public String getUrl() {
			return mUrl;
		}

		public int getIcon() {
			return mIconId;
		}
	}

	private final String GAE_URL = "http://sounds-feed.example/";
																	

}
