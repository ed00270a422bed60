/*
 * Holds action strings for app broadcasts and registers a BroadcastForwarder, built with this
 * registrar, on the stored context for one action. registBroad must run before unregistBroad,
 * which unregisters the receiver from the latest registBroad call.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.base.BaseActivityGroup;

public class BroadcastRegistrar {
	public static String gotoSearchAction = "com.mbxd.qd.gotosearch";
	public static String taskInputAction = "com.mbxd.qd.taskinput";
	public static String taskSearchAction = "com.mbxd.qd.tasksearch";
	public static String forSyncDataAction = "com.mbxd.qd.forsesychrodata";
	public static String syncDataAction = "com.mbxd.qd.sychrodata";
	/**
	 * Replaced on each registBroad call, so only the newest receiver can be unregistered.
	 */
	BroadcastForwarder receiver;
	Context context;
	/**
	 * Only one of activity and activityGroup is set, depending on which constructor was used.
	 */
	BaseActivity activity;
	BaseActivityGroup activityGroup;

	public BroadcastRegistrar(Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public BroadcastRegistrar(Context context, BaseActivityGroup activity) {
		this.context = context;
		this.activityGroup = activity;
	}

	public void registBroad(String action) { // 注册广播监听
		receiver = new BroadcastForwarder(this);

		IntentFilter filter = new IntentFilter(action);
		context.registerReceiver(receiver, filter);
	}

	public void unregistBroad(){
		context.unregisterReceiver(receiver);
	}
}
