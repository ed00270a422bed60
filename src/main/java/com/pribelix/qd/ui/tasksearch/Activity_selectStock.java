/*
 * Lets the user choose a goods item and a warehouse as filters, then loads stock rows page by page
 * into a LinearLayout inside a ScrollView. Picks from the three lookup fields arrive in
 * onListener, which copies ids and names into searchEntity. StockLoadTask is created with only
 * this activity, so the static accessors expose the criteria, page index, result vector, layout,
 * amount text and handler. Searching resets paging and clears both the layout and the vector,
 * while loading more first drops the layout's last child view. setData must run after initView,
 * because it configures the fields and amount text that initView finds.
 */
package com.pribelix.qd.ui.tasksearch;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchStockEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Vector;

import unnamed.StockLoadTask;
import unnamed.StockTotalHandler;
import unnamed.ToastHelper;
import unnamed.UiHelper;

public class Activity_selectStock extends BaseActivity implements View.OnClickListener {

    private ScrollView resultScroll;
    private Vector results = new Vector();
    private LinearLayout resultLayout;
    private TextView amountText;
    private MyEditText goodsCodeEdit;
    private MyEditText goodsNameEdit;
    private MyEditText stockEdit;
    private int pageIndex = 0;
    private int totalCount = 0;
    private ImageView clearGoodsCodeIcon;
    private ImageView clearGoodsNameIcon;
    private ImageView clearStockIcon;
    /**
     * Holds the filter values set in onListener and cleared by the clear icons; it is created once
     * and reused across searches rather than rebuilt per search.
     */
    private SearchStockEntity searchEntity = new SearchStockEntity();
    private CheckBox filterCheckBox;

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initView() {
        this.findViewById(R.id.ivStockBack).setOnClickListener(this);
        this.findViewById(R.id.btnStockSearch).setOnClickListener(this);
        clearGoodsCodeIcon = (ImageView) this.findViewById(R.id.ivClearGoodsCode);
        clearGoodsCodeIcon.setOnClickListener(this);
        clearGoodsNameIcon = (ImageView) this.findViewById(R.id.ivClearGoodsName);
        clearGoodsNameIcon.setOnClickListener(this);
        clearStockIcon = (ImageView) this
                .findViewById(R.id.ivClearStockName);
        clearStockIcon.setOnClickListener(this);
        resultScroll = (ScrollView) this.findViewById(R.id.sv_result);
        filterCheckBox = (CheckBox) this.findViewById(R.id.cb_stock_filter);
        goodsCodeEdit = (MyEditText) this.findViewById(R.id.et_code);
        goodsNameEdit = (MyEditText) this
                .findViewById(R.id.et_single_goods_name);
        stockEdit = (MyEditText) this.findViewById(R.id.et_stock_name);
        amountText = (TextView) this.findViewById(R.id.tv_stock_amount);
        resultLayout = (LinearLayout) this.findViewById(R.id.ll_main);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivStockBack:
            exit();
            break;
        case R.id.btnStockSearch:
            // Scrolls to the top before the old rows are removed, so the new first page starts in
            // view.
            resultScroll.smoothScrollTo(0, 0);
            pageIndex = 0;
            totalCount = 0;
            resultLayout.removeAllViews();
            results.removeAllElements();
            searchStock();
            break;
        case R.id.two_bt_load:
            int adapterCount = results.size();
            // With 30 reported and 30 held, the toast shows and nothing is requested; with 30
            // reported and 10 held, the page index rises and another task runs. Before any search
            // both counts are 0, so the toast appears.
            if (adapterCount == totalCount) {
                UiHelper.showToasShort(this, R.string.static_msg_no_more);
                return;
            } else {
                // The guard keeps removeViewAt from being called with index -1 on an empty layout.
                if (resultLayout.getChildCount() > 0) {
                    resultLayout.removeViewAt(resultLayout.getChildCount() - 1);
                }
                pageIndex++;
                searchStock();
            }
            break;
        // Both goods clear icons do the same work: the code and name fields come from one picked
        // item, so both are emptied together with its id and full name in searchEntity.
        case R.id.ivClearGoodsCode:
            goodsCodeEdit.setText("");
            goodsNameEdit.setText("");
            clearGoodsCodeIcon.setVisibility(View.GONE);
            clearGoodsNameIcon.setVisibility(View.GONE);
            searchEntity.setPtypeid("");
            searchEntity.setPfullname("");
            break;
        case R.id.ivClearGoodsName:
            goodsCodeEdit.setText("");
            goodsNameEdit.setText("");
            clearGoodsCodeIcon.setVisibility(View.GONE);
            clearGoodsNameIcon.setVisibility(View.GONE);
            searchEntity.setPtypeid("");
            searchEntity.setPfullname("");
            break;
        // Clearing the warehouse resets only the warehouse filter and leaves the goods filter in
        // place.
        case R.id.ivClearStockName:
            stockEdit.setText("");
            clearStockIcon.setVisibility(View.GONE);
            searchEntity.setKfullname("");
            searchEntity.setKtypeid("");
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stock);
        initView();
        setData();
    }

    @Override
    public void onListener(Object... target) {
        super.onListener(target);
        if (target != null) {

            // A null second element is treated as a failed operation, and only a toast is shown.
            if (target.length >= 2 && target[1] == null) {
                ToastHelper toastHelper = ToastHelper.getInstance(this);
                toastHelper.setText(R.string.str_operate_failed);
                toastHelper.show();
            } else {

                switch (((View) target[0]).getId()) {
                case R.id.et_code:
                case R.id.et_single_goods_name:

                    Object obj = target[1];

                    // target[1] must be a PtypeEntity here; a pick from either goods field fills
                    // both fields and stores name, id and user code in searchEntity.
                    PtypeEntity entity = (PtypeEntity) obj;
                    String name = entity.getPfullname();
                    String proCode = entity.getPusercode();
                    String ptype = entity.getPtypeid();
                    goodsCodeEdit.setText(proCode);
                    goodsNameEdit.setText(name);
                    searchEntity.setPfullname(name);
                    searchEntity.setPtypeid(ptype);
                    searchEntity.setPusercode(proCode);
                    clearGoodsCodeIcon.setVisibility(View.VISIBLE);
                    clearGoodsNameIcon.setVisibility(View.VISIBLE);
                    break;
                case R.id.et_stock_name:
                    // The warehouse pick shows the full name in the field but stores only the id
                    // in searchEntity.
                    StockEntity entity1 = (StockEntity) target[1];
                    stockEdit.setText(entity1.getKfullname());
                    String stockCode = entity1.getKtypeid();
                    searchEntity.setKtypeid(stockCode);
                    clearStockIcon.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * The task receives no arguments; it is built with this activity, and the filters it can use
     * sit in searchEntity.
     */
    public void searchStock() {
        StockLoadTask searchStockTask = new StockLoadTask(
                this);
        searchStockTask.execute();

    }

    /**
     * Static accessors take the activity as an argument and expose its private fields;
     * setTotalCount returns the value it stores.
     */
    public static int getPageIndex(Activity_selectStock activity_selectStock) {
        return activity_selectStock.pageIndex;
    }

    public static int setTotalCount(Activity_selectStock activity_selectStock, int totalCount) {
        return activity_selectStock.totalCount = totalCount;
    }

    public static SearchStockEntity getSearchEntity(Activity_selectStock activity_selectStock) {
        return activity_selectStock.searchEntity;
    }

    public static Vector getResults(Activity_selectStock activity_selectStock) {
        return activity_selectStock.results;
    }

    public static LinearLayout getResultLayout(Activity_selectStock activity_selectStock) {
        return activity_selectStock.resultLayout;
    }

    /**
     * handler is not declared in this class; setData assigns it a StockTotalHandler.
     */
    public static Handler getHandler(Activity_selectStock activity_selectStock) {
        return activity_selectStock.handler;
    }

    public static TextView getAmountText(Activity_selectStock activity_selectStock) {
        return activity_selectStock.amountText;
    }

    @Override
    public void setData() {
        goodsCodeEdit.addTouchListener(this, this);
        goodsCodeEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
        goodsNameEdit.addTouchListener(this, this);
        goodsNameEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME);
        stockEdit.addTouchListener(this, this);
        stockEdit.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);

        // Hide the stock amount when the user lacks the permission
        if (application != null && !application.userInfo.isHaveLimit(0))
            amountText.setText("***");
        // Created last, after the lookup fields and the amount text are set up.
        handler = new StockTotalHandler(this);
    }

}
