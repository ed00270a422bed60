/*
 * Once playback completes, dismisses the PlayMP4 loading dialog, but only if one exists.
 */
package unnamed;

import android.media.MediaPlayer;

import com.pribelix.qd.ui.taskinput.PlayMP4;

public final class PlayMp4CompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final PlayMP4 playMp4;

    public PlayMp4CompletionListener(PlayMP4 playmp4)
    {
        super();
        playMp4 = playmp4;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        if (PlayMP4.getLoadingDialog(playMp4) != null)
            PlayMP4.getLoadingDialog(playMp4).dismiss();
    }
}
