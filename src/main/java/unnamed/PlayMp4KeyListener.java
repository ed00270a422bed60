/*
 * Key handler for the PlayMP4 dialog: the Back key closes the dialog and finishes the player
 * screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribelix.qd.ui.taskinput.PlayMP4;

public final class PlayMp4KeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final PlayMP4 playMp4;

    public PlayMp4KeyListener(PlayMP4 playmp4)
    {
        super();
        playMp4 = playmp4;
    }

    public boolean onKey(DialogInterface dialoginterface, int i,
                         KeyEvent keyevent)
    {
        switch (i)
        {
        default:
            break;

        // Key code 4 is KeyEvent.KEYCODE_BACK.
        case 4:
            dialoginterface.dismiss();
            playMp4.finish();
            break;
        }
        // Returning false leaves every key, Back included, unconsumed.
        return false;
    }
}
