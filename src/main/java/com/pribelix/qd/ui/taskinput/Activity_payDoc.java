/*
 * Edits one document made of a header entity (DlyndxEntity) and a Vector of BakDlyEntity detail
 * rows that goodsList shows through GoodsListAdapter2. onCreate inflates the layout, initView
 * binds the views, and setData either builds a new entity with one blank row or loads an existing
 * one, depending on the "stateForm" intent extra. Picker results and row events arrive in
 * onListener, rows are added by the add button, addOneGoods or scanGoods, and after each change
 * entityToUI_readOnly recomputes the header totals and shows them. saveData checks the required
 * header fields and drops rows without an Atype code, id or name. It then inserts or updates the
 * entity through DlyndxDao according to formState, broadcasts two refresh actions, and either asks
 * about printing or closes.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitPriceEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.UiHelper;
import unnamed.OperateSettingsDao;
import unnamed.DlyndxDao;
import unnamed.DetailRowHandler;
import unnamed.FormValidator;
import unnamed.BroadcastRegistrar;
import unnamed.EmployeeDao;
import unnamed.PayDocDialogListener;
import unnamed.PayDocExitDialogListener;
import unnamed.PayDocPrintDialogListener;
import unnamed.PayDocSaveDialogListener;
import unnamed.PayDocLayoutListener;
import unnamed.GoodsListAdapter2;
import unnamed.StringUtil;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.ToastHelper3;
import unnamed.GraphicUtils;

/**
 * Handles the exit, save and add buttons through onClick; onListener takes an Object array whose
 * first element is the source View and dispatches on its id.
 */
public class Activity_payDoc extends BaseActivity implements View.OnClickListener {
    /**
     * 显示票据日期
     */
    private MyEditText dateEdit;
    /**
     * 显示单据号
     */
    private EditText numberEdit;
    /**
     * 职员
     */
    private MyEditText employeeEdit;
    /**
     * 部门
     */
    private MyEditText departmentEdit;

    /**
     * Shows the Btype full name; it is filled from operate settings in setData and from the
     * company picker in onListener.
     */
    private MyEditText companyEdit;
    /**
     * 摘要
     */
    private EditText summaryEdit;

    /**
     * Holds the change total; onListener accepts a new value only when it lies between 0 and the
     * current document total.
     */
    private MyEditText changeTotalEdit;
    /**
     * 金额标签
     */
    private TextView changeLabel;
    /**
     * 商品数量总数
     */
    private TextView goodsCountView;
    /**
     * 总计金额总数
     */
    private TextView totalView;
    /**
     * 折后金额
     */
    private TextView totalAfterDiscountView;
    /**
     * 资料列表
     */
    private ListView goodsList;
    /**
     * 保存按钮
     */
    private Button saveButton;

    /**
     * Bound to R.id.btnAdd, which onClick handles by appending a blank detail row.
     */
    private Button addGoodsButton;

    /**
     * The header entity whose getDetails() Vector is the same list passed to the adapter, so row
     * edits made here show on the next setViewData; it is written to the instance Bundle under the
     * key "DlyndxEntity".
     */
    private DlyndxEntity dlyndx;

    /**
     * Null until initUIValue or the edit/browse branch of setData creates it, which is why
     * discountChanged checks it first.
     */
    private GoodsListAdapter2 adapter;

    /**
     * Bound in initView and exposed through the static getScrollView accessor.
     */
    private ScrollView scrollView;
    /**
     * 保存后是否打印
     */
    private boolean printAfterSave;
    /**
     * 是哪种表单,是新增、还是编辑、还是浏览
     */
    public int formState = 0;// 0.新增 1.编辑 2.浏览
    /**
     * 添加前的明细条数
     */
    private int detailsCount = 0;

    /**
     * Static accessors that take the activity instance let code holding only a reference to the
     * activity read or set its private state; this setter returns the value it stored.
     */
    public static int setDetailsCount(Activity_payDoc activity_payDoc, int i) {
        activity_payDoc.detailsCount = i;
        return i;
    }

    public static ListView getGoodsList(Activity_payDoc activity_payDoc) {
        return activity_payDoc.goodsList;
    }

    public static int getDetailsCount(Activity_payDoc activity_payDoc) {
        return activity_payDoc.detailsCount;
    }

    public static DlyndxEntity getDlyndx2(Activity_payDoc activity_payDoc) {
        return activity_payDoc.dlyndx;
    }

    public static ScrollView getScrollView(Activity_payDoc activity_payDoc) {
        return activity_payDoc.scrollView;
    }

