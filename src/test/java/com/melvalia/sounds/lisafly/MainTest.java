/*
 * Drives the Main activity under Robolectric and checks what its buttons do. Card buttons swap the
 * button labels and the background, a sound button copies one clip out of res/raw/sf into a temp
 * file and plays it, and stop releases the player. The expected clip bytes come from clipBytes,
 * which reads the resource's own table rather than asking Main. setUp installs the media-info
 * provider and the create listener before it builds the activity, so every MediaPlayer that Main
 * makes is seen through mPlayer.
 */
package com.melvalia.sounds.lisafly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.Button;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Main is expected to write the picked clip to this path before playing it, and each press
	 * overwrites it, so a later read sees only the latest clip.
	 */
	private static final String TEMP_FILE = "/sdcard/SclipApp/bros/t_sound_clip";
	private Main mMain;
	/**
	 * Shadow of the newest MediaPlayer, replaced by the create listener at each new player.
	 */
	private ShadowMediaPlayer mPlayer;

	@Before
	public void setUp() {
		// the device's decoder: every data source plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Registered before buildActivity so that players created during activity setup are caught
		// as well.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = shadow);
		mMain = Robolectric.buildActivity(Main.class).setup().get();
	}

	/**
	 * Reads two little-endian ints per 20-byte table entry, a start offset at 178 + 20 * index and
	 * a length four bytes after it, then copies that slice. For example, index 2 reads the ints at
	 * 218 and 222.
	 */
	static byte[] clipBytes(int index) throws Exception {
		byte[] sf = Files.readAllBytes(Paths.get("res/raw/sf"));
		ByteBuffer bb = ByteBuffer.wrap(sf).order(ByteOrder.LITTLE_ENDIAN);
		int start = bb.getInt(178 + 20 * index);
		return Arrays.copyOfRange(sf, start, start + bb.getInt(182 + 20 * index));
	}

	private String text(int id) {
		return ((Button) mMain.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsCardOne() {
		// The activity must run with the fullscreen window flag set.
		assertTrue((mMain.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("Pretty Cool", text(R.id.btn1));
		assertEquals("Just screwin", text(R.id.btn8));
		assertEquals(R.drawable.bg1, shadowOf(mMain.findViewById(R.id.linear).getBackground()).getCreatedFromResId());
	}

	@Test
	public void cardButtonsSwitchCards() {
		mMain.findViewById(R.id.btn_card2).performClick();
		assertEquals("Like woodstock", text(R.id.btn1));
		assertEquals("Lets Roll", text(R.id.btn8));
		assertEquals(R.drawable.bg2, shadowOf(mMain.findViewById(R.id.linear).getBackground()).getCreatedFromResId());
		mMain.findViewById(R.id.btn_card1).performClick();
		assertEquals("Pretty Cool", text(R.id.btn1));
	}

	@Test
	public void soundButtonPlaysItsClip() throws Exception {
		// btn3 on card one is expected to play index 2 and btn8 on card two index 15, which fits
		// eight clips per card counted from zero.
		mMain.findViewById(R.id.btn3).performClick();
		assertArrayEquals(clipBytes(2), Files.readAllBytes(Paths.get(TEMP_FILE)));
		assertEquals(DataSource.toDataSource(TEMP_FILE), mPlayer.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, mPlayer.getState());

		mMain.findViewById(R.id.btn_card2).performClick();
		mMain.findViewById(R.id.btn8).performClick();
		assertArrayEquals(clipBytes(15), Files.readAllBytes(Paths.get(TEMP_FILE)));
		// Makes sure the two clips differ, since otherwise the second check would pass even if the
		// temp file were never rewritten.
		assertFalse(Arrays.equals(clipBytes(2), clipBytes(15)));
	}

	@Test
	public void stopReleasesThePlayer() {
		mMain.findViewById(R.id.btn1).performClick();
		// The shadow is copied before stop because mPlayer changes only when a new player is
		// created, so the check stays on the player that was playing.
		ShadowMediaPlayer player = mPlayer;
		mMain.findViewById(R.id.btn_stop).performClick();
		// END is the state after release(), not merely after stop().
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void clipIndexFindsOnlyKnownNames() throws Exception {
		SoundInfo info = new SoundInfo();
		// With a null stream, init must return false rather than throw.
		assertFalse(info.init(null));
		info.init(new FileInputStream("res/raw/sf"));
		SoundFile f = info.getFileInfoByIndex("b1.mp3");
		assertNotNull(f);
		byte[] sf = Files.readAllBytes(Paths.get("res/raw/sf"));
		// The entry found by name must cover the same bytes as table entry 8, so lookups by name
		// and by index agree.
		assertArrayEquals(clipBytes(8), Arrays.copyOfRange(sf, f.mStart, f.mStart + f.mLen));
		// Both an unknown name and the empty string give null.
		assertNull(info.getFileInfoByIndex("c1.mp3"));
		assertNull(info.getFileInfoByIndex(""));
	}
}
