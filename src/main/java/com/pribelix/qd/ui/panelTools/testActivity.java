/*
 * Inflates the tool panel layout and attaches two outside click listeners to its two input fields,
 * passing each listener this activity. The static accessors let code outside the class read the
 * private fields from a given activity instance. onCreate fills those fields before building the
 * listeners, and it calls SearchPanel.getInstance with the application first.
 */
package com.pribelix.qd.ui.panelTools;

import android.content.Context;
import android.os.Bundle;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.ui.base.BaseActivity;

import unnamed.GoodsMultiSearchClickListener;
import unnamed.GoodsSingleNameSearchClickListener;
import unnamed.SearchPanel;

public class testActivity extends BaseActivity {
    private BaseActivity baseActivity;
    private Context context;

    /**
     * The accessors take the activity as a parameter rather than being instance getters, and each
     * returns null until onCreate has assigned its field.
     */
    public static BaseActivity getBaseActivity(testActivity activity) {
        return activity.baseActivity;
    }

    public static Context getOwnerContext(testActivity activity) {
        return activity.context;
    }

    private MyEditText firstInput;
    private MyEditText secondInput;

    public static MyEditText getFirstInput(testActivity activity) {
        return activity.firstInput;
    }

    public static MyEditText getSecondInput(testActivity activity) {
        return activity.secondInput;
    }

    @Override
    public void exit() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tools_tab_panel);
        firstInput=(MyEditText)findViewById(R.id.panel_tab_container_first_title);
        secondInput=(MyEditText)findViewById(R.id.panel_tab_container_second_title);
        // Both fields refer to this activity itself; they are set before the listeners are
        // constructed, so the accessors already return them.
        this.baseActivity = this;
        this.context = this;
        // The returned instance is not kept here.
        SearchPanel.getInstance((MyApplication)getApplication());
        firstInput.setOnClickListener(new GoodsMultiSearchClickListener(this));
        secondInput.setOnClickListener(new GoodsSingleNameSearchClickListener(this));
    }

    @Override
    public void setData() {

    }
}
