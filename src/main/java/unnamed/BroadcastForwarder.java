/*
 * Receives broadcasts and hands each one to the owner's activityGroup when it is set, otherwise to
 * its activity; with neither set, the broadcast is dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Describe：
 *          转发广播
 */
class BroadcastForwarder extends BroadcastReceiver {
    final BroadcastRegistrar owner;

    BroadcastForwarder(BroadcastRegistrar owner) {
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // activityGroup wins when both are set.
        if (owner.activityGroup != null)
            owner.activityGroup.OnBroadCastReceiver(context, intent);
        else if (owner.activity != null)
            owner.activity.OnBroadCastReceiver(context, intent);
    }
}
