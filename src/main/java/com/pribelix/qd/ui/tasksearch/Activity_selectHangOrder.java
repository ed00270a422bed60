/*
 * Search screen that gathers date, number, employee, company, stock and upload-state filters into
 * one SearchHangEntity, runs the two DAO `_hang` selectors and shows the merged results as rows in
 * listLayout. beanList is the shared state: it holds DlyndxEntity results followed by
 * DlyNdxOrderEntity results, and every row action turns the row's tag into a position in it. A
 * click opens a detail screen for the row, and when that screen returns the same query is rerun
 * with the last stored filters. A long click either shows an operate popup or asks to confirm
 * deletion. A delete removes the record, rebuilds the list on success and broadcasts the change.
 */
package com.pribelix.qd.ui.tasksearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.AbsValueBean;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchHangEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

import java.util.Vector;

import unnamed.BroadcastRegistrar;
import unnamed.DialogUtils;
import unnamed.DlyNdxOrderDao;
import unnamed.DlyndxDao;
import unnamed.HangOrderCancelListener;
import unnamed.HangOrderDeleteListener;
import unnamed.HangOrderDismissListener;
import unnamed.HangOrderPrintClickListener;
import unnamed.PopupClickListener;
import unnamed.PtypeUiHelper;
import unnamed.ToastHelper;

/**
 * 搜索界面 权限
 */
