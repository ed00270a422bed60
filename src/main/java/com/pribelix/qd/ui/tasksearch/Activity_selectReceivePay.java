/*
 * Lets the user pick a customer into a code field and a name field, then pages through receive/pay
 * search results for that pair. The search button starts over at page zero with an empty result
 * vector. A load-more click asks for the next page unless the vector already holds totalCount
 * items. Each request hands both field texts to a new SearchReceivePayTask. The page index, result
 * vector, total count, list, adapter and footer are private, so static accessors that take the
 * activity as an argument read or write them. onCreate must run initView before setData, because
 * setData uses the views that initView looks up.
 */
package com.pribelix.qd.ui.tasksearch;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Vector;

import unnamed.GraphicUtils;
import unnamed.ReceivePayAdapter;
import unnamed.SearchReceivePayTask;
import unnamed.ToastHelper;
import unnamed.UiHelper;

public class Activity_selectReceivePay extends BaseActivity implements View.OnClickListener {

    private MyEditText customerCodeEdit;
    private MyEditText customerNameEdit;
    private ListView resultList;
    private ReceivePayAdapter resultAdapter;
    /**
     * resultAdapter is built over this same vector in setResultValue, so the adapter and this
     * activity work on one collection.
     */
    private Vector results = new Vector();

    /**
     * Number of matches written only through setTotalCount; load-more compares it with the vector
     * size to decide whether another page exists.
     */
    private int totalCount = 0;
    private int pageIndex = 0;
    private View footerView;
    private ImageView clearCodeIcon;
    private ImageView clearNameIcon;
    private CheckBox filterCheckBox;

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initView() {
        this.findViewById(R.id.ivBack).setOnClickListener(this);
        this.findViewById(R.id.btnSearch).setOnClickListener(this);
        clearCodeIcon = (ImageView) this.findViewById(R.id.ivClearCode);
        clearNameIcon = (ImageView) this.findViewById(R.id.ivClearName);
        clearCodeIcon.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        filterCheckBox = (CheckBox) this.findViewById(R.id.cb_select_discount);
        customerCodeEdit = (MyEditText) this.findViewById(R.id.et_customer_code);
        customerNameEdit = (MyEditText) this.findViewById(R.id.et_customer_name);
        resultList = (ListView) this.findViewById(R.id.lv_result);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                exit();
                break;
            case R.id.btnSearch:
                // Starting from page zero with an empty vector keeps rows of an earlier query from
                // mixing with the new one.
                pageIndex = 0;
                results.removeAllElements();
                searchReceivePay();
                break;
            case R.id.two_bt_load:
                int adapterCount = results.size();
                // Equality is the only stop test. With 45 reported and 20 loaded, pageIndex goes
                // from 0 to 1 and the next page is fetched; with 45 of 45 the toast is shown and
                // the index stays put. Before any search both counts are 0, so the toast also
                // appears.
                if (adapterCount == totalCount) {
                    UiHelper.showToasShort(this, R.string.static_msg_no_more);
                    return;
                }

                pageIndex++;
                searchReceivePay();
                break;
            // Either clear icon empties both fields and hides both icons, since a pick fills both
            // fields together.
            case R.id.ivClearCode:
            case R.id.ivClearName:
                customerCodeEdit.setText("");
                customerNameEdit.setText("");
                clearCodeIcon.setVisibility(View.GONE);
                clearNameIcon.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receive_pay);
        initView();
        setData();
    }

    @Override
    public void onListener(Object... target) {
        super.onListener(target);
        if (target != null) {

            // A second element that is null is treated as a failed operation, and only a toast is
            // shown instead of reading an entity.
            if (target.length >= 2 && target[1] == null) {
                ToastHelper toastHelper = ToastHelper
                        .getInstance(Activity_selectReceivePay.this);
                toastHelper.setText(R.string.str_operate_failed);
                toastHelper.show();
            } else {
                // target[0] must be the View that started the lookup and target[1] the picked
                // BtypeEntity; a pick from either field fills both fields and shows both clear
                // icons.
                switch (((View) target[0]).getId()) {

                    case R.id.et_customer_code:
                    case R.id.et_customer_name:
                        BtypeEntity entity = (BtypeEntity) target[1];
                        String name = entity.getBfullname();
                        // Concatenating with an empty string turns the user code into text
                        // whatever its type, as setText needs.
                        String code = "" + entity.getBusercode();
                        customerCodeEdit.setText(code);
                        customerNameEdit.setText(name);
                        clearCodeIcon.setVisibility(View.VISIBLE);
                        clearNameIcon.setVisibility(View.VISIBLE);
                        break;

                }
            }
        }
    }

    /**
     * A new task object is made for every request and given this activity and the two texts as
     * they stand at call time.
     */
    public void searchReceivePay() {
        String code = customerCodeEdit.getText().toString();
        String name = customerNameEdit.getText().toString();
        SearchReceivePayTask searchReceivePayTask = new SearchReceivePayTask(
                this);
        searchReceivePayTask.execute(code, name);
    }

    /**
     * Static accessors take the activity as an argument and reach its private fields;
     * setTotalCount also returns the value it stored.
     */
    public static int getPageIndex(Activity_selectReceivePay activity_selectReceivePay) {
        return activity_selectReceivePay.pageIndex;
    }

    public static int setTotalCount(Activity_selectReceivePay activity_selectReceivePay, int totalCount) {
        return activity_selectReceivePay.totalCount = totalCount;
    }

    public static Vector getResults(Activity_selectReceivePay activity_selectReceivePay) {
        return activity_selectReceivePay.results;
    }

    public static View getFooterView(Activity_selectReceivePay activity_selectReceivePay) {
        return activity_selectReceivePay.footerView;
    }

    public static ListView getResultList(Activity_selectReceivePay activity_selectReceivePay) {
        return activity_selectReceivePay.resultList;
    }

    public static ReceivePayAdapter getResultAdapter(Activity_selectReceivePay activity_selectReceivePay) {
        return activity_selectReceivePay.resultAdapter;
    }

    @Override
    public void setData() {
        customerCodeEdit.addTouchListener(this, this);
        customerCodeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
        customerNameEdit.addTouchListener(this, this);
        customerNameEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
        setResultValue();
    }

    /**
     * The footer is added before setAdapter and removed right after. On ListView versions that
     * accept footers only if one was present when the adapter was set, this lets a footer be added
     * again later.
     */
    public void setResultValue() {
        resultAdapter = new ReceivePayAdapter(this, results);
        footerView = this.getLayoutInflater().inflate(R.layout.item_load_more, null);
        footerView.setOnClickListener(this);
        resultList.addFooterView(footerView, null, false);
        resultList.setAdapter(resultAdapter);
        resultList.removeFooterView(footerView);
        GraphicUtils.setListViewHeightBasedOnChildren(resultList);
    }

}
