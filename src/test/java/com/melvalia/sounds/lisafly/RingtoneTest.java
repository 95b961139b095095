/*
 * Checks that the ringtone, SMS and alarm buttons copy the last picked clip into the matching
 * media folder, insert a MediaStore row with the right type flags, point the matching system
 * setting at that row and show a success toast. The set helper makes the checks shared by all
 * three and returns the inserted values for per-type checks. When no clip is picked, or after a
 * card change, these buttons only show a prompt toast and insert nothing.
 */
package com.melvalia.sounds.lisafly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.provider.Settings;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	private Main mMain;
	private ShadowContentResolver mResolver;

	@Before
	public void setUp() {
		// Same one-second media info as in MainTest, so a sound-button click can play without a
		// real decoder.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mMain = Robolectric.buildActivity(Main.class).setup().get();
		// The shadow resolver records each insert, which lets the tests read the ContentValues
		// that Main stored.
		mResolver = shadowOf(mMain.getContentResolver());
	}

	/** Presses the button; the values it inserted, after checking that the setting names the new row. */
	private ContentValues set(int buttonId, String setting, String toast) {
		mMain.findViewById(buttonId).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		List<ShadowContentResolver.InsertStatement> inserts = mResolver.getInsertStatements();
		// Only the newest insert is checked, since earlier presses in the same test leave their
		// own rows.
		ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
		String uri = Settings.System.getString(mMain.getContentResolver(), setting);
		// The setting must hold the insert URI followed by "/" and a row id, and a failure prints
		// the actual value.
		assertTrue(uri, uri.startsWith(insert.getUri() + "/"));
		return insert.getContentValues();
	}

	@Test
	public void clipBecomesTheRingtone() throws Exception {
		// btn2 picks clip index 1, which is compared with the copied file below.
		mMain.findViewById(R.id.btn2).performClick();
		ContentValues values = set(R.id.btn_ringtone, Settings.System.RINGTONE, "Set as ringtone succeed");
		// The file name is the same for every type, and only the folder differs between ringtone,
		// notification and alarm.
		String path = "/sdcard/media/audio/ringtones/ring_a.mp3";
		assertArrayEquals(MainTest.clipBytes(1), Files.readAllBytes(Paths.get(path)));
		assertEquals(path, values.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
	}

	@Test
	public void smsAndAlarmSetTheirOwnDefault() throws Exception {
		mMain.findViewById(R.id.btn5).performClick();
		ContentValues sms = set(R.id.btn_sms, Settings.System.NOTIFICATION_SOUND, "Set as sms notification succeed");
		assertTrue(sms.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertFalse(sms.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		// The notification copy must hold clip 4, picked by btn5.
		assertArrayEquals(MainTest.clipBytes(4), Files.readAllBytes(Paths.get("/sdcard/media/audio/notifications/ring_a.mp3")));

		// No new sound click comes before this, so the clip picked by btn5 is still in use for the
		// alarm.
		ContentValues alarm = set(R.id.btn_alarm, Settings.System.ALARM_ALERT, "Set as alarm succeed");
		assertTrue(alarm.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertFalse(alarm.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertEquals("/sdcard/media/audio/alarms/ring_a.mp3", alarm.getAsString(MediaStore.MediaColumns.DATA));
	}

	@Test
	public void noClipPickedAsksForOne() {
		mMain.findViewById(R.id.btn_ringtone).performClick();
		assertEquals("Please select sound first!", ShadowToast.getTextOfLatestToast());
		// a new card forgets the picked clip
		mMain.findViewById(R.id.btn1).performClick();
		mMain.findViewById(R.id.btn_card2).performClick();
		mMain.findViewById(R.id.btn_alarm).performClick();
		// Exactly two toasts are expected, one for each set-button press, which means the btn1
		// click adds none.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Please select sound first!", ShadowToast.getTextOfLatestToast());
		// Neither press inserted a row.
		assertTrue(mResolver.getInsertStatements().isEmpty());
	}
}
