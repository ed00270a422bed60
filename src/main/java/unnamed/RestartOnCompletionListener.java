/*
 * Rewinds the media player to the start whenever playback finishes, so the next start plays the
 * sound from the beginning.
 */
package unnamed;

import android.media.MediaPlayer;

import com.pribelix.qd.util.zxing.CaptureActivity;

/**   
* @Description: 播放结束时的动作
*/
public final class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    public RestartOnCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
