/*
 * Runs a soundboard screen with two cards of eight sound buttons each. Pressing a sound button
 * cuts that clip's bytes out of the single packed raw resource sf, writes them to one fixed
 * scratch file under APP_SD_PATH and plays that file with one MediaPlayer. The ringtone, SMS and
 * alarm buttons reuse that scratch file: they copy it into a system media folder, insert a
 * MediaStore row and make it the default sound of that type. mCardIndex and mBtnIndex carry the
 * current selection between clicks, and mSoundMP is released before each new playback. The back
 * key opens a dialog filled from MoreApp.
 */
package com.melvalia.sounds.lisafly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Main extends Activity implements OnClickListener {
	private SoundInfo mSoundInfo;
	private MediaPlayer mSoundMP;
	/**
	 * Format codes; getSoundTypeName maps them to the extension and MIME subtype used when a
	 * ringtone is saved.
	 */
	private final int SOUND_TYPE_MIDI = 1;
	private final int SOUND_TYPE_OGG = 2;
	private final int SOUND_TYPE_MP3 = 3;
	/**
	 * Fixed at MP3, so saved ringtones get the mp3 extension and an audio/mp3 MIME type.
	 */
	private int APP_SOUND_TYPE = SOUND_TYPE_MP3;
	/**
	 * Name of the single scratch file. Each played clip overwrites it, and the save buttons copy
	 * whatever it holds from the last playback.
	 */
	private final String TEMP_SOUND_FILE = "t_sound_clip";
	private Window window;
	
	/**
	 * Folder for the scratch file, created on demand by the save helpers. Names are appended
	 * without a separator, so it must end in a slash.
	 */
	private static final String APP_SD_PATH="/sdcard/SclipApp/bros/";
	
	/**
	 * Index i in each trio of arrays describes one button. Both cards use the same eight layout
	 * ids, because clickCard reloads one layout and only relabels it.
	 */
	private final int[] mCard1BtnIdList={R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4,
			R.id.btn5,R.id.btn6,R.id.btn7,R.id.btn8};
	private final String[] mCard1BtnName={
			"Pretty Cool", "Nooooo!", "Battle", "Lisa simpson gather round", 
			"Extra fingers", "Fish Sticks", "Gather Round", "Just screwin"};
	private final String[] mCard1FileList={
			"a1.mp3","a2.mp3","a3.mp3","a4.mp3",
			"a5.mp3","a6.mp3"	,"a7.mp3","a8.mp3"};

	private final int[] mCard2BtnIdList={R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4,
			R.id.btn5,R.id.btn6,R.id.btn7,R.id.btn8};
	private final String[] mCard2BtnName={
			"Like woodstock", "Perspicacity", "Pity", "See the music", 
			"Thought of that", "Happy to do it", "I dont want", "Lets Roll"};
	private final String[] mCard2FileList={
			"b1.mp3","b2.mp3","b3.mp3","b4.mp3",
			"b5.mp3","b6.mp3"	,"b7.mp3","b8.mp3"};
	/**
	 * Maps a card and button index to the clip name looked up in mSoundInfo. For example, (1, 2)
	 * gives b3.mp3. A card other than 0 or 1 yields the empty string, and idx must be in 0..7 or
	 * the array access throws.
	 */
	private String getFileNameByIdx(int cardIdx, int idx) {
		String sName="";
		if (cardIdx==0) {
			sName=mCard1FileList[idx];
		} else if (cardIdx==1) {
			sName=mCard2FileList[idx];
		}
		return sName;
	}
	/**
	 * Stays -1 until onCreate calls clickCard(0). mBtnIndex of -1 means no clip is picked on this
	 * card, and the save buttons check for that.
	 */
	private int mCardIndex=-1;
	private int mBtnIndex=-1; // the selected button index
	private final int SOUND_NONE=-1;
	private int mCurRawId=SOUND_NONE;
	MoreApp moreApp=new MoreApp();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Builds the card 0 views before mSoundInfo exists. This works because clickCard only sets
		// up views; sound clicks need the init below.
		clickCard(0);

		// Loads the clip index from raw resource sf. A failure is only logged, and the activity
		// stays open.
		mSoundInfo = new SoundInfo();
		InputStream in = null;
		try {
			in = getResources().openRawResource(R.raw.sf);
			mSoundInfo.init(in);
		} catch (Exception e) {
			Log.v("Main", "onCreate(): init(): Exception");
		} finally {
			// Closes the stream whether or not init succeeded; a close error is ignored.
			try {
				if (in != null)
					in.close();
			} catch (Exception err) {
			}
		}
	}
	
	
	
	/**
	 * Switches to card idx by re-inflating the whole layout, so every listener has to be attached
	 * again. The selection is cleared and playback stopped, so the save buttons cannot act on a
	 * clip picked on the other card. For any idx other than 0 or 1 it returns before wiring the
	 * control buttons.
	 */
	public void clickCard(int idx) {
		mCardIndex = idx;
		mBtnIndex=-1;
		stopSound();
		setContentView(R.layout.main);
		View v=findViewById(R.id.linear);		
		if (mCardIndex==0) {
			v.setBackgroundResource(R.drawable.bg1);
			for (int i=0;i<mCard1BtnIdList.length;i++) {
				Button btn = (Button) findViewById(mCard1BtnIdList[i]);
				btn.setText(mCard1BtnName[i]);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(this);
			}
		} else if (mCardIndex==1) {
			v.setBackgroundResource(R.drawable.bg2);
			for (int i=0;i<mCard2BtnIdList.length;i++) {
				Button btn = (Button) findViewById(mCard2BtnIdList[i]);
				btn.setText(mCard2BtnName[i]);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(this);
			}
		} else {
			return;
		}
		// Play Control Button
		Button btnCard1 = (Button) findViewById(R.id.btn_card1);
		btnCard1.setOnClickListener(this);

		Button btnCard2 = (Button) findViewById(R.id.btn_card2);
		btnCard2.setOnClickListener(this);

		Button btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(this);

		Button btnStop = (Button) findViewById(R.id.btn_stop);
		btnStop.setOnClickListener(this);	
		
		Button btnRingtone = (Button) findViewById(R.id.btn_ringtone);
		btnRingtone.setOnClickListener(this);

		Button btnSms = (Button) findViewById(R.id.btn_sms);
		btnSms.setOnClickListener(this);

		Button btnAlarm = (Button) findViewById(R.id.btn_alarm);
		btnAlarm.setOnClickListener(this);	
	}
	
	/** The back key opens the exit dialog. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcess = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			// Reporting the key as handled keeps back from finishing the activity; the dialog's
			// exit button does that instead.
			isProcess = true;
		} else {
			isProcess = super.onKeyDown(keyCode, event);
		}
		return isProcess;
	}

	@Override
	public void onClick(View v) {
		String strText = "";
		int btnId = v.getId();
		// Every click stops the current clip first, so the stop button only has to return.
		stopSound();
		if (btnId == R.id.btn_stop) {
			stopSound();
			return;
		} else if (btnId == R.id.btn_ringtone) {
			// mBtnIndex is at least 0 only after a sound button on this card was pressed. The clip
			// saved is the scratch file from the last playback; it is not extracted again here.
			if (mBtnIndex >= 0) {
				saveAsRingtone(RingtoneManager.TYPE_RINGTONE);
				strText = "Set as ringtone succeed";
			} else {
				strText = "Please select sound first!";
			}
			Toast.makeText(this, strText, Toast.LENGTH_SHORT).show();
			return;
		} else if (btnId == R.id.btn_sms) {
			if (mBtnIndex >= 0) {
				saveAsRingtone(RingtoneManager.TYPE_NOTIFICATION);
				strText = "Set as sms notification succeed";
			} else {
				strText = "Please select sound first!";
			}
			Toast.makeText(this, strText, Toast.LENGTH_SHORT).show();
			return;
		} else if (btnId == R.id.btn_alarm) {
			if (mBtnIndex >= 0) {
				saveAsRingtone(RingtoneManager.TYPE_ALARM);
				strText = "Set as alarm succeed";
			} else {
				strText = "Please select sound first!";
			}
			Toast.makeText(this, strText, Toast.LENGTH_SHORT).show();
			return;
		} else if (mCardIndex==0){
			switch (btnId) {
			case R.id.btn_card1:
				return;
			case R.id.btn_card2:
				clickCard(1);
				return;
			case R.id.btn_more:
				showMore();
				return;
			default:
				// Finds which of the eight sound buttons was hit. An unknown id returns without
				// changing mBtnIndex.
				boolean b=false;				
				for (int i=0;i<mCard1BtnIdList.length;i++) {
					if (btnId==mCard1BtnIdList[i]) {
						b=true;
						mBtnIndex=i;
						break;
					}
				}
				if (!b) return;
			}
		} else if (mCardIndex==1){
			switch (v.getId()) {
			case R.id.btn_card1:
				clickCard(0);
				return;
			case R.id.btn_card2:
				return;
			case R.id.btn_more:
				showMore();
				return;
			default:
				boolean b=false;				
				for (int i=0;i<mCard2BtnIdList.length;i++) {
					if (btnId==mCard2BtnIdList[i]) {
						b=true;
						mBtnIndex=i;
						break;
					}
				}
				if (!b) return;							
			}
		}
		// Extracts the selected clip to the scratch file and plays it. If extraction fails,
		// nothing plays and no message is shown.
		String fileName = getFileNameByIdx(mCardIndex, mBtnIndex);
		if (f_saveToTempFile(APP_SD_PATH, fileName)) {
			String fullName=f_getFullFileName(TEMP_SOUND_FILE);
			playSoundByFileName(fullName);			
		}
		return;
	}

	/**
	 * stopSound has just nulled mSoundMP, so MediaPlayer.create always builds a new player here.
	 */
	private void playSound(int resId) {
		stopSound();
		if (mSoundMP == null) {
			mSoundMP = MediaPlayer.create(getBaseContext(), resId);
		}
		mSoundMP.start();
	}
	
	/**
	 * Creates a fresh player, points it at the file and prepares it synchronously before start. If
	 * setDataSource or prepare throws, it logs and returns, and the unstarted player stays in
	 * mSoundMP until the next stopSound releases it.
	 */
	private void playSoundByFileName(String fullName) {
		stopSound();
		if (mSoundMP==null) {
			mSoundMP=new MediaPlayer();
			try {
				mSoundMP.setDataSource(fullName);
				mSoundMP.prepare();
			} catch (Exception err) {
				Log.v("Main","playSound() Error:"+err.getMessage()+", sFileName="+fullName);
				return;
			}
			mSoundMP.start();
		}
	}
	
	/**
	 * Plays len bytes starting at offset inside raw resource sf straight from its file descriptor,
	 * without going through the scratch file.
	 */
	private void playSoundByOffset(int offset, int len) {
		stopSound();
		AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.sf);
		if (mSoundMP == null) {
			mSoundMP = new MediaPlayer();
			try {
				mSoundMP.setDataSource(fd.getFileDescriptor(), offset, len);
				mSoundMP.prepare();
			} catch (Exception err) {
				Log.v("Main", "playSound() Error:" + err.getMessage());
				return;
			}
			mSoundMP.start();
		}
	}

	/**
	 * Stops and releases the player, then drops the reference. Each play path depends on this
	 * nulling so that its null check creates a new player.
	 */
	private void stopSound() {
		if (mSoundMP != null) {
			if (mSoundMP.isPlaying()) {
				mSoundMP.stop();
			}
			mSoundMP.release();
			mSoundMP = null;
		}
	}
	
	/**
	 * Releases the player whenever the activity finishes, including through the dialog's exit
	 * button.
	 */
	@Override
	public void finish() {
		stopSound();
		super.finish();
	}	

	/**
	 * Holds the most recently built exit dialog; each back press builds a new one.
	 */
	private AlertDialog  mExitDlg=null;
	/**
	 * Inflates the dialog layout, wires its more and exit buttons, and fills its list with five
	 * MoreApp entries. initAppList runs on every open, so the entries use whatever account names
	 * the background refresh has stored by then.
	 */
	public void exitConfirm() {   
		LayoutInflater inflater  = LayoutInflater.from(Main.this);
		View entryDlg = inflater.inflate(R.layout.popup_lv_app, null);
		mExitDlg = new AlertDialog.Builder(Main.this)
		.setView(entryDlg)
		.setTitle("Hot Games")
		.create();
		
		Button btnMore = (Button)entryDlg.findViewById(R.id.btn_more);
		btnMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMore();
			}
		});
		
		Button btnExit = (Button)entryDlg.findViewById(R.id.btn_exit);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Main.this.finish();
			}
		});
		
		  ListView lv = (ListView)entryDlg.findViewById(R.id.lv);    
		 ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> rec1 = new HashMap<String, Object>();
		HashMap<String, Object> rec2 = new HashMap<String, Object>();
		HashMap<String, Object> rec3 = new HashMap<String, Object>();
		HashMap<String, Object> rec4 = new HashMap<String, Object>();
		HashMap<String, Object> rec5 = new HashMap<String, Object>();
		
		// Must run before getAppInfo, because until then the mApps slots are null.
		moreApp.initAppList(5);

		rec1.put("img", moreApp.getAppInfo(0).getIcon());
		rec1.put("name", moreApp.getAppInfo(0).getName());
		users.add(rec1);

		rec2.put("img", moreApp.getAppInfo(1).getIcon());
		rec2.put("name", moreApp.getAppInfo(1).getName());
		users.add(rec2);

		rec3.put("img", moreApp.getAppInfo(2).getIcon());
		rec3.put("name", moreApp.getAppInfo(2).getName());
		users.add(rec3);
		
		rec4.put("img", moreApp.getAppInfo(3).getIcon());
		rec4.put("name", moreApp.getAppInfo(3).getName());
		users.add(rec4);
		
		rec5.put("img", moreApp.getAppInfo(4).getIcon());
		rec5.put("name", moreApp.getAppInfo(4).getName());
		users.add(rec5);

		// Binds key img to the icon view and key name to the text view of each row.
		SimpleAdapter saImageItems = new SimpleAdapter(Main.this, users,
				R.layout.popup_lv_item_app, new String[] { "img", "name" },
				new int[] { R.id.img_icon, R.id.tv_name });

		lv.setAdapter(saImageItems);
		lv.setBackgroundColor(Color.BLACK);
		lv.setItemsCanFocus(true);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Ignores positions outside the five entries built above.
				if(position < 0 || position >= 5) return;
				String url = moreApp.getAppInfo(position).getUrl();
				goUrl(url);
			}
		});
		mExitDlg.show();
	} 
    
	/**
	 * Opens the URL in whichever app handles ACTION_VIEW; startActivity throws if no app handles
	 * it.
	 */
	public void goUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	
	/**
	 * Opens the publisher search built from account slot 0 of moreApp.
	 */
	private void showMore() {
		Uri uri = Uri.parse(moreApp.getMoreUrl());
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(it);
	}

	/**
	 * Any unknown code falls back to mid.
	 */
	private String getSoundTypeName(int soundType) {
		String sName;
		switch (soundType) {
		case SOUND_TYPE_MIDI:
			sName = "mid";
			break;
		case SOUND_TYPE_MP3:
			sName = "mp3";
			break;
		case SOUND_TYPE_OGG:
			sName = "ogg";
			break;
		default:
			sName = "mid";
			break;
		}
		return sName;
	}
	
	
	/**
	 * Registers an existing file as the default sound of ringType without copying it. Any type
	 * other than ringtone or notification is treated as alarm. Its MediaStore steps match
	 * saveAsRingtone.
	 */
	private boolean setAsRingtoneByFileName(String fullName, int ringType) {
		boolean isRingtone = false;
		boolean isNotification = false;
		boolean isAlarm = false;
		int ringtoneType;

		if (ringType == RingtoneManager.TYPE_RINGTONE) {
			ringtoneType = RingtoneManager.TYPE_RINGTONE;
			isRingtone = true;
		} else if (ringType == RingtoneManager.TYPE_NOTIFICATION) {
			ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
			isNotification = true;
		} else {
			ringtoneType = RingtoneManager.TYPE_ALARM;
			isAlarm = true;
		}

		// Ask the media scanner to pick up the file
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + fullName)));
		File file = new File(fullName);
		// Set the flag in the database to mark this as a ringtone
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "BROS");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + getSoundTypeName(APP_SOUND_TYPE));
		values.put(MediaStore.Audio.Media.ARTIST, "FISH");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
		values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		// Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());
		Uri newUri = this.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
		return true;
	}

	
	/**
	 * Copies the scratch file to the system folder for ringType under the fixed name ring_a, so
	 * each save of a type overwrites the previous one. It then adds a MediaStore row flagged for
	 * that type and makes it the default. Returns false if reading or writing fails.
	 */
	private boolean saveAsRingtone(int ringType) {
		boolean isRingtone = false;
		boolean isNotification = false;
		boolean isAlarm = false;
		int ringtoneType;
		String fromFileName;
		String toFileFolder;
		String toFileName;
		int defaultType;
		if (ringType == RingtoneManager.TYPE_RINGTONE) {
			ringtoneType = RingtoneManager.TYPE_RINGTONE;
			isRingtone = true;
		} else if (ringType == RingtoneManager.TYPE_NOTIFICATION) {
			ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
			isNotification = true;
		} else {
			ringtoneType = RingtoneManager.TYPE_ALARM;
			isAlarm = true;
		}
		
		String tmpFileName = f_getFullFileName(TEMP_SOUND_FILE);
		byte[] buffer = null;
		try {
			FileInputStream fIn = new FileInputStream(tmpFileName);
			// Treats available() as the whole file length, and one read fills the buffer.
			int size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;
		}

		fromFileName = new String("");
		// Picks the destination folder; for example, TYPE_NOTIFICATION goes to the notifications
		// folder. Unknown types were already mapped to alarm above.
		if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
			toFileFolder = "/sdcard/media/audio/ringtones/";
			defaultType = RingtoneManager.TYPE_RINGTONE;
			isRingtone = true;
			
		} else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
			toFileFolder = "/sdcard/media/audio/notifications/";
			defaultType = RingtoneManager.TYPE_NOTIFICATION;
			isNotification = true;
		} else {
			toFileFolder = "/sdcard/media/audio/alarms/";
			defaultType = RingtoneManager.TYPE_ALARM;
			isAlarm = true;
		}
		// With APP_SOUND_TYPE at MP3, this gives ring_a.mp3.
		toFileName = "ring_a." + getSoundTypeName(APP_SOUND_TYPE);
		String fullName = toFileFolder + toFileName;
		if (!(new File(toFileFolder).exists())) {
			new File(toFileFolder).mkdirs();
		}
		try {
			FileOutputStream save = new FileOutputStream(fullName);
			save.write(buffer);
			save.flush();
			save.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException ioe) {
			return false;
		}
		// Ask the media scanner to pick up the file
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + fullName)));
		File file = new File(fullName);
		// Set the flag in the database to mark this as a ringtone
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "BROS");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + getSoundTypeName(APP_SOUND_TYPE));
		values.put(MediaStore.Audio.Media.ARTIST, "FISH");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
		values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		// Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());
		// The insert returns the new row's URI, which becomes the default for defaultType.
		Uri newUri = this.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(this, defaultType, newUri);
		return true;
	}	
	
	
	/**
	 * Creates APP_SD_PATH and any missing parents.
	 */
	private void f_createPath() {
		File dir=new File(APP_SD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return;
	}
	
	/**
	 * Joins with no separator, relying on APP_SD_PATH ending in a slash.
	 */
	private String f_getFullFileName(String sFileName) {
		String sName=APP_SD_PATH+sFileName;
		return sName;
	}
	
	/**
	 * Same extraction as f_saveToTempFile, but writes the clip under its own name in path instead
	 * of the scratch name.
	 */
	private boolean f_save(String path, String fileName) {
		SoundFile f = mSoundInfo.getFileInfoByIndex(fileName);
		if (f == null)
			return false;

		InputStream fIn = getBaseContext().getResources().openRawResource(
				R.raw.sf);

		byte[] buffer = null;
		try {
			buffer = new byte[f.mLen];
			fIn.skip(f.mStart);
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;
		}

		boolean exists = (new File(path)).exists();
		if (!exists) {
			new File(path).mkdirs();
		}

		try {
			FileOutputStream save = new FileOutputStream(path + fileName);
			save.write(buffer);
			save.flush();
			save.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Looks up fileName in mSoundInfo for the clip's start offset and length inside raw resource
	 * sf. It skips to the start, reads mLen bytes into a buffer and writes them to path plus
	 * TEMP_SOUND_FILE, creating path if needed. Returns false when the name is unknown or any read
	 * or write throws.
	 */
	private boolean f_saveToTempFile(String path, String fileName) {
		SoundFile f = mSoundInfo.getFileInfoByIndex(fileName);
		if (f == null)
			return false;

		InputStream fIn = getBaseContext().getResources().openRawResource(
				R.raw.sf);

		byte[] buffer = null;
		try {
			buffer = new byte[f.mLen];
			// A fresh stream starts at byte 0 for each clip, so the offset is skipped every time.
			// For example, mStart 5000 with mLen 1200 copies bytes 5000 through 6199.
			fIn.skip(f.mStart);
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;
		}

		boolean exists = (new File(path)).exists();
		if (!exists) {
			new File(path).mkdirs();
		}

		try {
			FileOutputStream save = new FileOutputStream(path + TEMP_SOUND_FILE);
			save.write(buffer);
			save.flush();
			save.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}	
	/**
	 * True if anything exists at that path.
	 */
	private boolean f_isFileExists(String fileName){
		File f=new File(fileName);
		return f.exists();
	}
	
}
