/*
 * Edits and saves the default settings for documents: a stock, an account, two counterparty units,
 * a notify user and three on/off flags. setData reads the saved row from OperateSettingsDao into
 * the inputs and entities, and gives each input a search type. Search picks come back through
 * onListener, which stores the entity, shows its name and reveals the field's clear icon. A clear
 * icon reverses this, setting the entity to null. Save writes the checkbox states as 1/0 together
 * with the held entities, then closes on success. onCreate runs initView before setData, since
 * setData uses the views.
 */
package com.pribelix.qd.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import unnamed.DialogUtils;
import unnamed.OperateSettingsDao;
import unnamed.ToastHelper;

/**
 * 单据操作设置
 */
public class ActivityOperateSettings extends BaseActivity {

    /**
     * The entities start as empty objects so setData can copy stored ids and names into them. A
     * pick replaces one with the searched object, and a clear sets it to null, which is what save
     * then passes on.
     */
    private StockEntity stockEntity = new StockEntity();
    private AtypeEntity accountTypeEntity = new AtypeEntity();
    private BtypeEntity companyEntity = new BtypeEntity();
    private BtypeEntity secondCompanyEntity = new BtypeEntity();
    private LoginUserEntity userEntity = new LoginUserEntity();

    private MyEditText stockInput;
    private MyEditText accountTypeInput;
    private MyEditText companyInput;
    private MyEditText secondCompanyInput;
    private MyEditText userInput;

    private CheckBox enabledCheck;
    private CheckBox secondCheck;
    private CheckBox thirdCheck;

    /**
     * Each clear icon is shown when its field gets a value, whether on load or on pick, and hidden
     * when the field is cleared.
     */
    private ImageView stockClearIcon;
    private ImageView accountTypeClearIcon;
    private ImageView companyClearIcon;
    private ImageView secondCompanyClearIcon;
    private ImageView userClearIcon;

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void initView() {
        // Back, save and the five clear icons route to onClick here; the inputs get their touch
        // listeners in setData instead.
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.title_save_btn).setOnClickListener(this);
        stockClearIcon = (ImageView) findViewById(R.id.op_stock_clear);
        stockClearIcon.setOnClickListener(this);
        accountTypeClearIcon = (ImageView) findViewById(R.id.op_group_clear);
        accountTypeClearIcon.setOnClickListener(this);
        companyClearIcon = (ImageView) findViewById(R.id.op_company_clear);
        companyClearIcon.setOnClickListener(this);
        secondCompanyClearIcon = (ImageView) findViewById(R.id. op_company_two_clear);
        secondCompanyClearIcon.setOnClickListener(this);
        userClearIcon = (ImageView) findViewById(R.id. op_user_clear);
        userClearIcon.setOnClickListener(this);

        stockInput = (MyEditText) findViewById(R.id.op_stock_value);
        accountTypeInput = (MyEditText) findViewById(R.id.op_group_value);
        enabledCheck = (CheckBox) findViewById(R.id.op_enabled);
        secondCheck = (CheckBox) findViewById(R.id.op_enabled_second);
        thirdCheck = (CheckBox) findViewById(R.id.op_enabled_third);
        companyInput = (MyEditText) findViewById(R.id.op_company_value);
        secondCompanyInput = (MyEditText) findViewById(R.id.op_company_two_value);
        userInput = (MyEditText) findViewById(R.id.op_user_value);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                exit();
                break;
            case R.id.title_save_btn://保存
                // The three flags are read at save time and sent to the DAO as 1 or 0.
                boolean enabled = enabledCheck.isChecked();
                boolean enabledSecond = secondCheck.isChecked();
                boolean enabledThird = thirdCheck.isChecked();

