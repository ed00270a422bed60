/*
 * Gives scan feedback according to the user's preferences. Construction reads the beep and vibrate
 * preferences and builds a prepared media player for the beep, if a beep is wanted.
 * playBeepSoundAndVibrate plays that player and vibrates for 200 ms. close releases the player; a
 * later updatePrefs builds it again, because it rebuilds whenever none is held.
 */
package unnamed;

import com.pribelix.qd.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.io.IOException;

/**
 * Beeps (res/raw/beep) and vibrates after a scan, as the scan preferences say.
 */
public final class BeepManager {

	static final String TAG = BeepManager.class.getSimpleName();

	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	public BeepManager(Activity activity) {
		this.activity = activity;
		updatePrefs();
	}

	/** Reads the beep and vibrate preferences; no beep while the ringer is silent. */
	public void updatePrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The beep defaults to on, but any ringer mode other than normal (silent or vibrate) turns
		// it off.
		playBeep = prefs.getBoolean("preferences_play_beep", true)
				&& audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		// Vibration defaults to off.
		vibrate = prefs.getBoolean("preferences_vibrate", false);
		if (playBeep && mediaPlayer == null) {
			// Lets the volume keys set the music stream, which is the stream the beep plays on.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer();
		}
	}

	/** Releases the beep player at the screen's end. */
	public void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void playBeepSoundAndVibrate() {
		// mediaPlayer is null when building it failed, so the sound is skipped while vibration
		// still works.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
		}
	}

	private MediaPlayer buildMediaPlayer() {
		MediaPlayer player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(new MediaCompletionListener());
		try {
			AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
			player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			// Plays at a tenth of the stream's volume.
			player.setVolume(0.10f, 0.10f);
			// Prepared synchronously here, so start() later plays at once.
			player.prepare();
			return player;
		} catch (IOException e) {
			// On failure there is no beep until updatePrefs runs again and retries.
			return null;
		}
	}
}
