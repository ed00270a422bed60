/*
 * Shows the app's version and offers a button that calls a fixed service number. onCreate inflates
 * the layout, then initView finds the views and wires the back button, then setData wires the call
 * button and fills the version label. onClick routes both buttons by view id.
 */
package com.pribelix.qd.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.base.BaseActivity;

public class ActivityAbout extends BaseActivity {
    private static final String SERVICE_PHONE = "4000000000";

    private TextView versionText;
    private Button callButton;
    /**
     * Looks up this app's own package through PackageManager and returns its versionName; if the
     * lookup throws, the error is logged and the initial empty string is returned.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty name becomes "", so the label reads "V" rather than "Vnull".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initView() {
        findViewById(R.id.about_back).setOnClickListener(this);
        versionText=(TextView)findViewById(R.id.about_version_value);
        callButton=(Button)findViewById(R.id.about_call);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.about_back:
                exit();
                break;

            case R.id.about_call:
                if (SERVICE_PHONE != null
                        && !SERVICE_PHONE.equals("")) {
                    // ACTION_CALL asks the system to place the call directly rather than open the
                    // dialer, which needs the CALL_PHONE permission.
                    Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SERVICE_PHONE));
                    startActivity(in);
                }

                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView must run before setData, because setData dereferences callButton and
        // versionText.
        initView();
        setData();
    }

    @Override
    public void setData() {
        callButton.setOnClickListener(this);
        // For a versionName of "2.1" the label shows "V2.1".
        versionText.setText("V"+ getAppVersionName(this));

    }
}
