/*
 * Plays a video full-screen in a VideoView with a MediaController, showing a progress dialog
 * titled by the "title" extra until the external listeners react. The playback position is carried
 * through the "play_progress" extra in both directions: read on create, applied on every resume,
 * saved on stop, and returned as the result when Back is pressed, so a caller can reopen the video
 * where it left off.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.base.BaseActivity;

import unnamed.PlayMp4CompletionListener;
import unnamed.PlayMp4KeyListener;
import unnamed.PlayMp4PreparedListener;

public class PlayMP4 extends BaseActivity {
	private Dialog loadingDialog;
	private String videoPath;
	private String title;
	private VideoView videoView;
	private int playProgress;

	@Override
	public void exit() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void setData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_mp4);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		Intent intent = getIntent();
		videoPath = intent.getStringExtra("video_url");
		title = intent.getStringExtra("title");
		
	
		// This second read replaces the "video_url" value, so the URI actually played comes from
		// the "path" extra.
		videoPath = this.getIntent().getStringExtra("path");
		
		if (title==null)
			title = "Loading";
		
		playProgress=intent.getIntExtra("play_progress", 0);

		videoView = (VideoView) findViewById(R.id.mp4View);

		// The dialog message is the title, or "Loading" when no title extra was given; the key
		// listener is attached right after showing it.
		loadingDialog = ProgressDialog.show(this, "loading", title);
		loadingDialog.setOnKeyListener(new PlayMp4KeyListener(this));

		videoView.setVideoURI(Uri.parse(videoPath));

		MediaController media = new MediaController(this);

		videoView.setMediaController(media);

		videoView.requestFocus();

		videoView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		videoView.setOnPreparedListener(new PlayMp4PreparedListener(this));

		videoView.setOnCompletionListener(new PlayMp4CompletionListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back records a result, and it is set before the superclass handles the key, so the
		// caller receives the current position in milliseconds.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent=new Intent();
			intent.putExtra("play_progress", videoView.getCurrentPosition());
			setResult(RESULT_OK,intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first start seeks to the intent's
		// progress (0 if absent) and later resumes seek to the position saved in onStop.
		videoView.seekTo(playProgress);
		videoView.start();

	}
	@Override
	protected void onStop() {
		
		super.onStop();
		
		// Pausing and storing the position here lets the next onResume continue from the same
		// point.
		if (videoView != null) {
			videoView.pause();
			playProgress=videoView.getCurrentPosition();
						
		}
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
	}

	/**
	 * Gives code outside this class, such as the listeners created with this activity, access to
	 * the private dialog.
	 */
	public static Dialog getLoadingDialog(PlayMP4 playMP4) {
		return playMP4.loadingDialog;
	}

}