                OperateSettingsDao dao = new OperateSettingsDao(application);
                // The enabled flag goes first, then the five entities as currently held, then the
                // second and third flags.
                boolean isInsert = dao.insertOperateSettingsEntity(enabled ? 1 : 0, stockEntity, accountTypeEntity,
                        companyEntity, secondCompanyEntity, userEntity, enabledSecond ? 1 : 0,enabledThird?1:0);
                // If the insert reports false, the screen stays open and no message is shown.
                if (isInsert) {
                    DialogUtils.showToasShort(this, R.string.str_settings_success);
                    exit();
                }
                break;
            case R.id.op_stock_clear:
                // Each clear case nulls the entity, empties the text and hides the icon, keeping
                // all three in step.
                stockEntity = null;
                stockInput.setText("");
                stockClearIcon.setVisibility(View.GONE);
                break;
            case R.id.op_group_clear:
                accountTypeEntity = null;
                accountTypeInput.setText("");
                accountTypeClearIcon.setVisibility(View.GONE);
                break;
            case R.id.op_company_clear:
                companyEntity = null;
                companyInput.setText("");
                companyClearIcon.setVisibility(View.GONE);
                break;
            case R.id.op_company_two_clear:
                secondCompanyEntity = null;
                secondCompanyInput.setText("");
                secondCompanyClearIcon.setVisibility(View.GONE);
                break;
            case R.id.op_user_clear:
                userEntity = null;
                userInput.setText("");
                userClearIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operate_settings);
        initView();
        setData();
    }

    @Override
    public void onListener(Object... arg) {
        // arg[0] is the source input and arg[1] the picked entity. With two or more arguments and
        // a null pick, a timeout toast is shown and no field changes.
        if (arg != null) {
            if (arg.length >= 2) {
                if (arg[1] == null) {
                    ToastHelper hp = ToastHelper.getInstance(ActivityOperateSettings.this);
                    hp.setText(R.string.err_net_response_timeout);
                    hp.show();
                    return;
                }
            }
            // The cast of arg[1] in each case matches the search type that setData gave that
            // input.
            View v = (View) arg[0];
            switch (v.getId()) {
                case R.id.op_stock_value:
                    stockEntity = (StockEntity) arg[1];
                    stockInput.setText(stockEntity.getKfullname());
                    stockClearIcon.setVisibility(View.VISIBLE);
                    break;
                case R.id.op_group_value:
                    accountTypeEntity = (AtypeEntity) arg[1];
                    accountTypeInput.setText(accountTypeEntity.getAfullname());
                    accountTypeClearIcon.setVisibility(View.VISIBLE);
                    break;
                case R.id.op_company_value:
                    companyEntity = (BtypeEntity) arg[1];
                    String cpName = companyEntity.getBfullname();
                    companyInput.setText(cpName);
                    companyClearIcon.setVisibility(View.VISIBLE);
                    break;
                case R.id.op_company_two_value:
                    secondCompanyEntity = (BtypeEntity) arg[1];
                    secondCompanyInput.setText(secondCompanyEntity.getBfullname());
                    secondCompanyClearIcon.setVisibility(View.VISIBLE);
                    break;
                case R.id.op_user_value:
                    LoginUserEntity picked = (LoginUserEntity) arg[1];
                    try{
                        // A pick whose Etypeid equals the current user's id is refused with a
                        // toast, and the previous selection is kept. If the check itself throws,
                        // the stack trace is printed and the pick is accepted.
                        if(picked != null && picked.getEtypeid().equals(application.globalInfo.getCurrentUserId())) {
                            DialogUtils.showToasShort(this, "通知人不能是自己哦！");
                            return;
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    userEntity = picked;
                    userInput.setText(userEntity.getEfullname());
                    userClearIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setData() {
        // Each input gets this activity as both touch-listener arguments plus a search type; the
        // two company inputs share SEARCH_COMPANY and are told apart in onListener by view id.
        stockInput.addTouchListener(this, this);
        stockInput.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
        accountTypeInput.addTouchListener(this, this);
        accountTypeInput.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
        userInput.addTouchListener(this, this);
        userInput.setSearchType(SEARCH_TYPE.SEARCH_LOGINUSER);

        // 用标记区分两个往来单位输入框
        companyInput.addTouchListener(this, this);
        companyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
        companyInput.setTag(Integer.valueOf(10));

        secondCompanyInput.addTouchListener(this, this);
        secondCompanyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
        secondCompanyInput.setTag(Integer.valueOf(11));

        // A non-null result is cast to String[][], and only its first row is read. Columns as
        // used: 0 enabled, 1/2 stock id/name, 3/4 account id/name, 5/6 first company id/name, 7/8
        // second company id/name, 9 and 10 the later flags, 11/12 user id/name.
        OperateSettingsDao dao = new OperateSettingsDao(application);
        Object ob = dao.selectOperateSettingsEntity();
        if (ob != null) {
            String[][] data = (String[][]) ob;
            // Column 0 is parsed with no empty check, so it must hold an integer string; "1"
            // checks the box and any other number clears it.
            int enabledFirst = Integer.valueOf(data[0][0]);
            enabledCheck.setChecked(enabledFirst == 1);
            // 账户
            if (data[0][4] != null && !data[0][4].equals("")) {
                accountTypeInput.setText(data[0][4]);
                accountTypeClearIcon.setVisibility(View.VISIBLE);
                accountTypeEntity.setAtypeid(data[0][3]);
                accountTypeEntity.setAfullname(data[0][4]);
            }

            // 仓库
            if (data[0][2] != null && !data[0][2].equals("")) {
                stockInput.setText(data[0][2]);
                stockClearIcon.setVisibility(View.VISIBLE);
                stockEntity.setKfullname(data[0][2]);
                stockEntity.setKtypeid(data[0][1]);
            }

            // 第一往来单位
            if (data[0][6] != null && !data[0][6].equals("")) {
                companyInput.setText(data[0][6]);
                companyClearIcon.setVisibility(View.VISIBLE);
                companyEntity.setBfullname(data[0][6]);
                companyEntity.setBtypeid(data[0][5]);
            }

            // 第二往来单位
            if (data[0][8] != null && !data[0][8].equals("")) {
                secondCompanyInput.setText(data[0][8]);
                secondCompanyClearIcon.setVisibility(View.VISIBLE);
                secondCompanyEntity.setBfullname(data[0][8]);
                secondCompanyEntity.setBtypeid(data[0][7]);
            }

            // Flags 9 and 10 are optional; when empty, the checkbox keeps the state it was given
            // by the layout.
            if (data[0][9] != null && !data[0][9].equals("")) {
                int enabledSecond = Integer.valueOf(data[0][9]);
                secondCheck.setChecked(enabledSecond == 1);
            }

            if(data[0][10]!= null && !data[0][10].equals("")) {
                int enabledThird = Integer.valueOf(data[0][10]);
                thirdCheck.setChecked(enabledThird == 1);
            }
            // 通知人
            if (data[0][12] != null && !data[0][12].equals("")) {
                userInput.setText(data[0][12]);
                userClearIcon.setVisibility(View.VISIBLE);
                userEntity.setUserid(data[0][11]);
                userEntity.setEfullname(data[0][12]);
            }
        }
    }
}