public class Activity_selectHangOrder extends BaseActivity implements
        View.OnClickListener {
    private MyEditText startDateEdit;// 开始日期
    private MyEditText endDateEdit;// 结束日期
    private EditText numberEdit;// 搬货单号
    private MyEditText employeeEdit;// 销售员
    private MyEditText stockEdit;// 仓库
    private MyEditText companyEdit;// 往来单位
    private Spinner uploadSpinner;// 是否已上传
    private LinearLayout listLayout;// 搜索结果列表
    /**
     * Filter state shared by every query on this screen. The clear icons and onListener write the
     * ids into it, and searchDraft writes the dates, number and upload state. onActivityResult
     * reuses whatever it last held.
     */
    private SearchHangEntity searchEntity = new SearchHangEntity();
    /**
     * Raw Vector of AbsValueBean results, DlyndxEntity entries first and DlyNdxOrderEntity entries
     * after them. Row tags are read as position plus one, so its order must match the order the
     * rows were built in.
     */
    private Vector beanList = new Vector();// 搜索结果集
    /**
     * Replaced by each showOperate call; stays null until the first long click that opens a popup.
     */
    private PopupWindow operatePopup;// 操作图标提示弹出框
    private ImageView hintIcon;// 可长安图标
    private ImageView employeeClearIcon;
    private ImageView companyClearIcon;
    private ImageView stockClearIcon;

    /**
     * Deletes the entry at this beanList position through the DAO for its type, and on success
     * reruns searchDraft so beanList and the rows are rebuilt from storage. An index outside
     * beanList makes elementAt throw ArrayIndexOutOfBoundsException before anything is deleted.
     */
    public void deleteGoods(int index) {
        AbsValueBean objBean = (AbsValueBean) beanList.elementAt(index);
        boolean isSuccess = false;
        if (objBean instanceof DlyndxEntity) {
            DlyndxDao dao = new DlyndxDao(application);
            isSuccess = dao.deleteDlyndx((DlyndxEntity) objBean);
            if (isSuccess) {
                // searchDraft reads the filters from the form again, so field edits that were
                // never searched take effect in this rebuild.
                searchDraft();
            }
        } else if (objBean instanceof DlyNdxOrderEntity) {
            DlyNdxOrderDao dao = new DlyNdxOrderDao(application);
            isSuccess = dao.deleteDlyndxOrder((DlyNdxOrderEntity) objBean);
            if (isSuccess) {
                searchDraft();
            }
        }
        // Both broadcasts are sent whether or not the delete succeeded, and also for an entry of
        // neither type, so receivers can get a notice when nothing changed.
        Intent intent2 = new Intent(BroadcastRegistrar.taskInputAction);
        sendBroadcast(intent2);
        Intent intent3 = new Intent(BroadcastRegistrar.taskSearchAction);
        sendBroadcast(intent3);
    }

    // 退出
    @Override
    public void exit() {
        finish();
    }

    /**
     * Static accessor that exposes the private popup field to code outside this instance; it
     * returns null until showOperate has run.
     */
    public static PopupWindow getOperatePopup(
            Activity_selectHangOrder activity_selectHangOrder) {
        return activity_selectHangOrder.operatePopup;
    }

    /**
     * Static accessor that returns the live beanList rather than a copy, so a caller that changes
     * it also changes which entry each row tag points at.
     */
    public static Vector getBeanList(
            Activity_selectHangOrder activity_selectHangOrder) {
        return activity_selectHangOrder.beanList;
    }

    // 初始化布局
    @Override
    public void initView() {
        // 放弃
        findViewById(R.id.select_hang_goodsorder_cancle_btn)
                .setOnClickListener(this);
        // 搜索
        findViewById(R.id.select_hang_goodsorder_search_btn)
                .setOnClickListener(this);
        hintIcon = (ImageView) findViewById(R.id.select_hangorder_hint_icon);
        employeeClearIcon = (ImageView) findViewById(R.id.select_hang_goodsorder_employee_clear);
        companyClearIcon = (ImageView) findViewById(R.id.select_hang_goodsorder_company_clear);
        stockClearIcon = (ImageView) findViewById(R.id.select_hang_goodsorder_stock_clear);
        // The three clear icons share onClick with the two buttons; each icon resets one filter id
        // and its field.
        employeeClearIcon.setOnClickListener(this);
        companyClearIcon.setOnClickListener(this);
        stockClearIcon.setOnClickListener(this);
        startDateEdit = (MyEditText) findViewById(R.id.select_hang_goodsorder_startdate);
        endDateEdit = (MyEditText) findViewById(R.id.select_hang_goodsorder_enddate);
        numberEdit = (EditText) findViewById(R.id.select_hang_goodsorder_edt);// 单号
        employeeEdit = (MyEditText) findViewById(R.id.select_hang_goodsorder_employee);
        companyEdit = (MyEditText) findViewById(R.id.select_hang_goodsorder_company);
        stockEdit = (MyEditText) findViewById(R.id.select_hang_goodsorder_stock);
        uploadSpinner = (Spinner) findViewById(R.id.select_hang_goodsorder_upload_spinner);
        listLayout = (LinearLayout) findViewById(R.id.select_hang_goodsorder_result_layout);
    }

    /**
     * 搬货返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 4 all rerun the search with the stored filters regardless of
        // resultCode, so a detail screen closed without changes still refreshes the list. onClick
        // uses 1 and 4 for drafts and 2 for orders.
        switch (requestCode) {
        case 1:
        case 2:
        case 3:
        case 4:
            // 查询
            beanList.removeAllElements();
            // Unlike searchDraft, this does not reread the form fields first, so filters edited
            // since the last search are ignored until Search is pressed again.
            DlyndxDao dao = new DlyndxDao(application);
            Vector list = dao.selectDlyNdxEntity_hang(application, searchEntity);
            for (int i = 0; i < list.size(); i++) {
                DlyndxEntity orderEntity = (DlyndxEntity) list.elementAt(i);
                beanList.addElement(orderEntity);
            }

            DlyNdxOrderDao orderDao = new DlyNdxOrderDao(application);
            Vector orderlist = orderDao.selectDlyNdxOrderEntity_hang(
                    application, searchEntity);
            for (int i = 0; i < orderlist.size(); i++) {
                DlyNdxOrderEntity orderEntity = (DlyNdxOrderEntity) orderlist
                        .elementAt(i);
                beanList.addElement(orderEntity);
            }
            // An empty result only shows a toast; the layout is still cleared below, so old rows
            // disappear.
            if (beanList.size() == 0) {
                DialogUtils.showToasShort(this,
                        R.string.message_select_nogoods);
            }
            listLayout.removeAllViews();
            PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(this,
                    listLayout, beanList, R.layout.result_item, false, null);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Clearing resets only the stored id, the field and its icon; the list is not refreshed
        // until the next search.
        case R.id.select_hang_goodsorder_employee_clear:
            searchEntity.setEtypeid("");
            employeeEdit.setText("");
            employeeClearIcon.setVisibility(View.GONE);
            break;
        case R.id.select_hang_goodsorder_company_clear:
            searchEntity.setBtypeid("");
            companyEdit.setText("");
            companyClearIcon.setVisibility(View.GONE);
            break;
        case R.id.select_hang_goodsorder_stock_clear:
            searchEntity.setKtypeid("");
            stockEdit.setText("");
            stockClearIcon.setVisibility(View.GONE);
            break;
        // 放弃
        case R.id.select_hang_goodsorder_cancle_btn:
            exit();
            break;
        // 搜索
        case R.id.select_hang_goodsorder_search_btn:
            searchDraft();
            break;
        // 单据
        case R.id.result_item_layout:
            // Row tags are 1-based: tag "3" gives index 2, the third entry in beanList. A missing
            // tag leaves index at -1, and the click then does nothing.
            int index = -1;
            if (v.getTag() != null) {
                index = Integer.parseInt(v.getTag().toString()) - 1;
            }
            if (index >= 0) {
                AbsValueBean objBean = (AbsValueBean) beanList.elementAt(index);
                if (objBean instanceof DlyndxEntity) {
                    DlyndxEntity dlyndxEntity = (DlyndxEntity) objBean;
                    int vchtype = dlyndxEntity.getVchType();
                    // Only vchType 11 and 45 open a screen; a DlyndxEntity of any other type is
                    // ignored on click. The request code passed, 1 or 4, is what makes
                    // onActivityResult refresh the list afterwards.
                    switch (vchtype) {
                    case 11:
                        Intent intent11 = new Intent(Activity_selectHangOrder.this,
                                Activity_sellDetail.class);
                        intent11.putExtra("DlyndxEntity", dlyndxEntity);
                        intent11.putExtra("stateForm", dlyndxEntity
                                .getStateForForm());
                        startActivityForResult(intent11, 1);
                        break;
                    case 45:
                        Intent intent4 = new Intent(Activity_selectHangOrder.this,
                                Activity_rejectgoods_sell.class);
                        intent4.putExtra("DlyndxEntity", dlyndxEntity);
                        intent4.putExtra("stateForm", dlyndxEntity
                                .getStateForForm());
                        startActivityForResult(intent4, 4);
                        break;
                    }
                } else if (objBean instanceof DlyNdxOrderEntity) {
                    DlyNdxOrderEntity orderEntity = (DlyNdxOrderEntity) objBean;
                    // Every DlyNdxOrderEntity opens the same detail screen, whatever its type,
                    // under request code 2.
                    Intent intent5 = new Intent(Activity_selectHangOrder.this,
                            Activity_sellOrderDetail.class);
                    intent5.putExtra("DlyNdxOrderEntity", orderEntity);
                    intent5.putExtra("stateForm", orderEntity.getStateForForm());
                    startActivityForResult(intent5, 2);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_havgoodsorder);
        // initView must run before setData, because setData configures the views that initView
        // looks up; in the reverse order the fields would still be null.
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
        // choice shows a toast and leaves both the filters and the field unchanged.
        if (objs.length >= 2 && objs[1] == null) {
            ToastHelper toast = ToastHelper.getInstance(this);
            toast.setText(R.string.message_employee_resultnull);
            toast.show();
            return;
        }
        View view = (View) objs[0];
        // The view id decides both how objs[1] is cast and which filter id, field and clear icon
        // are updated. The entity's full name goes into the field and its id goes into
        // searchEntity.
        switch (view.getId()) {
        // 销售员
        case R.id.select_hang_goodsorder_employee:
            EmployeeEntity employeEntity = (EmployeeEntity) objs[1];
            String efullnameString = employeEntity.getEfullname();
            employeeEdit.setText(efullnameString);
            String etypeid = employeEntity.getEtypeid();
            String etypeid_Text = etypeid + "";
            searchEntity.setEtypeid(etypeid_Text);
            employeeClearIcon.setVisibility(View.VISIBLE);
            break;
        case R.id.select_hang_goodsorder_company:
            BtypeEntity btypeEntity = (BtypeEntity) objs[1];
            String btypeid = btypeEntity.getBtypeid();
            String bfullnameString = btypeEntity.getBfullname();
            companyEdit.setText(bfullnameString);
            searchEntity.setBtypeid(btypeid);
            companyClearIcon.setVisibility(View.VISIBLE);
            break;
        case R.id.select_hang_goodsorder_stock:
            StockEntity stockEntity = (StockEntity) objs[1];
            String ktypeid = stockEntity.getKtypeid();
            String kfullnameString = stockEntity.getKfullname();
            stockEdit.setText(kfullnameString);
            searchEntity.setKtypeid(ktypeid);
            stockClearIcon.setVisibility(View.VISIBLE);
            break;
        case R.id.select_hang_goodsorder_edt:
            // For the number field only the text is cleared; searchDraft overwrites the stored
            // number from this field on the next search.
            numberEdit.setText("");
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 单据
        if (v.getId() == R.id.result_item_layout) {
            int index = -1;
            if (v.getTag() != null) {
                index = Integer.parseInt(v.getTag().toString()) - 1;
            }
            if (index >= 0) {
                AbsValueBean objBean = (AbsValueBean) beanList.elementAt(index);
                if (objBean instanceof DlyndxEntity) {
                    DlyndxEntity dlyndxEntity = (DlyndxEntity) objBean;
                    // Types 11 and 45, the only ones that open on click, get the operate popup.
                    // Every other draft type and every order entity go straight to the delete
                    // confirmation.
                    switch (dlyndxEntity.getVchType()) {
                    case 11:
                    case 45:
                        showOperate(v, index);
                        break;
                    default:
                        toDeleteGoods(index);
                        break;
                    }
                } else if (objBean instanceof DlyNdxOrderEntity) {
                    toDeleteGoods(index);
                }
            }
        }
        // A long click on a result row is consumed, so Android does not also deliver the normal
        // click to that row.
        return v.getId() == R.id.result_item_layout;
    }

    /**
     * 查询搬货单草稿
     */
    public void searchDraft() {
        // 是否更新单据
        searchEntity.setListenUpdate(true);
        // 业务日期
        String startDate = startDateEdit.getText().toString();
        String endDate = endDateEdit.getText().toString();
        // Dates are stored as the raw field text, with no format check here, so an empty field
        // gives an empty date filter.
        searchEntity.setStartDate(startDate);
        searchEntity.setEndDate(endDate);
        // 单号
        String number = numberEdit.getText().toString();
        // Both branches store the field's text; an empty field gives an empty number filter.
        if (number != null && !number.equals("")) {
            searchEntity.setNumber(number);
        } else {
            searchEntity.setNumber("");
        }
        // 是否已上传
        int isupload = uploadSpinner.getSelectedItemPosition() - 1;
        // The spinner position is shifted down by one: the first item gives -1, the second gives 0
        // and the third gives 1. The DAO receives this shifted value.
        searchEntity.setIsUpload(isupload);
        // 查询
        beanList.removeAllElements();
        // beanList is emptied above before both queries so results never pile up across searches.
        // Drafts are added before orders, which fixes the positions the row tags point at.
        DlyndxDao dao = new DlyndxDao(application);
        Vector list = dao.selectDlyNdxEntity_hang(application, searchEntity);
        for (int i = 0; i < list.size(); i++) {
            DlyndxEntity orderEntity = (DlyndxEntity) list.elementAt(i);
            beanList.addElement(orderEntity);
        }

        DlyNdxOrderDao orderDao = new DlyNdxOrderDao(application);
        Vector orderlist = orderDao.selectDlyNdxOrderEntity_hang(application,
                searchEntity);
        for (int i = 0; i < orderlist.size(); i++) {
            DlyNdxOrderEntity orderEntity = (DlyNdxOrderEntity) orderlist
                    .elementAt(i);
            beanList.addElement(orderEntity);
        }
        if (beanList.size() == 0) {
            DialogUtils.showToasShort(this, R.string.message_select_nogoods);
        }
        // Old rows are removed before the helper builds one result_item row per beanList entry.
        listLayout.removeAllViews();
        PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(this, listLayout,
                beanList, R.layout.result_item, false, null);
    }

    @Override
    public void setData() {
        // Each selector field takes the activity as both touch handler and listener. The search
        // type picks the kind of entity it looks up, and onListener handles results keyed by these
        // fields' view ids.
        startDateEdit.addTouchListener(this, this);
        endDateEdit.addTouchListener(this, this);
        employeeEdit.addTouchListener(this, this);
        employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
        companyEdit.addTouchListener(this, this);
        companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);
        stockEdit.addTouchListener(this, this);
        stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);
        // The upload spinner's items come from search_upload_item. In searchDraft, their positions
        // minus one become the upload filter.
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

    /**
     * 删除的时候的提示框
     * 
     * @param index
     *            商品行
     */
    public void toDeleteGoods(int index) {
        // dialog is an inherited field and is replaced on each call. The OK button's
        // HangOrderDeleteListener receives this row index, and the cancel button gets its own
        // listener.
        dialog = DialogUtils.creatDialog(this, R.string.dialog_tip,
                R.string.dialogmsg_deletegoods);
        DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_POSITIVE,
                R.string.btn_ok, new HangOrderDeleteListener(this, index));
        DialogUtils.addDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE,
                R.string.btn_cancel, new HangOrderCancelListener(this));
        dialog.show();
    }

    /**
     * Builds a new popup from operate_button on each call, stores it in operatePopup and shows it
     * centred in the window of the long-pressed row. The print button gets the row index and the
     * layout; the dismiss button gets its own listener.
     */
    public void showOperate(View parent, int index) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.operate_button, null);
        operatePopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        operatePopup.setFocusable(true);
        operatePopup.setTouchable(true);
        operatePopup.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable, which lets a touch outside
        // the popup dismiss it.
        operatePopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.shape_operate));
        layout.setOnClickListener(new PopupClickListener(this));

        operatePopup.setAnimationStyle(R.style.popwindow_anim_style);
        operatePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);

        View printBtn = layout
                .findViewById(R.id.operate_print_button);
        printBtn.setOnClickListener(new HangOrderPrintClickListener(this,
                layout, index));

        View dismissBtn = layout
                .findViewById(R.id.operate_dismiss_button);
        dismissBtn.setOnClickListener(new HangOrderDismissListener(this));
    }
}