    /**
     * Appends one row per product with quantity 1 and the header discount, picks the base unit and
     * its first price, then recalculates, refreshes the adapter and resizes the list. detailsCount
     * keeps the row count from before the append; for example, 2 existing rows and 3 products
     * leave detailsCount at 2 and put the new rows at indexes 2 to 4.
     */
    public void addOneGoods(ArrayList<PtypeEntity> items) {
        detailsCount = dlyndx.getDetails().size();
        for (int i = 0; i < items.size(); i++) {
            PtypeEntity pdt = items.get(i);
            BakDlyEntity dly = new BakDlyEntity();
            dly.setPusercode(pdt.getPusercode());
            dly.setPfullname(pdt.getPfullname());
            dly.setQty(1);
            dly.setDiscount(dlyndx.getDiscount());
            dly.setPtypeId(pdt.getPtypeid());
            // A new repository is built for each product; the lookup uses the header's Btype id,
            // so the company should be chosen before products are added.
            PtypeRepository ptypeRepository = new PtypeRepository(this.application);
            int pricePolicy = 1;
            // Pricing policy is fixed at 1 for this lookup; the whole unit list is stored on the
            // row through setVector.
            Vector<PtypeUnitEntity> vctUnit = ptypeRepository.GetPtypeUnitAndPricesList(dlyndx.getBtypeid(), pdt.getPtypeid(), pricePolicy);
            dly.setVector(vctUnit);
            // Takes the first unit whose getIsBase() is 1 and stops; if no unit is marked base,
            // the row's unit id, unit name, rate and price are left unset here.
            for (int m = 0; m < vctUnit.size(); m++) {
                PtypeUnitEntity unit = vctUnit.elementAt(m);
                if (unit.getIsBase() == 1) {// 找到基本单位
                    dly.setUnitId(unit.getOrdid());
                    dly.setUnit1(unit.getUnit1());
                    dly.setUnitRate(unit.getURate());

                    // The price is copied only when the base unit has at least one price entry,
                    // and only the first entry is used.
                    if (unit.getPrices().size() > 0) {
                        dly.setPrice(((PtypeUnitPriceEntity) unit.getPrices().elementAt(0)).getPrice());
                    }
                    break;
                }
            }
            // Builds the style text from the product type and unit name joined by a comma: type
            // "A" with unit "box" gives "A,box", and type "A" with an empty unit gives "A". An
            // empty or null type leaves the unit name as it is, including null.
            String type = pdt.getType();
            String puintname = pdt.getPunitname();
            if (type != null && !type.equals("")) {
                if (puintname != null && !puintname.equals("")) {
                    puintname = type + "," + puintname;
                } else {
                    puintname = type;
                }
            }
            dly.setStyle(puintname);
            dlyndx.getDetails().addElement(dly);
        }
        // Recalculated before the adapter refresh so the new rows are included in the totals
        // shown.
        dlyndx.calculate();
        adapter.setViewData(dlyndx.getDetails());
        // discountChanged applies the final discount, recomputes the totals and reassigns the
        // adapter, scrolling to the last row.
        discountChanged();
        // The list sits inside a ScrollView, so its height is set from its children after every
        // change in row count.
        GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
    }

    /**
     * Writes the chosen Atype code, id and full name into the row at position and reselects that
     * row. position must be a valid index, because Vector.elementAt throws
     * ArrayIndexOutOfBoundsException otherwise.
     */
    public void chooseOneGoods(int position, AtypeEntity atype) {
        Vector<BakDlyEntity> dly = dlyndx.getDetails();
        BakDlyEntity dlyEntity = dly.elementAt(position);
        dlyEntity.setAusercode(atype.getAusercode());
        dlyEntity.setAtypeId(atype.getAtypeid());
        dlyEntity.setAfullName(atype.getAfullname());

        adapter.setViewData(dly);
        goodsList.setAdapter(adapter);
        goodsList.setSelection(position);

        entityToUI_readOnly();
    }

    /**
     * 折扣事件
     */
    public void discountChanged() {
        // The final discount is applied first so that entityToUI_readOnly, which calls calculate,
        // shows the discounted totals.
        dlyndx.setFinalDiscount();
        entityToUI_readOnly();
        if (adapter != null) {
            adapter.setViewData(dlyndx.getDetails());
            goodsList.setAdapter(adapter);
            // Passing the row count as the selection scrolls the list to its end.
            goodsList.setSelection(adapter.getCount());
        }
    }

    /**
     * Recalculates the entity and writes the total, goods count and discounted total by string
     * concatenation, so a double total of 12 is shown as "12.0".
     */
    public void entityToUI_readOnly() {
        dlyndx.calculate();
        totalView.setText(dlyndx.getTotal() + "");
        goodsCountView.setText(dlyndx.getGoodsCount() + "");
        totalAfterDiscountView.setText(dlyndx.getTotalAfterDiscount() + "");
    }

