/*
 * Rewinds the media player to its start each time playback completes, logging under BeepManager's
 * tag.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer player) {
		Log.d(BeepManager.TAG, "MediaPlayer buildMediaPlayer   over");
		// 回到开头，以便再次播放
		player.seekTo(0);
	}
	
}
