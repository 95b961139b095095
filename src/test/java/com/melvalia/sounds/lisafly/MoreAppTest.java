/*
 * Checks the store-search links that Main and MoreApp open. It covers the More button, the exit
 * dialog shown on the back key with its five category rows, and the path where MoreApp fetches an
 * accounts text over HTTP and builds URLs from it. Each opened link is read from the next started
 * ACTION_VIEW intent. The feed test sends the JVM's HTTP traffic through a local FeedServer by way
 * of proxy properties, and clears them in finally.
 */
package com.melvalia.sounds.lisafly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
	/**
	 * Publisher URL expected when no feed has been read, used for both the main More button and
	 * the dialog's.
	 */
	private static final String MORE_URL = "http://market.android.com/search?q=pub:\"Sample Publisher\"";
	private Main mMain;

	@Before
	public void setUp() {
		mMain = Robolectric.buildActivity(Main.class).setup().get();
	}

	/**
	 * Each call takes one intent off the queue of started activities, so calls must follow the
	 * clicks in the same order.
	 */
	private String nextUrl() {
		Intent it = shadowOf(mMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		return it.getData().toString();
	}

	@Test
	public void moreOpensThePublisherPage() {
		mMain.findViewById(R.id.btn_more).performClick();
		assertEquals(MORE_URL, nextUrl());
	}

	@Test
	public void backKeyOpensTheExitDialog() {
		// A single ACTION_DOWN back-key event is enough for Main to show the dialog.
		mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		assertEquals("Hot Games", shadowOf(dlg).getTitle().toString());
		ListView lv = (ListView) dlg.findViewById(R.id.lv);
		ListAdapter adapter = lv.getAdapter();
		String[] names = { "Game", "Movie", "Cartoon", "Personal", "Ringtone" };
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Map<?, ?>) adapter.getItem(i)).get("name"));
		}
		// The img key holds a drawable resource id, and row 2 is expected to use app3.
		assertEquals(R.drawable.app3, ((Map<?, ?>) adapter.getItem(2)).get("img"));
		// A null convertView makes the adapter build a fresh row view.
		TextView name = (TextView) adapter.getView(1, null, lv).findViewById(R.id.tv_name);
		assertEquals("Movie", name.getText().toString());

		// Row 2 (Cartoon) gives a URL with that row's tag and the default publisher.
		lv.performItemClick(null, 2, 2);
		assertEquals("http://market.android.com/search?q=Tag:KT pub:\"Sample Publisher\"", nextUrl());
		dlg.findViewById(R.id.btn_more).performClick();
		assertEquals(MORE_URL, nextUrl());
		dlg.findViewById(R.id.btn_exit).performClick();
		// The exit button finishes the activity.
		assertTrue(mMain.isFinishing());
	}

	@Test
	public void feedAccountsGoIntoTheUrls() throws Exception {
		Path accounts = Files.createTempFile("accounts", ".txt");
		// The name before the pipe on the first line is expected as the publisher, and the
		// comma-separated names after it as the app entries. The second line's text appears in no
		// expected URL.
		Files.write(accounts, "Melvalia|Exit A,Exit B,Exit C,Exit D,Exit E,\r\nnot read|\r\n".getBytes());
		// Port 0 lets the system pick a free port, which is then read back for the proxy setting.
		HttpServer server = FeedServer.start(0, accounts);
		// HttpURLConnection honours these properties, so MoreApp's request for the feed host
		// reaches the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			MoreApp moreApp = new MoreApp();
			// MoreApp fetches the feed after construction without blocking, so this polls up to
			// 100 times, 100 ms apart (about 10 s), until the publisher changes.
			for (int i = 0; i < 100 && !moreApp.getMoreUrl().contains("Melvalia"); i++) {
				Thread.sleep(100);
			}
			assertEquals("http://market.android.com/search?q=pub:\"Melvalia\"", moreApp.getMoreUrl());
			moreApp.initAppList(5);
			// Entry 0 pairs tag YX with the first account name, and entry 4 pairs tag LS with the
			// fifth.
			assertEquals("http://market.android.com/search?q=Tag:YX pub:\"Exit A\"", moreApp.getAppInfo(0).getUrl());
			assertEquals("http://market.android.com/search?q=Tag:LS pub:\"Exit E\"", moreApp.getAppInfo(4).getUrl());

			// no feed: doGet gives null, which MoreApp takes as no feed
			server.stop(0);
			// Once the server has stopped, the connection fails, and doGet returns null instead of
			// throwing.
			assertNull(new DownSongList().doGet("http://sounds-feed.example/", null));
		} finally {
			// Runs even when an assertion fails, so neither the server nor the proxy properties
			// leak into other tests.
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