    @Override
    public void exit() {
        this.finish();
    }

    /**
     * 给控件赋值
     */
    public void initUIValue(boolean isAddForm) {
        // Fills every child view from dlyndx through PtypeUiHelper, then replaces the adapter;
        // isAddForm is passed to both.
        List v = PtypeUiHelper.getAllChildViews(this);
        PtypeUiHelper.initUi_Data2UI(v, dlyndx, isAddForm);
        adapter = new GoodsListAdapter2(this, dlyndx, goodsList, isAddForm);
        goodsList.setAdapter(adapter);
        GraphicUtils.getListViewHeight(goodsList);
    }

    /**
     * Field initializers run when the activity is constructed, so each listener wraps this
     * instance before onCreate; exitWarnListener is the one passed to showExitWarn's dialog.
     */
    private DialogInterface.OnClickListener exitWarnListener = new PayDocDialogListener(this);

    private DialogInterface.OnClickListener goodsListener = new PayDocSaveDialogListener(this);

    /**
     * Passed to the dialog built in showPrintWarn.
     */
    private DialogInterface.OnClickListener printWarnListener = new PayDocPrintDialogListener(this);

    /**
     * Passed to the dialog built in showSaveWarn.
     */
    private DialogInterface.OnClickListener saveWarnListener = new PayDocExitDialogListener(this);

