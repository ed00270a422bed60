/*
 * Abstract Activity base. onCreate registers one BaseActivityReceiver for three broadcast actions
 * and creates a ScanAnnalDao, and onDestroy unregisters the receiver. A static code string is
 * shared by every instance through clear, get and set methods. It also offers resource lookup by a
 * kind code, plus short and long toasts.
 */
package com.pribelix.qd.util.barcode.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import unnamed.BaseActivityReceiver;
import unnamed.ScanAnnalDao;

public abstract class BaseActivity extends Activity {

    private Activity selfActivity = this;
    private BaseActivityReceiver receiver;

    /** 是否在执行上传文件操作 **/
    private boolean upLoading = false;

    private int stateCode = 0;
    public static int getStateCode(BaseActivity baseActivity) {
        return baseActivity.stateCode;
    }
    /**
     * Static, so each onCreate of any subclass replaces the single instance held here.
     */
    private static ScanAnnalDao sessionHelper;
    /**
     * One processed code shared by every instance of this class and its subclasses; clearCacheCode
     * sets it back to an empty string.
     */
    private static String cacheCode = "";

    public static void clearCacheCode() {
        cacheCode = "";
    }

    public static String getCacheCode() {
        return cacheCode;
    }

    /**
     *
     * @param handleCode
     *            设置处理后的条码
     */
    public static void setCacheCode(String handleCode) {
        BaseActivity.cacheCode = handleCode;
    }

    public void handleIntent(Intent data) {

    }

    /**
     * id picks the kind of resource: 1 string, 2 drawable, 3 color, 4 animation XML, 5 dimension,
     * 6 layout XML. Any other id returns null. For example, id 3 returns the color as a boxed
     * Integer and id 5 a boxed Float.
     */
    public Object getValueFromResources(int id, int resourceId) {
        Resources r = getResources();
        Object returValue = null;
        switch (id) {
        case 1: {

            returValue = r.getString(resourceId);
            break;
        }
        case 2: {

            returValue = r.getDrawable(resourceId);
            break;
        }
        case 3: {

            returValue = r.getColor(resourceId);
            break;
        }
        case 4: {

            returValue = r.getAnimation(resourceId);
            break;
        }
        case 5: {

            returValue = r.getDimension(resourceId);
            break;
        }
        case 6: {

            returValue = r.getLayout(resourceId);
            break;
        }

        }
        return returValue;
    }

    public void goLoginThenActivity(Context context, String activityName,
            Bundle data) {
        Intent i = new Intent();

        if (data != null) {
            i.putExtras(data);
        }

    }

    public void initPopWindow(Button btn) {

    }

    public boolean isUpLoading() {
        return upLoading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(
                "com.baseactivity.finish.action");

        //积分
        IntentFilter filterIntegral= new IntentFilter(
                "com.baseactivity.delintegral.action");
        //定位改变
        IntentFilter filterLocation = new IntentFilter(
                "com.baseactivity.locationchange.action"
        );

        // One receiver object serves all three filters, so each broadcast it gets may carry any of
        // the three actions.
        receiver = new BaseActivityReceiver(this, null);
        registerReceiver(receiver, filter);
        registerReceiver(receiver, filterIntegral);
        registerReceiver(receiver, filterLocation);


        sessionHelper = new ScanAnnalDao(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver removes every filter registered for this receiver, so one call undoes
        // all three registrations made in onCreate.
        unregisterReceiver(receiver);
    }

    public void showToast(int id) {
        Toast.makeText(selfActivity, id, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String value) {
        Toast.makeText(selfActivity, value, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(int id) {
        Toast.makeText(selfActivity, id, Toast.LENGTH_LONG).show();
    }

    public void userPasswordUpate(Context context) {

    }

}
