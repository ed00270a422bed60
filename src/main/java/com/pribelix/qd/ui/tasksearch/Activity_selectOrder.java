/*
 * Search screen for order records that gathers date, number, employee, company, stock, order-state
 * and upload-state filters into a SearchOrderEntity and passes it to SelectOrderTask through
 * execute. orderList holds the results and listLayout holds the rows. Static accessors let code
 * outside the instance read the layout and read or replace the list. A click opens a detail screen
 * chosen by vchType after a permission check, and that screen's return reruns the query directly
 * through the DAO. A long click asks to confirm deletion.
 */
package com.pribelix.qd.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchOrderEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

import java.util.Vector;

import unnamed.DeleteOrderClickListener;
import unnamed.CancelClickListener;
import unnamed.DlyNdxOrderDao;
import unnamed.ToastHelper;
import unnamed.PtypeUiHelper;
import unnamed.SelectOrderTask;
import unnamed.UiHelper;

/**
 * 搜索界面 权限
 * 
 */
public class Activity_selectOrder extends BaseActivity implements
        View.OnClickListener {
    private MyEditText startDateEdit;// 开始日期
    private MyEditText endDateEdit;// 结束日期
    private EditText numberEdit;// 单号
    private MyEditText employeeEdit;// 销售员
    private MyEditText stockEdit;// 仓库
    private MyEditText companyEdit;// 往来单位
    private ImageView employeeClearIcon;
    private ImageView companyClearIcon;
    private ImageView stockClearIcon;
    private Spinner orderStateSpinner;// 单据状态
    private Spinner uploadSpinner;// 是否已上传
    private LinearLayout listLayout;// 搜索结果列表
    /**
     * Filter state kept across searches; onActivityResult reruns the query with whatever it last
     * held.
     */
    private SearchOrderEntity searchEntity = new SearchOrderEntity();
    /**
     * Raw Vector of DlyNdxOrderEntity results. Row tags are read as its position plus one. Both
     * onActivityResult and setOrderList replace the reference instead of refilling it.
     */
    private Vector orderList = new Vector();// 订单集

    /**
     * Static accessor that returns the current list. After a replacement, a reference fetched
     * earlier no longer matches the screen.
     */
    public static Vector getOrderList(Activity_selectOrder activity_selectOrder) {
        return activity_selectOrder.orderList;
    }

    /**
     * Swaps in a new list and returns it. The rows in listLayout are not rebuilt here, so they
     * stay in step with the list only if the caller redraws them.
     */
    public static Vector setOrderList(Activity_selectOrder activity_selectOrder,
            Vector list) {
        activity_selectOrder.orderList = list;
        return activity_selectOrder.orderList;
    }

    /**
     * Static accessor that exposes the result container to code outside this instance.
     */
    public static LinearLayout getListLayout(
            Activity_selectOrder activity_selectOrder) {
        return activity_selectOrder.listLayout;
    }

    /**
     * Only shows a confirmation dialog. The removal is left to DeleteOrderClickListener, which
     * receives this row index; the cancel button gets CancelClickListener.
     */
    public void deleteGoods(int index) {
        // 删除提示
        dialog = UiHelper.creatDialog(this, R.string.dialog_tip,
                R.string.dialogmsg_deletegoods);
        UiHelper.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE,
                R.string.btn_ok, new DeleteOrderClickListener(this, index));
        UiHelper.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE,
                R.string.btn_cancel, new CancelClickListener(this));
        dialog.show();
    }

    // 退出
    @Override
    public void exit() {
        finish();
    }

    // 初始化布局
    @Override
    public void initView() {
        // 放弃
        findViewById(R.id.select_goodsorder_cancle_btn)
                .setOnClickListener(this);
        // 搜索
        findViewById(R.id.select_goodsorder_search_btn)
                .setOnClickListener(this);
        employeeClearIcon = (ImageView) findViewById(R.id.select_goodsorder_employee_clear);
        companyClearIcon = (ImageView) findViewById(R.id.select_goodsorder_company_clear);
        stockClearIcon = (ImageView) findViewById(R.id.select_goodsorder_stock_clear);
        employeeClearIcon.setOnClickListener(this);
        companyClearIcon.setOnClickListener(this);
        stockClearIcon.setOnClickListener(this);
        orderStateSpinner = (Spinner) findViewById(R.id.select_orderstate_spinner);
        uploadSpinner = (Spinner) findViewById(R.id.select_goodsorder_upload_spinner);
        startDateEdit = (MyEditText) findViewById(R.id.select_goodsorder_startdate);
        endDateEdit = (MyEditText) findViewById(R.id.select_goodsorder_enddate);
        numberEdit = (EditText) findViewById(R.id.select_goodsorder_edt);// 单号
        employeeEdit = (MyEditText) findViewById(R.id.select_goodsorder_employee);
        companyEdit = (MyEditText) findViewById(R.id.select_goodsorder_company);
        stockEdit = (MyEditText) findViewById(R.id.select_goodsorder_stock);
        listLayout = (LinearLayout) findViewById(R.id.select_goodsorder_result_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2, the ones onClick uses for the two detail screens, rerun the query with
        // the stored filters regardless of resultCode. Any other code is ignored.
        switch (requestCode) {
        case 1:
        case 2:
            // 查询订单
            DlyNdxOrderDao orderDao = new DlyNdxOrderDao(application);
            // Runs the DAO query here rather than through SelectOrderTask and replaces orderList
            // with its result. Unlike searchOrder, it does not reread the form fields first.
            orderList = orderDao.selectDlyNdxOrderEntity(
                    (MyApplication) getApplication(), searchEntity);
            // An empty result only shows a toast; the rows are still cleared below, so old rows
            // disappear.
            if (orderList.size() == 0) {
                UiHelper.showToasShort(this, R.string.message_select_nogoods);
            }
            listLayout.removeAllViews();
            PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(this,
                    listLayout, orderList, R.layout.result_item_order, false,
                    null);
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Clearing resets only the stored id, the field and its icon; nothing is searched until
        // the Search button is pressed.
        case R.id.select_goodsorder_employee_clear:
            searchEntity.setEtypeid("");
            employeeEdit.setText("");
            employeeClearIcon.setVisibility(View.GONE);
            break;
        case R.id.select_goodsorder_company_clear:
            searchEntity.setBtypeid("");
            companyEdit.setText("");
            companyClearIcon.setVisibility(View.GONE);
            break;
        case R.id.select_goodsorder_stock_clear:
            searchEntity.setKtypeid("");
            stockEdit.setText("");
            stockClearIcon.setVisibility(View.GONE);
            break;
        // 放弃
        case R.id.select_goodsorder_cancle_btn:
            exit();
            break;
        // 搜索
        case R.id.select_goodsorder_search_btn:
            searchOrder();
            break;
        // 单据
        case R.id.result_item_order_layout:
            // Row tags are 1-based: tag "2" gives index 1, the second order. A missing tag leaves
            // index at -1, and the click does nothing.
            int index = -1;
            if (v.getTag() != null) {
                index = Integer.parseInt(v.getTag().toString()) - 1;
            }
            MyApplication application = (MyApplication) getApplication();
            if (index >= 0) {
                DlyNdxOrderEntity orderEntity = (DlyNdxOrderEntity) orderList
                        .elementAt(index);
                // vchType 8 needs permission 4 and opens Activity_sellOrderDetail with code 1.
                // Every other type needs permission 1 and opens Activity_TaskInputOrderDetail with
                // code 2. Without the permission, a toast is shown and break leaves the outer
                // switch without starting a screen.
                if (orderEntity.getVchType() == 8) {
                    // 查看销售订单
                    if (!application.userInfo
                            .isHaveLimit(4)) {
                        UiHelper.showToasShort(this,
                                R.string.message_loss_select_limit);
                        break;
                    }
                    Intent intent = new Intent(Activity_selectOrder.this,
                            Activity_sellOrderDetail.class);
                    intent.putExtra("DlyNdxOrderEntity", orderEntity);
                    intent.putExtra("stateForm", orderEntity.getStateForForm());
                    startActivityForResult(intent, 1);
                } else {
                    // 查采购订单
                    if (!application.userInfo
                            .isHaveLimit(1)) {
                        UiHelper.showToasShort(this,
                                R.string.message_loss_select_limit);
                        break;
                    }
                    Intent intent2 = new Intent(Activity_selectOrder.this,
                            Activity_TaskInputOrderDetail.class);
                    intent2.putExtra("DlyNdxOrderEntity", orderEntity);
                    intent2.putExtra("stateForm", orderEntity.getStateForForm());
                    startActivityForResult(intent2, 2);
                }

            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goodsorder);
        // initView must run before setData, because setData configures the views that initView
        // looks up.
        initView();
        setData();
    }

    @Override
    public void onListener(Object... objs) {
        super.onListener(objs);
        if (objs == null) {
            return;
        }
        // objs[0] is the field that started the selection and objs[1] is the chosen entity. A null
        // choice shows a toast and changes nothing.
        if (objs.length >= 2 && objs[1] == null) {
            ToastHelper toast = ToastHelper.getInstance(this);
            toast.setText(R.string.message_employee_resultnull);
            toast.show();
            return;
        }
        View view = (View) objs[0];
        // Only the three selector fields are handled here; a view with any other id leaves
        // everything unchanged.
        switch (view.getId()) {
        // 销售员
        case R.id.select_goodsorder_employee:
            EmployeeEntity employeEntity = (EmployeeEntity) objs[1];
            String efullnameString = employeEntity.getEfullname();
            employeeEdit.setText(efullnameString);
            String etypeid = employeEntity.getEtypeid();
            String etypeid_Text = etypeid + "";
            searchEntity.setEtypeid(etypeid_Text);
            employeeClearIcon.setVisibility(View.VISIBLE);
            break;
        case R.id.select_goodsorder_company:
            BtypeEntity btypeEntity = (BtypeEntity) objs[1];
            String btypeid = btypeEntity.getBtypeid();
            String bfullnameString = btypeEntity.getBfullname();
            companyEdit.setText(bfullnameString);
            searchEntity.setBtypeid(btypeid);
            companyClearIcon.setVisibility(View.VISIBLE);
            break;
        case R.id.select_goodsorder_stock:
            StockEntity stockEntity = (StockEntity) objs[1];
            String ktypeid = stockEntity.getKtypeid();
            String kfullnameString = stockEntity.getKfullname();
            stockEdit.setText(kfullnameString);
            searchEntity.setKtypeid(ktypeid);
            stockClearIcon.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 单据
        if (v.getId() == R.id.result_item_order_layout) {
            // Tags are 1-based as in onClick. Every row long-press goes to the delete
            // confirmation, with no popup, and the press is consumed even when the tag is missing.
            int index = -1;
            if (v.getTag() != null) {
                index = Integer.parseInt(v.getTag().toString()) - 1;
            }
            if (index >= 0) {
                deleteGoods(index);
            }
            return true;
        }
        // Returning false leaves other long clicks unconsumed, so their normal click may also be
        // delivered.
        return false;
    }

    /**
     * 查询订单
     */
    public void searchOrder() {
        // 是否更新单据
        searchEntity.setListenUpdate(true);
        // 业务日期
        String startDate = startDateEdit.getText().toString();
        String endDate = endDateEdit.getText().toString();
        // Dates are stored as the raw field text, with no format check here.
        searchEntity.setStartDate(startDate);
        searchEntity.setEndDate(endDate);
        // 单号
        searchEntity.setNumber(numberEdit.getText().toString());
        // The number always ends up as the field's text; an empty field gives an empty number
        // filter.
        String number = numberEdit.getText().toString();
        if (number != null && !number.equals("")) {
            searchEntity.setNumber(number);
        } else {
            searchEntity.setNumber("");
        }
        // Both spinner positions are shifted down by one: the first item gives -1 and the second
        // gives 0, for order state and upload state alike.
        int orderState = orderStateSpinner.getSelectedItemPosition() - 1;
        searchEntity.setOrderState(orderState);
        // 是否已上传
        int isupload = uploadSpinner.getSelectedItemPosition() - 1;
        // The query is then handed to SelectOrderTask; this method itself never touches orderList
        // or listLayout.
        searchEntity.setIsUpload(isupload);
        // 请求任务
        new SelectOrderTask(this).execute(searchEntity);
    }

    @Override
    public void setData() {
        // Each selector field takes the activity as both touch handler and listener. The search
        // type picks what it looks up, and onListener handles results for these fields' ids.
        startDateEdit.addTouchListener(this, this);
        endDateEdit.addTouchListener(this, this);
        employeeEdit.addTouchListener(this, this);
        employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
        companyEdit.addTouchListener(this, this);
        companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
        stockEdit.addTouchListener(this, this);
        stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
        // The order-state spinner's items come from search_ordertage_item. In searchOrder, their
        // positions minus one become the order-state filter.
        ArrayAdapter orderStateAdapter = new ArrayAdapter(this,
                R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.search_ordertage_item));
        orderStateSpinner.setAdapter(orderStateAdapter);
        ArrayAdapter uploadAdapter = new ArrayAdapter(this,
                R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.search_upload_item));
        uploadSpinner.setAdapter(uploadAdapter);
        setResultValue();
    }

    /**
     * 从其他界面搜索到结果的处理
     */
    public void setResultValue() {

    }
}