    @Override
    public void initView() {
        // Must run after setContentView, and before setData, which uses these bound views.
        scrollView = (ScrollView) this.findViewById(R.id.SV);
        saveButton = (Button) this.findViewById(R.id.btnSave);
        // btnAdd is registered here and again through addGoodsButton below; both registrations set
        // the same listener.
        this.findViewById(R.id.btnExit).setOnClickListener(this);
        this.findViewById(R.id.btnAdd).setOnClickListener(this);

        numberEdit = (EditText) this.findViewById(R.id.NumberEdit);
        addGoodsButton = (Button) this.findViewById(R.id.btnAdd);
        addGoodsButton.setOnClickListener(this);
        totalView = (TextView) this.findViewById(R.id.totalView);
        totalAfterDiscountView = (TextView) this.findViewById(R.id.totalAfterView);
        dateEdit = (MyEditText) this.findViewById(R.id.dateEdit);
        employeeEdit = (MyEditText) this.findViewById(R.id.employeeEdit);
        departmentEdit = (MyEditText) this.findViewById(R.id.departmentEdit);
        companyEdit = (MyEditText) this.findViewById(R.id.companyEdit);
        summaryEdit = (EditText) this.findViewById(R.id.summaryEdit);
        changeTotalEdit = (MyEditText) this.findViewById(R.id.changeedit);
        changeLabel = (TextView) this.findViewById(R.id.changeTxtView);
        goodsList = (ListView) this.findViewById(R.id.listView);
        goodsCountView = (TextView) this.findViewById(R.id.countView);
        /**
         * 显示资料清单
         */
        goodsList.getViewTreeObserver().addOnGlobalLayoutListener(new PayDocLayoutListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        int position = data.getIntExtra("position", 0);
                        // Builds the row view from the adapter to read its tag, which must be a
                        // DetailRowHandler; the num text goes into the quantity field and des into
                        // the confirm button.
                        Object obj = goodsList.getAdapter().getView(position, null, null).getTag();
                        if (obj != null) {
                            DetailRowHandler rowHandler = (DetailRowHandler) obj;
                            String assistNum = data.getStringExtra("num");
                            String des = data.getStringExtra("des");
                            rowHandler.qtyEdit.setText(assistNum);
                            rowHandler.confirmButton.setText(des);

                            Vector<BakDlyEntity> viewData = dlyndx.getDetails();
                            // The model row is updated only when position is inside the details
                            // Vector and num is not empty; for example, num "2.5" sets the
                            // quantity to 2.5.
                            if (position < viewData.size() && assistNum != null && !assistNum.equals("")) {
                                viewData.elementAt(position).setQty(Double.valueOf(assistNum));
                                viewData.elementAt(position).setAssistNum(des);
                            }
                            adapter.setViewData(viewData);
                            GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            UiHelper.showToastLong(this, R.string.arg_data_exception);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
                // Browse mode (formState 2) closes without asking; the add and edit states ask for
                // confirmation first.
                if (formState == 2) {
                    exit();
                } else {
                    showExitWarn();
                }
                break;
            case R.id.btnSave:
                saveData();
                break;
            case R.id.btnAdd:
                // Appends a blank row with quantity 1, unit id -1, zero price and totals, and the
                // header discount, then refreshes the list and the totals.
                detailsCount = dlyndx.getDetails().size();
                BakDlyEntity entity = new BakDlyEntity();
                entity.setTotal(0);
                entity.setQty(1);
                entity.setUnit1("");
                entity.setUnitId(-1);
                entity.setPrice(0);
                entity.setDiscount(dlyndx.getDiscount());
                entity.setDiscountPrice(0);
                entity.setBeforeDiscountTotal(0);
                entity.setCommment("");
                Vector<BakDlyEntity> dly = dlyndx.getDetails();
                dly.addElement(entity);
                adapter.setViewData(dly);
                goodsList.setAdapter(adapter);
                GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
                // The selection index is the new size, one past the last row.
                int index = dly.size();
                goodsList.setSelection(index);
                entityToUI_readOnly();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A saved entity is read before the layout is set, but setData then begins from a new
        // DlyndxEntity; the saved one is applied again in onRestoreInstanceState, which Android
        // calls after onStart.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("DlyndxEntity") != null) {
                dlyndx = (DlyndxEntity) savedInstanceState.getSerializable("DlyndxEntity");
            }
        }
        this.setContentView(R.layout.activity_paydoc);
        this.initView();
        setData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside browse mode Back shows the exit warning and is consumed. Other keys are passed
        // to the superclass.
        if (formState != 2) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    showExitWarn();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onListener(Object... e) {
        if (e == null) {
            return;
        }
        // When a second element exists but is null, a toast is shown and nothing else changes.
        if (e.length >= 2 && e[1] == null) {
            ToastHelper3 toastHelper = ToastHelper3.getInstance(this);
            toastHelper.setText(R.string.arg_changeTotalNeedBigValLost);
            toastHelper.show();
            return;
        }
        View view = (View) e[0];
        switch (view.getId()) {
            case R.id.companyEdit:
                // Stores the Btype id and full name on the header and shows the name.
                BtypeEntity btypeEntity = (BtypeEntity) e[1];
                String companyID = btypeEntity.getBtypeid();
                String companyName = btypeEntity.getBfullname();
                dlyndx.setBtypeid(companyID);
                dlyndx.setBfullname(companyName);
                companyEdit.setText(companyName);
                break;

            case R.id.employeeEdit:
                // Choosing an employee also sets the department id and name shown, taken from that
                // employee's record.
                EmployeeEntity emp = (EmployeeEntity) e[1];
                String empName = emp.getEfullname();
                employeeEdit.setText(empName);
                // Concatenating with an empty string turns the employee's Etype id into the String
                // the setter takes.
                dlyndx.setEtypeid("" + emp.getEtypeid());
                String deptName = emp.getdfullname();
                departmentEdit.setText(deptName);
                String deptID = emp.getDepartment();
                dlyndx.setDeptID(deptID);

                dlyndx.setEfullname(empName);

                break;

            case R.id.departmentEdit:
                DepartmentEntity dptEntity = (DepartmentEntity) e[1];
                String dptName = dptEntity.getDfullname();
                departmentEdit.setText(dptName);
                String dptID = dptEntity.getDtypeid();
                dlyndx.setDeptID(dptID);
                dlyndx.setDfullname(dptName);

                break;

            case R.id.dateEdit:
                // The date is stored as the value's toString text.
                String dlyndxDate = e[1].toString();
                dlyndx.setDate(dlyndxDate);
                break;

            case R.id.listView:
                entityToUI_readOnly();
                break;

            case R.id.goods_line_danjia:
            case R.id.goods_line_remark:
                // Price and remark events are passed to the adapter with the whole argument array.
                adapter.onListener(e);
                break;

            case R.id.changeedit:
                // A negative result restores the previous change total and warns. A value from 0
                // to the document total is stored and the totals are refreshed. Anything above the
                // total is refused: with a total of 100, "30" is stored as 30.0, while "120" puts
                // the previous value back in the field.
                double v = GraphicUtils.isValidDoubleNumber((String) e[1]);
                if (v < 0) {
                    changeTotalEdit.setText("" + dlyndx.getChangeTotal());
                    UiHelper.showToastLong(this, R.string.arg_changeTotalNeedBigVal);
                } else if (v >= 0 && v <= dlyndx.getTotal()) {
                    dlyndx.setChangeTotal(v);
                    changeTotalEdit.setText("" + v);
                    entityToUI_readOnly();
                } else {
                    changeTotalEdit.setText("" + dlyndx.getChangeTotal());
                    UiHelper.showToastShort(this, R.string.arg_selectFalse, R.string.arg_v, R.string.valueInvalidNumber);
                }
                break;

            case R.id.goods_line_code:
            case R.id.goods_line_name:
                AtypeEntity atypeEntity = (AtypeEntity) e[1];
                // The row index comes from the view's tag text; a tag that is not a decimal
                // integer makes Integer.parseInt throw NumberFormatException.
                int clickIndex = Integer.parseInt(view.getTag().toString());
                chooseOneGoods(clickIndex, atypeEntity);
                break;

            case R.id.goods_line_delete:
                int index = Integer.parseInt(view.getTag().toString());
                Vector<BakDlyEntity> details = dlyndx.getDetails();
                // Indexes outside 0..size-1 are ignored, so a stale tag deletes nothing.
                if (index <= details.size() - 1 && index >= 0) {
                    details.removeElementAt(index);
                    adapter.setViewData(details);
                    goodsList.setAdapter(adapter);
                    GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
                    entityToUI_readOnly();
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable entity = savedInstanceState.getSerializable("DlyndxEntity");
            if (entity != null) {
                dlyndx = (DlyndxEntity) entity;
                initUIValue(formState != 2);
                GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("DlyndxEntity", dlyndx);
        }
    }

    public void saveData() {
        String date = dateEdit.getText().toString();
        String docIndex = numberEdit.getText().toString();
        String remark = summaryEdit.getText().toString();
        double changeTotal = 0;
        double total = 0;
        // Empty text counts as 0; otherwise the text that entityToUI_readOnly wrote is parsed
        // back, so "12.0" gives 12.0.
        if (totalView.getText().toString().equals("")) {
            total = 0;
        } else {
            total = Double.valueOf(totalView.getText().toString());
        }
        if (changeTotalEdit.getText().toString().equals("")) {
            changeTotal = 0;
        } else {
            changeTotal = Double.valueOf(changeTotalEdit.getText().toString());
        }
        String masseg = changeLabel.getText().toString();
        // The two arrays are parallel: the view at index i is reported with the message at index i
        // when it is empty, and FormValidator returns the combined message text.
        int[] resourcesIDs = new int[]{R.id.dateEdit, R.id.NumberEdit, R.id.employeeEdit, R.id.companyEdit};
        int[] errorTipCodes = new int[]{R.string.arg_tipEnterDlyndxDate, R.string.arg_tipEnterDlyndxDocNumber, R.string.arg_tipEnterDlyndxEmployeeName, R.string.arg_tipEnterBtypeName};
        int title = R.string.arg_noSave;
        String errMsg = FormValidator.autoCheckIsnull(this, resourcesIDs, errorTipCodes, title);
        String errMsg2 = StringUtil.toTrim(errMsg);
        // Text that is blank after trimming means every required field is filled.
        if (!errMsg2.equals("")) {
            UiHelper.showToastLong(this, errMsg);
        }
        /**
         * 商品
         */
        else {
            Vector<BakDlyEntity> details = dlyndx.getDetails();
            // Removes rows whose Atype code is null or empty, or whose Atype name or id is null or
            // empty. The i-- after each removal makes the next pass check the row that moved into
            // the freed slot: rows [ok, bad, bad, ok] lose indexes 1 and then 1 again, leaving two
            // rows.
            for (int i = 0; i < details.size(); i++) {
                BakDlyEntity e = details.elementAt(i);
                String afullName = e.getAfullName();
                String userCode = e.getAusercode();
                String atypeid = e.getAtypeId();
                if (userCode == null || userCode.equals("") || afullName == null || atypeid == null) {
                    details.removeElement(e);
                    i--;
                } else if (afullName.equals("") || atypeid.equals("")) {
                    details.removeElement(e);
                    i--;
                }
            }
            adapter.setViewData(details);
            GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
            // Saving stops if no rows remain or if the adapter holds more than 500 rows.
            if (details.size() == 0) {
                UiHelper.showToasShort(this, R.string.arg_needAddDlyndxDetails);
            } else if (adapter.getCount() > 500) {
                UiHelper.showToasShort(this, R.string.arg_hasTooMoreChildItem);
            } else {
                // A non-negative index from the adapter's check marks a row to select, and saving
                // stops there; only a negative result goes on to write the header.
                int selectIndex = adapter.autoCheckGoods();
                if (selectIndex >= 0) {
                    goodsList.setSelection(selectIndex);
                } else {
                    // The voucher type is fixed at 3, and the header fields are copied from the
                    // form just before the write.
                    int vchType = 3;
                    dlyndx.setVchType(vchType);
                    dlyndx.setNumber(docIndex);
                    dlyndx.setSummary(remark);
                    dlyndx.setDate(date);
                    dlyndx.setTotal(total);
                    dlyndx.setChangeTotal(changeTotal);
                    dlyndx.setComment("");
                    dlyndx.setChangeTotal(changeTotal);
                    dlyndx.setIsUpload(0);
                    dlyndx.setIsHang(0);
                    dlyndx.setUserid(application.userInfo.getUserid());
                    // Only states 0 (insert) and 1 (update) write; in state 2 the save button is
                    // hidden in setData.
                    switch (formState) {
                        case 0: {
                            DlyndxDao dlyndxDao = new DlyndxDao(application);
                            // On success the record number 9 is saved, two broadcasts let other
                            // screens refresh, and the print prompt or exit follows according to
                            // the operate settings flag.
                            if (dlyndxDao.insertDlyndx_IOMoney(dlyndx, false, false)) {
                                int number = 9;
                                saveRecordId(number);// 保存序号
                                UiHelper.showToasShort(this, R.string.arg_dataInsertSuc);
                                Intent intent = new Intent(BroadcastRegistrar.taskInputAction);
                                sendBroadcast(intent);
                                Intent intent2 = new Intent(BroadcastRegistrar.taskSearchAction);
                                sendBroadcast(intent2);
                                if (printAfterSave) {
                                    showPrintWarn();
                                } else {
                                    exit();
                                }
                            } else {
                                // On failure CheckDlyndx supplies the error text that is shown
                                // after the prefix.
                                String err = dlyndxDao.CheckDlyndx(dlyndx, false);
                                UiHelper.showToasShort(this, "错误信息：" + err);
                            }
                        }
                        break;

                        case 1: {
                            DlyndxDao dlyndxDao = new DlyndxDao(application);
                            // The update path runs the same steps as the insert path after a
                            // successful write.
                            if (dlyndxDao.updateDlyndx_IOMoney(application, dlyndx, false, false)) {
                                int number = 9;
                                saveRecordId(number);// 保存序号
                                UiHelper.showToasShort(this, R.string.arg_dataUpdateSuc);
                                Intent intent = new Intent(BroadcastRegistrar.taskInputAction);
                                sendBroadcast(intent);
                                Intent intent2 = new Intent(BroadcastRegistrar.taskSearchAction);
                                sendBroadcast(intent2);
                                if (printAfterSave) {
                                    showPrintWarn();
                                } else {
                                    exit();
                                }
                            } else {
                                String err = dlyndxDao.CheckDlyndx(dlyndx, false);
                                UiHelper.showToasShort(this, "错误信息：" + err);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 用扫描到的商品替换指定位置的明细
     */
    public void scanGoods(ArrayList<PtypeEntity> items, int oldItemPosition) {
        detailsCount = dlyndx.getDetails().size();
        if (items.size() == 1) {// 更换老条形码
            PtypeEntity pdt = items.get(0);
            // oldItemPosition must be a valid row index, because elementAt throws on an index out
            // of range.
            BakDlyEntity dly = dlyndx.getDetails().elementAt(oldItemPosition);
            dly.setPusercode(pdt.getPusercode());
            dly.setPfullname(pdt.getPfullname());
            dly.setQty(1);
            dly.setDiscount(dlyndx.getDiscount());
            dly.setPtypeId(pdt.getPtypeid());
            PtypeRepository ptypeRepository = new PtypeRepository(this.application);
            int pricingPolicy = 1;
            Vector<PtypeUnitEntity> vctUnit = ptypeRepository.GetPtypeUnitAndPricesList(dlyndx.getBtypeid(), pdt.getPtypeid(), pricingPolicy);
            dly.setVector(vctUnit);
            for (int m = 0; m < vctUnit.size(); m++) {
                PtypeUnitEntity unit = vctUnit.elementAt(m);
                if (unit.getIsBase() == 1) {// 找到基本单位
                    dly.setUnitId(unit.getOrdid());
                    dly.setUnit1(unit.getUnit1());
                    dly.setUnitRate(unit.getURate());

                    if (unit.getPrices().size() > 0) {
                        dly.setPrice(((PtypeUnitPriceEntity) unit.getPrices().elementAt(0)).getPrice());
                    }
                    break;
                }
            }
            String temp = pdt.getType();
            String puintname = pdt.getPunitname();
            if (temp != null && !temp.equals("")) {
                if (puintname != null && !puintname.equals("")) {
                    puintname = temp + "," + puintname;
                } else {
                    puintname = temp;
                }
            }
            dly.setStyle(puintname);
            // No direct calculate call is needed here, because discountChanged reaches
            // entityToUI_readOnly, which recalculates.
            adapter.setViewData(dlyndx.getDetails());
            discountChanged();
            GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
        } else if (items.size() > 1) {
            // The old row is removed before the new rows are appended, so the row count grows by
            // the number of products minus one.
            dlyndx.getDetails().removeElementAt(oldItemPosition);
            for (int i = 0; i < items.size(); i++) {
                PtypeEntity pdt = items.get(i);
                BakDlyEntity dly = new BakDlyEntity();
                dly.setPusercode(pdt.getPusercode());
                dly.setPfullname(pdt.getPfullname());
                dly.setQty(1);
                dly.setDiscount(dlyndx.getDiscount());
                dly.setPtypeId(pdt.getPtypeid());
                PtypeRepository ptypeRepository = new PtypeRepository(this.application);
                int pricingPolicy = 1;
                Vector<PtypeUnitEntity> vctUnit = ptypeRepository.GetPtypeUnitAndPricesList(dlyndx.getBtypeid(), pdt.getPtypeid(), pricingPolicy);
                dly.setVector(vctUnit);
                for (int m = 0; m < vctUnit.size(); m++) {
                    PtypeUnitEntity unit = vctUnit.elementAt(m);
                    if (unit.getIsBase() == 1) {// 找到基本单位
                        dly.setUnitId(unit.getOrdid());
                        dly.setUnit1(unit.getUnit1());
                        dly.setUnitRate(unit.getURate());

                        if (unit.getPrices().size() > 0) {
                            dly.setPrice(((PtypeUnitPriceEntity) unit.getPrices().elementAt(0)).getPrice());
                        }
                        break;
                    }
                }
                String temp = pdt.getType();
                String puintname = pdt.getPunitname();
                if (temp != null && !temp.equals("")) {
                    if (puintname != null && !puintname.equals("")) {
                        puintname = temp + "," + puintname;
                    } else {
                        puintname = temp;
                    }
                }
                dly.setStyle(puintname);
                dlyndx.getDetails().addElement(dly);
            }
            // Recalculated after every new row is appended and before the adapter refresh.
            dlyndx.calculate();
            adapter.setViewData(dlyndx.getDetails());
            discountChanged();
            GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
        }
    }

    @Override
    public void setData() {
        // Every form state starts from a new entity; states 1 and 2 replace it with the one passed
        // in the intent.
        dlyndx = new DlyndxEntity(application);
        // Each MyEditText gets the activity as its touch listener, and the search type picks what
        // it offers; changeTotalEdit uses the NUMBER type.
        dateEdit.addTouchListener(this, this);
        employeeEdit.addTouchListener(this, this);
        employeeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE);
        departmentEdit.addTouchListener(this, this);
        departmentEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);

        companyEdit.addTouchListener(this, this);
        companyEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);

        changeTotalEdit.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
        changeTotalEdit.addTouchListener(this, this);
        saveButton.setOnClickListener(this);

        // The "stateForm" extra selects the mode, defaulting to 0 when it is absent.
        formState = getIntent().getIntExtra("stateForm", 0);
        switch (formState) {
            case 0:
                Vector<BakDlyEntity> detials = dlyndx.getDetails();
                BakDlyEntity entity = new BakDlyEntity();
                entity.setTotal(0);
                entity.setPtypeId("");
                entity.setPfullname("");
                entity.setQty(1);
                entity.setUnit1("");
                entity.setPrice(0);
                // The blank starter row is added only when the new entity has no details yet.
                if (detials.size() == 0) {
                    detials.addElement(entity);
                }

                // The settings come back as a String[][] read from row 0: columns 3 and 4 give the
                // Atype id and name, 5 and 6 the Btype id and name, and 10 the print-after-save
                // flag.
                OperateSettingsDao operateSettingsDao = new OperateSettingsDao(application);
                Object obj = operateSettingsDao.selectOperateSettingsEntity();
                if (obj != null) {
                    String[][] operateSettingsEntity = (String[][]) obj;
                    if (operateSettingsEntity[0][2] != null && !operateSettingsEntity[0][2].equals("")) {
                    }
                    if (operateSettingsEntity[0][4] != null && !operateSettingsEntity[0][4].equals("")) {
                        dlyndx.setAtypeid(operateSettingsEntity[0][3]);
                        dlyndx.setAfullname(operateSettingsEntity[0][4]);
                    }
                    if (operateSettingsEntity[0][10] != null && !operateSettingsEntity[0][10].equals("")) {
                        // Printing after save is enabled only when column 10 parses to 1; text
                        // that is not an integer makes Integer.valueOf throw
                        // NumberFormatException.
                        printAfterSave = Integer.valueOf(operateSettingsEntity[0][10]) == 1 ? true : false;
                    }
                    if (operateSettingsEntity[0][6] != null && !operateSettingsEntity[0][6].equals("")) {
                        companyEdit.setText(operateSettingsEntity[0][6]);
                        dlyndx.setBtypeid(operateSettingsEntity[0][5]);
                        dlyndx.setBfullname(operateSettingsEntity[0][6]);
                    }
                }

                EmployeeDao emDao = new EmployeeDao(application);
                // Looks up the logged-in user's employee and, if it is found, fills the header
                // employee and department.
                EmployeeEntity em = emDao.GetEmployeeEntityById(application.userInfo.getEtypeId());
                if (em != null) {
                    dlyndx.setEtypeid(em.getEtypeid());
                    dlyndx.setEfullname(em.getEfullname());
                    dlyndx.setDeptID(em.getDepartment());
                    dlyndx.setDfullname(em.getdfullname());
                }

                // The document number comes from getRecordId(9), the same number that
                // saveRecordId(9) uses after a successful save.
                String recordId = getRecordId(9);
                dlyndx.setNumber(recordId);
                initUIValue(true);
                break;
            case 1:
            case 2:
                // The passed entity supplies the vchcode used to reload the stored document; when
                // that lookup returns null, the passed entity is kept.
                dlyndx = (DlyndxEntity) getIntent().getSerializableExtra("DlyndxEntity");
                DlyndxDao dao = new DlyndxDao(application);
                DlyndxEntity dlyndx2 = dao.getDlyndx(application, dlyndx.getVchcode() + "");
                if (dlyndx2 != null) {
                    dlyndx = dlyndx2;
                }
                dlyndx.setListenUpdate(true);

                // Only the print-after-save flag is read from the settings when editing or
                // browsing.
                operateSettingsDao = new OperateSettingsDao(application);
                obj = operateSettingsDao.selectOperateSettingsEntity();

                if (obj != null) {
                    String[][] operateSettingsEntity = (String[][]) obj;
                    if (operateSettingsEntity[0][10] != null && !operateSettingsEntity[0][10].equals("")) {
                        printAfterSave = Integer.valueOf(operateSettingsEntity[0][10]) == 1 ? true : false;
                    }
                }

                // The UI and adapter are first built in add mode for both states; browse mode
                // rebuilds them below with isAddForm false.
                List views = PtypeUiHelper.getAllChildViews(this);
                PtypeUiHelper.initUi_Data2UI(views, dlyndx, true);
                Vector<BakDlyEntity> list = dlyndx.getDetails();

                adapter = new GoodsListAdapter2(this, dlyndx, goodsList, true);
                adapter.setViewData(list);
                goodsList.setAdapter(adapter);
                GraphicUtils.setListViewHeightBasedOnChildren(goodsList);
                // Browse mode hides the save and add buttons so nothing can be written from this
                // screen.
                if (formState == 2) {
                    saveButton.setVisibility(View.GONE);
                    findViewById(R.id.btnAdd).setVisibility(View.GONE);
                    initUIValue(false);
                }
                break;
        }
    }

    /**
     * Builds a confirm dialog whose button slots -1 and -3 match DialogInterface.BUTTON_POSITIVE
     * and BUTTON_NEUTRAL, labelled OK and Cancel, with exitWarnListener handling both buttons.
     */
    public void showExitWarn() {
        int warnTitleIndex = R.string.arg_sure_title;
        int warnContentIndex = R.string.arg_EnterIsExit;
        Dialog quitDialog = UiHelper.creatDialog(this, warnTitleIndex, warnContentIndex);
        int[] buttonIndexs = new int[]{-1, -3};
        int[] buttonSeq = new int[]{R.string.textview_enter, R.string.textview_cancel};
        DialogInterface.OnClickListener listener = exitWarnListener;
        UiHelper.addDialogButtons(quitDialog, buttonIndexs, buttonSeq, listener);
        quitDialog.show();
    }

    /**
     * Same dialog shape as showExitWarn, with the arg_dataUpload message and printWarnListener.
     */
    public void showPrintWarn() {
        int warnTitleIndex = R.string.arg_sure_title;
        int warnContentIndex = R.string.arg_dataUpload;
        Dialog quitDialog = UiHelper.creatDialog(this, warnTitleIndex, warnContentIndex);
        int[] buttonIndexs = new int[]{-1, -3};
        int[] buttonSeq = new int[]{R.string.textview_enter, R.string.textview_cancel};
        DialogInterface.OnClickListener listener = printWarnListener;
        UiHelper.addDialogButtons(quitDialog, buttonIndexs, buttonSeq, listener);
        quitDialog.show();
    }

    /**
     * Same dialog shape, with the arg_dataSave message and saveWarnListener.
     */
    public void showSaveWarn() {
        int warnTitleIndex = R.string.arg_sure_title;
        int warnContentKeyIndex = R.string.arg_dataSave;
        Dialog quitDialog = UiHelper.creatDialog(this, warnTitleIndex, warnContentKeyIndex);
        int[] buttonIndexs = new int[]{-1, -3};
        int[] buttonSeq = new int[]{R.string.textview_enter, R.string.textview_cancel};
        DialogInterface.OnClickListener listener = saveWarnListener;
        UiHelper.addDialogButtons(quitDialog, buttonIndexs, buttonSeq, listener);
        quitDialog.show();
    }
}
