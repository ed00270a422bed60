/*
 * A reusable popup selector that lets a screen pick an employee, login user, department, business
 * partner, stock, goods item or account, or enter a number. showPanel records the calling
 * activity, search type, anchor view and extra arguments, then opens one of two popups. It opens
 * an on-screen keyboard popup (setKeyBoard then setPanel), or for multi-goods and barcode searches
 * it goes straight to the search popup with a result grid (shiftToSerch). serchLocationData
 * resolves the keyboard text: a single leaf match goes back through activity.onListener, and any
 * other result loads a list and switches to the search popup. serchSQL reloads the list for the
 * current type; it and showSerchPanel post message 200 to the handler, and upShow feeds a list
 * into the adapter for the current type. All steps share searchType, anchorView, pageIndex, the
 * per-type lists and the current PopupWindow pw.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.settings.ActivityOperateSettings;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class SearchPanel {
	/**
	 * The one shared panel; getInstance creates it on first use and hands the same object back
	 * afterwards.
	 */
	private static SearchPanel instance;
	private Context context;
	private MyApplication app;
	private BusinessPartnerAdapter companyAdapter;
	private StockGridAdapter stockAdapter;
	GridStateAdapter goodsAdapter;
	private EmployeeAdapter employeeAdapter;
	private LoginUserAdapter loginUserAdapter;
	private DepartmentListAdapter departmentAdapter;
	private AtypeGridAdapter accountAdapter;
	/**
	 * Every list query asks for rows 0 to pageIndex * pageSize, so pageIndex 1 loads up to 500
	 * rows and pageIndex 2 up to 1000.
	 */
	private final int pageSize = 500;
	/**
	 * Set back to 1 by resetAdapters and by every getInstance call.
	 */
	int pageIndex = 1;
	/**
	 * The view given to showPanel; popups are centred on its window, and it is passed back to
	 * activity.onListener with each result.
	 */
	View anchorView;
	public boolean keyboardShown = false;
	public boolean pendingRefresh = false;
	public boolean showKeyboard = true;
	public int lastResultCount = 0;
	BaseActivity activity;
	MyConst.SEARCH_TYPE searchType;
	/**
	 * showPanel replaces this with its varargs. Goods searches read index 0 as the company filter
	 * and index 1 as the group id; a null first element gives empty strings for both.
	 */
	public Object[] searchArgs = new String[] { "", "" };

	/**
	 * Dropping every adapter makes upShow build a new adapter and set it on the grid for the next
	 * result, instead of updating an adapter left over from an earlier search type.
	 */
	private void resetAdapters() {
		companyAdapter = null;
		stockAdapter = null;
		goodsAdapter = null;
		employeeAdapter = null;
		loginUserAdapter = null;
		departmentAdapter = null;
		accountAdapter = null;
		pageIndex = 1;
	}

	/**
	 * Rows last loaded for each search type. serchLocationData and serchSQL replace them, and they
	 * stay raw Lists because each holds a different entity class.
	 */
	List btypeList;
	List stockList;
	List goodsList;
	/**
	 * Goods picked in a multi-select grid. toggleSelected adds and removes entries, and upShow
	 * empties it for multi and barcode results.
	 */
	List selectedGoodsList;
	List employeeList;
	List userList;
	List departmentList;
	List atypeList;

	/**
	 * Data-access objects built by createDB from the application; each search type uses only its
	 * own one.
	 */
	BtypeDao btypeDao;
	StockRepository stockDao;
	PtypeRepository ptypeDao;
	EmployeeDao employeeDao;
	private LoginUserDao userDao;
	DepartmentDao departmentDao;
	AtypeDao atypeDao;

	private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardActionListener(
			this);

	private Handler handler = new ResultHandler(this);

	/**
	 * Message.obtain takes a pooled message. A non-null resource must be numeric text because it
	 * is parsed into arg1; with null, arg1 stays 0. For example, sendHandlerMessage(200, null)
	 * posts what = 200, arg1 = 0.
	 */
	final void sendHandlerMessage(int status, String resource) {
		Message message = Message.obtain();
		message.what = status;
		if (resource != null)
			message.arg1 = Integer.parseInt(resource);
		handler.sendMessage(message);
	}

	private LinearLayout searchContainer;
	private TextView searchLabel;
	EditText searchInput;
	ImageButton clearButton;
	private TextView cancelButton;
	private TextView confirmButton;
	private TextView keyboardSwitchButton;

	private View searchBar;
	private View keyboardContainer;
	private TextView titleText;
	EditText keyboardInput;
	KeyboardView keyboardView;
	Keyboard singleNameKeyboard;
	Keyboard defaultKeyboard;
	Keyboard numberKeyboard;
	private GridView resultGrid;
	View panelView;
	public int panelWidth;
	public int panelHeight;
	private View searchView;

	/**
	 * Inflates the search popup layout and wires its buttons, text field and result grid; every
	 * listener receives this panel, so clicks act on its shared state.
	 */
	private void initSearchView(Context context) {
		searchView = View.inflate(context, R.layout.search, null);
		resultGrid = (GridView) searchView.findViewById(R.id.result_grid);
		searchInput = (EditText) searchView.findViewById(R.id.search_text);
		clearButton = (ImageButton) searchView
				.findViewById(R.id.btn_clear_search_input);
		searchLabel = (TextView) searchView.findViewById(R.id.search_label);
		cancelButton = (TextView) searchView.findViewById(R.id.cancel_button);
		confirmButton = (TextView) searchView.findViewById(R.id.confirm_button);
		keyboardSwitchButton = (TextView) searchView
				.findViewById(R.id.keyboard_button);
		searchContainer = (LinearLayout) searchView
				.findViewById(R.id.search_container);

		keyboardSwitchButton.setOnClickListener(new KeyboardSwitchClickListener(this));
		cancelButton.setOnClickListener(new ButtonClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener2(this));
		searchInput.addTextChangedListener(new SearchTextWatcher3(this));
		clearButton.setOnClickListener(new ClearTextListener(this));

		resultGrid.setOnItemClickListener(new SearchItemClickListener2(this));
	}

	public PopupWindow pw;

	// removes the goods from the selection if already selected (returns true), otherwise adds it
	boolean toggleSelected(PtypeEntity selected) {
		boolean returnCode = false;
		// Entries are matched by product id rather than by object, so a fresh entity for an
		// already chosen item deselects it. Only the first match is removed, and the method
		// returns as soon as it finds one.
		for (int i = 0; i < selectedGoodsList.size(); i++) {
			PtypeEntity entity = (PtypeEntity) selectedGoodsList.get(i);
			if (entity.getPtypeid().equals(selected.getPtypeid())) {
				selectedGoodsList.remove(i);
				returnCode = true;
				return returnCode;
			}
		}
		selectedGoodsList.add(selected);
		return returnCode;
	}

	/**
	 * Closes only the popup currently held in pw; each show path builds a new PopupWindow and
	 * overwrites this field.
	 */
	final void dismissPanel() {
		pw.dismiss();
	}

	/**
	 * Builds the keyboard popup content once. keyboardInput is not focusable and has InputType
	 * TYPE_NULL, so text reaches it only through the KeyboardView listener. All three keyboards
	 * are loaded here, and setKeyBoard swaps between them.
	 */
	private void initKeyboardView(Context context) {
		panelView = View.inflate(context, R.layout.keyboard, null);
		keyboardContainer = panelView.findViewById(R.id.keyboard_container);
		searchBar = panelView.findViewById(R.id.search_bar);
		titleText = (TextView) panelView
				.findViewById(R.id.keyboard_title_text_view);
		keyboardInput = (EditText) panelView
				.findViewById(R.id.keyboard_input_edit);
		keyboardInput.setFocusable(false);
		// inhibit system keyboard input
		keyboardInput.setInputType(InputType.TYPE_NULL);
		singleNameKeyboard = new Keyboard(context, R.xml.keyboard_singlename);
		defaultKeyboard = new Keyboard(context, R.xml.keyboard);
		numberKeyboard = new Keyboard(context, R.xml.keyboard_number);

		keyboardView = (KeyboardView) panelView
				.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(defaultKeyboard);
		// keyboard shown by default
		keyboardShown = true;
		keyboardView.setEnabled(true);
		// Key previews are turned off, so presses show no magnified popup above the key.
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyboardActionListener);

		panelView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));
	}

	/**
	 * The panel is built once, with the context of the first app passed in. Every later call only
	 * swaps in the given app and resets paging to the first page.
	 */
	public static SearchPanel getInstance(MyApplication app) {
		if (instance == null)
			synchronized (SearchPanel.class) {
				instance = new SearchPanel(app);
			}
		instance.app = app;
		instance.pageIndex = 1;
		return instance;
	}

	/**
	 * Must run before any search, because the search methods call these DAOs directly. The empty
	 * lists also let toggleSelected and upShow touch selectedGoodsList before any query has run.
	 */
	public void createDB() {
		btypeDao = new BtypeDao(app);
		stockDao = new StockRepository(app);
		ptypeDao = new PtypeRepository(app);
		employeeDao = new EmployeeDao(app);
		userDao = new LoginUserDao(app);
		departmentDao = new DepartmentDao(app);
		atypeDao = new AtypeDao(app);
		btypeList = new ArrayList();
		stockList = new ArrayList();
		goodsList = new ArrayList();
		employeeList = new ArrayList();
		departmentList = new ArrayList();
		atypeList = new ArrayList();
		selectedGoodsList = new ArrayList();
	}

	/**
	 * Builds all views and DAOs at once through initPanel, so the panel is ready before the first
	 * showPanel.
	 */
	public SearchPanel(MyApplication app) {
		this.app = app;
		initPanel();
	}

	/**
	 * Order matters: both inflations use the context taken from app, and createDB comes last.
	 */
	public void initPanel() {
		context = app.getContext();
		initKeyboardView(context);
		initSearchView(context);
		createDB();
	}

	/**
	 * Resolves text typed on the keyboard popup. Most types count the matches first. Exactly one
	 * match with no children (son count 0) is sent to activity.onListener and the popup closes.
	 * One match with children, or several matches, loads a filtered list and opens the search
	 * popup. Zero matches loads the unfiltered list but still prefills the typed text. For
	 * example, "A" matching 3 employees loads up to 500 rows that match "A".
	 */
	public void serchLocationData(String search) {
		switch (searchType) {
		case SEARCH_EMPLOYEE:
			int count = employeeDao.GetEmployeeCount(search);
			if (count == 1) {
				EmployeeEntity entity = employeeDao.GetEmployeeEntity(search);
				if (entity == null) {
					// A null entity, even though the count was 1, is still reported to the
					// activity, as a null result.
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					if (entity.getEsonnum() == 0) {
						activity.onListener(anchorView,
								employeeDao.GetEmployeeEntity(search));
						dismissPanel();
					} else {
						// The keyboard popup is closed before shiftToSerch, because shiftToSerch
						// replaces pw and the old popup could no longer be dismissed through it.
						dismissPanel();
						employeeList = employeeDao.GetEmployeeEntityList(
								search, 0, pageIndex * pageSize);
						shiftToSerch(search);
					}
				}
			} else if (count > 1) {
				dismissPanel();
				employeeList = employeeDao.GetEmployeeEntityList(search, 0,
						pageIndex * pageSize);
				shiftToSerch(search);
			} else {
				dismissPanel();
				// No match: the empty filter loads every employee up to the page limit, while the
				// typed text still appears in the search box.
				employeeList = employeeDao.GetEmployeeEntityList("", 0,
						pageIndex * pageSize);
				shiftToSerch(search);
			}
			Log.e("PanelUtils", "经手人");
			break;
		case SEARCH_LOGINUSER:
			int usercount = userDao.GetUserCount(search);
			// Login users have no child check, so a single match is always returned directly.
			if (usercount == 1) {
				LoginUserEntity entity = userDao.getUserEnity(search);
				if (entity == null) {
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					activity.onListener(anchorView, entity);
					dismissPanel();
				}
			} else if (usercount > 1) {
				dismissPanel();
				userList = userDao.GetUserList(search, 0, pageIndex * pageSize);
				shiftToSerch(search);
			} else {
				dismissPanel();
				userList = userDao.GetUserList("", 0, pageIndex * pageSize);
				shiftToSerch(search);
			}
			break;
		case SEARCH_DEPARTMENT:
			int dcount = departmentDao.GetDepartmentCount(search);
			if (dcount == 1) {
				DepartmentEntity entity = departmentDao
						.GetDepartmentEntity(search);
				if (entity == null) {
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					if (entity.getDsonnum() == 0) {
						activity.onListener(anchorView, entity);
						dismissPanel();
					} else {
						dismissPanel();
						departmentList = departmentDao
								.GetDepartmentEntityList(search, 0, pageIndex
										* pageSize);
						shiftToSerch(search);
					}
				}
			} else if (dcount > 1) {
				dismissPanel();
				departmentList = departmentDao.GetDepartmentEntityList(search,
						0, pageIndex * pageSize);
				shiftToSerch(search);
			} else {
				dismissPanel();
				departmentList = departmentDao.GetDepartmentEntityList("", 0,
						pageIndex * pageSize);
				shiftToSerch(search);
			}
			Log.e("PanelUtils", "部门");
			break;
		case SEARCH_COMPANY:
			// Partner type codes passed to the lookups. The default allows all three; sales
			// screens narrow it to { 11, 12 }, and the other input screens listed narrow it to {
			// 10 }.
			int[] btype = new int[] { 11, 12, 10 };
			// 往来单位
			if (this.activity instanceof Activity_rejectgoods_input
					|| this.activity instanceof Activity_TaskInputOrderDetail
					|| this.activity instanceof Activity_TaskInputDetail) {
				btype = new int[] { 10 };
			} else if (this.activity instanceof Activity_rejectgoods_sell
					|| this.activity instanceof Activity_sellOrderDetail
					|| this.activity instanceof Activity_sellDetail) {
				btype = new int[] { 11, 12 };
			} else if (this.activity instanceof ActivityOperateSettings) {
				// The anchor's tag must be numeric text, or parseInt throws. On this screen a tag
				// of 11 narrows the types to { 11, 12 }, as serchSQL does.
				Object btypeStr = anchorView.getTag();
				if (btypeStr != null
						&& Integer.parseInt(btypeStr.toString()) == 10) {
					btype = new int[] { 10 };
				} else if (btypeStr != null
						&& Integer.parseInt(btypeStr.toString()) == 11) {
					btype = new int[] { 11, 12 };
				}
			}
			// The count takes only the search text and ignores btype, while the entity and list
			// lookups below are filtered by btype.
			int btcount = btypeDao.GetBtypeCount(search);
			if (btcount == 1) {
				BtypeEntity entity = btypeDao.GetBtypeEntity(search, btype);
				if (entity == null) {
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					if (entity.getBsonnum() == 0) {
						activity.onListener(anchorView, entity);
						dismissPanel();
					} else {
						dismissPanel();
						btypeList = btypeDao.GetBtypeEntityList(search, 0,
								pageIndex * pageSize, btype);
						// When the filtered query returns null, the unfiltered list for the same
						// types is shown instead.
						if (btypeList == null) {
							btypeList = btypeDao.GetBtypeEntityList("", 0,
									pageIndex * pageSize, btype);
						}
						shiftToSerch(search);
					}
				}
			} else if (btcount > 1) {
				dismissPanel();
				btypeList = btypeDao.GetBtypeEntityList(search, 0, pageIndex
						* pageSize, btype);
				if (btypeList == null) {
					// This fallback asks for a fixed 500 rows, which equals pageIndex * pageSize
					// only while pageIndex is 1.
					btypeList = btypeDao.GetBtypeEntityList("", 0, 500, btype);
				}
				shiftToSerch(search);
			} else {
				dismissPanel();
				btypeList = btypeDao.GetBtypeEntityList("", 0, pageIndex
						* pageSize, btype);
				shiftToSerch(search);
			}
			Log.e("PanelUtils", "往来单位");
			break;
		case SEARCH_STOCK:
			int scount = stockDao.GetStockCount(search);
			if (scount == 1) {
				StockEntity entity = stockDao.GetStockEntity(search);
				if (entity == null) {
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					if (entity.getKsonnum() == 0) {
						activity.onListener(anchorView, entity);
						dismissPanel();
					} else {
						dismissPanel();
						stockList = stockDao.GetStockEntityList(search, 0,
								pageIndex * pageSize);
						shiftToSerch(search);
					}
				}
			} else if (scount > 1) {
				dismissPanel();
				stockList = stockDao.GetStockEntityList(search, 0, pageIndex
						* pageSize);
				shiftToSerch(search);
			} else {
				dismissPanel();
				stockList = stockDao.GetStockEntityList("", 0, pageIndex
						* pageSize);
				shiftToSerch(search);
			}
			Log.e("PanelUtils", "仓库");
			break;
		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME:
			int pcount = ptypeDao.GetPtypeCount(search);
			String comp = "";
			String groupId = "";
			// When showPanel was called with no extra arguments, searchArgs is empty and both
			// filters stay as empty strings.
			if (searchArgs != null && searchArgs.length > 0) {
				if (searchArgs[0] == null) {
					comp = "";
					groupId = "";
				} else {
					comp = searchArgs[0].toString();
					groupId = searchArgs[1].toString();
				}
			}
			if (pcount == 1) {
				PtypeEntity entity = ptypeDao.GetPtypeEntity(search);
				// data为空
				if (entity == null) {
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					if (entity.getPsonnum() == 0) {
						activity.onListener(anchorView, entity);
						dismissPanel();
					} else {
						dismissPanel();
						goodsList = ptypeDao
								.GetPtypeEntityList(search, 0, pageIndex
										* pageSize, comp, groupId);
						shiftToSerch(search);
					}
				}
			} else if (pcount > 1) {
				dismissPanel();
				goodsList = ptypeDao.GetPtypeEntityList(search, 0, pageIndex
						* pageSize, comp, groupId);
				shiftToSerch(search);
			} else {
				dismissPanel();
				goodsList = ptypeDao.GetPtypeEntityList("", 0, pageIndex
						* pageSize, comp, groupId);
				shiftToSerch(search);
			}
			Log.e("PanelUtils", "商品");
			break;
		case SEARCH_ACCOUNT:
			int atCount = atypeDao.GetAtypeCount(search);
			if (atCount == 1) {
				AtypeEntity entity = atypeDao.GetAtypeEntity(search);
				if (entity == null) {
					activity.onListener(anchorView, null);
					dismissPanel();
				} else {
					if (entity.getAsonnum() == 0) {
						activity.onListener(anchorView, entity);
						dismissPanel();
					} else {
						dismissPanel();
						atypeList = atypeDao.GetAtypeEntityList(search, 0,
								pageIndex * pageSize);
						shiftToSerch(search);
					}
				}
			} else if (atCount > 1) {
				dismissPanel();
				atypeList = atypeDao.GetAtypeEntityList(search, 0, pageIndex
						* pageSize);
				shiftToSerch(search);
			} else {
				dismissPanel();
				atypeList = atypeDao.GetAtypeEntityList("", 0, pageIndex
						* pageSize);
				shiftToSerch(search);
			}
			Log.e("PanelUtils", "科目");
			break;
		// Only a non-negative result from isValidDoubleNumber is reformatted. Otherwise the typed
		// text is passed to onListener unchanged, and the popup closes either way.
		case NUMBER:
			double dValue = GraphicUtils.isValidDoubleNumber(search);
			if (dValue >= 0) {
				search = NumberFormatter.getStringFormatFromDouble(dValue);
			}
			activity.onListener(anchorView, search);
			dismissPanel();
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the list for the current type from the search text and, for most types, falls back
	 * to the unfiltered list when the DAO returns null. Message 200 is posted on every path,
	 * including unknown types.
	 */
	public void serchSQL(String search, int hi) {
		switch (searchType) {
		case SEARCH_EMPLOYEE:
			this.employeeList = employeeDao.GetEmployeeEntityList(search, 0,
					pageIndex * pageSize);
			if (this.employeeList == null)
				this.employeeList = employeeDao.GetEmployeeEntityList("", 0,
						pageIndex * pageSize);
			Log.e("PanelUtils", "经手人");
			break;
		case SEARCH_LOGINUSER:
			this.userList = userDao.GetUserList(search, 0, pageIndex * pageSize);
			if (this.userList == null)
				this.userList = userDao.GetUserList("", 0, pageIndex * pageSize);
			Log.e("PanelUtils", "操作员");
			break;
		case SEARCH_DEPARTMENT:
			this.departmentList = departmentDao.GetDepartmentEntityList(search,
					0, pageIndex * pageSize);
			if (this.departmentList == null)
				this.departmentList = departmentDao.GetDepartmentEntityList("",
						0, pageIndex * pageSize);
			Log.e("PanelUtils", "部门");
			break;
		case SEARCH_COMPANY:
			// Same narrowing by screen and anchor tag as in serchLocationData, though the default
			// order here is { 10, 11, 12 }.
			int[] btype = new int[] { 10, 11, 12 };
			// 往来单位
			if (this.activity instanceof Activity_rejectgoods_input
					|| this.activity instanceof Activity_TaskInputOrderDetail
					|| this.activity instanceof Activity_TaskInputDetail) {
				btype = new int[] { 10 };
			} else if (this.activity instanceof Activity_rejectgoods_sell
					|| this.activity instanceof Activity_sellOrderDetail
					|| this.activity instanceof Activity_sellDetail) {
				btype = new int[] { 11, 12 };
			} else if (this.activity instanceof ActivityOperateSettings) {
				Object btypeStr = anchorView.getTag();
				if (btypeStr != null
						&& Integer.parseInt(btypeStr.toString()) == 10) {
					btype = new int[] { 10 };
				} else if (btypeStr != null
						&& Integer.parseInt(btypeStr.toString()) == 11) {
					btype = new int[] { 11, 12 };
				}
			}
			this.btypeList = btypeDao.GetBtypeEntityList(search, 0, pageIndex
					* pageSize, btype);
			if (this.btypeList == null)
				this.btypeList = btypeDao.GetBtypeEntityList("", 0, pageIndex
						* pageSize, btype);
			Log.e("PanelUtils", "往来单位");
			break;
		case SEARCH_STOCK:
			this.stockList = stockDao.GetStockEntityList(search, 0, pageIndex
					* pageSize);
			if (this.stockList == null)
				this.stockList = stockDao.GetStockEntityList("", 0, pageIndex
						* pageSize);
			Log.e("PanelUtils", "仓库");
			break;
		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME:
			String comp = "";
			String groupId = "";
			if (searchArgs != null && searchArgs.length > 0) {
				if (searchArgs[0] == null) {
					comp = "";
					groupId = "";
				} else {
					comp = searchArgs[0].toString();
					groupId = searchArgs[1].toString();
				}
			}
			this.goodsList = ptypeDao.GetPtypeEntityList(search, 0, pageIndex
					* pageSize, comp, groupId);
			if (this.goodsList == null)
				this.goodsList = ptypeDao.GetPtypeEntityList("", 0, pageIndex
						* pageSize, comp, groupId);
			Log.e("PanelUtils", "选商品");
			break;
		case SEARCH_ACCOUNT:
			this.atypeList = atypeDao.GetAtypeEntityList(search, 0, pageIndex
					* pageSize);
			if (this.atypeList == null)
				this.atypeList = atypeDao.GetAtypeEntityList("", 0, pageIndex
						* pageSize);
			Log.e("PanelUtils", "科目");
			break;
		// Barcode lookups happen only here. A null result becomes an empty list rather than the
		// unfiltered goods list, so an unknown barcode shows no rows.
		case SEARCH_GOODS_BARCODE:
			String sGoodsBarCodeCmp = "";
			String sGoodsBarCodeGroupId = "";
			if (searchArgs != null && searchArgs.length > 0) {
				if (searchArgs[0] == null) {
					sGoodsBarCodeCmp = "";
					sGoodsBarCodeGroupId = "";
				} else {
					sGoodsBarCodeCmp = searchArgs[0].toString();
					sGoodsBarCodeGroupId = searchArgs[1].toString();
				}
			}
			this.goodsList = ptypeDao.GetPtypeEntityByBarcodeList(search, 0,
					pageIndex * pageSize, sGoodsBarCodeCmp,
					sGoodsBarCodeGroupId);
			if (this.goodsList == null)
				this.goodsList = new ArrayList();
			break;
		default:
			break;
		}
		// Posted after the switch, so every type triggers the same follow-up message.
		sendHandlerMessage(200, null);
	}

	/**
	 * Starts from the default keyboard and then switches to the single-name layout for
	 * SEARCH_GOODS_SINGLE_NAME or the number pad for NUMBER. It then wraps panelView in a new
	 * focusable popup that closes on outside touches. It must run before setPanel, which shows
	 * this pw.
	 */
	public void setKeyBoard(MyConst.SEARCH_TYPE type) {
		keyboardShown = true;
		keyboardView.setKeyboard(defaultKeyboard);
		switch (type) {
		case SEARCH_GOODS_SINGLE_NAME:
			keyboardView.setKeyboard(singleNameKeyboard);
			break;
		case NUMBER:
			keyboardView.setKeyboard(numberKeyboard);
			break;
		default:
			break;
		}
		pw = new PopupWindow(panelView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pw.setContentView(panelView);
		pw.setOutsideTouchable(true);
		// A fully transparent background (alpha 0), so only the inflated layout is visible.
		pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pw.setFocusable(true);
	}

	/**
	 * The title prefix is chosen from the stored searchType, not the type parameter; showPanel
	 * sets both to the same value before calling this. The keyboard text is cleared for each new
	 * entry.
	 */
	public void setPanel(EditText editText, boolean isBroadCast, MyConst.SEARCH_TYPE type) {
		if (searchType == MyConst.SEARCH_TYPE.NUMBER) {
			titleText.setText("输入:" + MyConst.getSearchTitle(type));
		} else {
			titleText.setText("搜索:" + MyConst.getSearchTitle(type));
		}
		keyboardInput.setText("");
		this.showKeyboard = isBroadCast;
		int[] winLocation = new int[2];
		editText.getLocationOnScreen(winLocation);

		int left = winLocation[0];
		int top = winLocation[1] + editText.getHeight();
		// Measured sizes are 0 until panelView has gone through a measure pass.
		this.panelHeight = panelView.getMeasuredHeight();
		this.panelWidth = panelView.getMeasuredWidth();
		Log.e("PanelUtils", this.panelWidth + "||" + this.panelHeight);

		try {
			// The popup is centred on the anchor's window; any exception is printed and swallowed,
			// and the panel is then not shown.
			pw.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the search layout in a new popup centred on the activity's focused view rather than on
	 * anchorView.
	 */
	public void setSearchPanel() {
		pw = new PopupWindow(searchView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pw.setContentView(searchView);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pw.setFocusable(true);
		if (!pw.isShowing()) {
			pw.showAtLocation(activity.getCurrentFocus(), Gravity.CENTER,
					0, 0);
		}
	}

	/**
	 * Builds a fresh popup around the search layout. Setting searchInput also notifies the text
	 * watcher added in initSearchView, before the label is set and the popup is shown.
	 */
	public void shiftToSerch(String search) {

		pw = new PopupWindow(searchView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pw.setContentView(searchView);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pw.setFocusable(true);

		searchInput.setText(search);
		searchLabel.setText("搜索："
				+ MyConst.getSearchTitle(searchType));
		showSerchPanel();
	}

	/**
	 * Entry point for each use. Adapters are reset before the new type is stored, so upShow builds
	 * matching adapters. Multi-goods and barcode searches hide the keyboard switch and open the
	 * search popup at once, using the activity's tag as the starting text. All other types open
	 * the keyboard popup, so view must be an EditText.
	 */
	public void showPanel(BaseActivity baseActivity, Context context,
			MyConst.SEARCH_TYPE searchType, View view, Object... args) {
		resetAdapters();

		activity = baseActivity;
		this.searchType = searchType;
		this.context = context;
		this.anchorView = view;
		this.searchArgs = args;

		if (searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI
				|| searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE) {
			keyboardSwitchButton.setVisibility(View.INVISIBLE);
			searchContainer.setVisibility(View.VISIBLE);

			Object tag = activity.getTag();
			if (tag == null) {
				shiftToSerch("");
			} else {
				shiftToSerch(tag.toString());
			}
		} else {
			keyboardSwitchButton.setVisibility(View.VISIBLE);
			searchContainer.setVisibility(View.INVISIBLE);
			// setup screen keyboard
			setKeyBoard(searchType);
			setPanel((EditText) view, true, searchType);
		}
	}

	/**
	 * Shows the popup only if it is not already visible. Every case, including default, posts the
	 * same message 200 with arg1 0.
	 */
	public void showSerchPanel() {
		if (!pw.isShowing()) {
			try {
				pw.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure, the anchor's tag is logged next to the error to help identify which
				// field opened the panel.
				Logger.e("Error : 000000000000000000000000000000000000000000000"+this.anchorView.getTag());
			}
		}
		switch (searchType) {// 根据搜索类型分别显示搜索结果.
		case SEARCH_EMPLOYEE:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_LOGINUSER:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_DEPARTMENT:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_COMPANY:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_STOCK:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_GOODS_SINGLE_NUMBER:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_GOODS_MULTI:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_GOODS_SINGLE_NAME:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_ACCOUNT:
			sendHandlerMessage(200, null);
			break;
		case SEARCH_GOODS_BARCODE:
			sendHandlerMessage(200, null);
			break;
		default:
			sendHandlerMessage(200, null);
			break;
		}
	}

	/**
	 * For each type: null data clears an existing adapter. With no adapter yet, one is built from
	 * data, even null, and set on the grid; otherwise the adapter is updated with the new rows.
	 */
	@SuppressWarnings("rawtypes")
	public void upShow(List data) {
		switch (searchType) {
		case SEARCH_EMPLOYEE:
			if (data == null && employeeAdapter != null)
				employeeAdapter.clear();
			else if (employeeAdapter == null) {
				employeeAdapter = new EmployeeAdapter(resultGrid, context, data);
				resultGrid.setAdapter(employeeAdapter);
			} else {
				employeeAdapter.update(data);
			}
			break;
		case SEARCH_LOGINUSER:
			if (data == null && loginUserAdapter != null)
				loginUserAdapter.clear();
			else if (loginUserAdapter == null) {
				loginUserAdapter = new LoginUserAdapter(resultGrid, context,
						data);
				resultGrid.setAdapter(loginUserAdapter);
			} else {
				loginUserAdapter.update(data);
			}
			break;
		case SEARCH_DEPARTMENT:
			if (data == null && departmentAdapter != null)
				departmentAdapter.clear();
			else if (departmentAdapter == null) {
				departmentAdapter = new DepartmentListAdapter(context, data);
				resultGrid.setAdapter(departmentAdapter);
			} else {
				departmentAdapter.update(data);
			}
			break;
		case SEARCH_COMPANY:
			if (data == null && companyAdapter != null)
				companyAdapter.clear();
			else if (companyAdapter == null) {
				companyAdapter = new BusinessPartnerAdapter(resultGrid,
						context, data);
				resultGrid.setAdapter(companyAdapter);
			} else {
				companyAdapter.update(data);
			}
			break;
		case SEARCH_STOCK:
			if (data == null && stockAdapter != null)
				stockAdapter.clear();
			else if (stockAdapter == null) {
				stockAdapter = new StockGridAdapter(resultGrid, context, data);
				resultGrid.setAdapter(stockAdapter);
			} else {
				stockAdapter.update(data);
			}
			break;
		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME:
		case SEARCH_GOODS_BARCODE:
			// The multi-select flag is fixed when the goods adapter is created, so it stays until
			// resetAdapters runs. Multi and barcode results also clear the current selection each
			// time.
			boolean isMultipleGoods = false;
			if (searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI
					|| searchType == MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE) {
				isMultipleGoods = true;
				selectedGoodsList.clear();
			}
			if (data == null && goodsAdapter != null)
				goodsAdapter.clear();
			else if (goodsAdapter == null) {
				// The goods adapter takes the activity's Application, cast to MyApplication,
				// rather than the panel context.
				goodsAdapter = new GridStateAdapter(resultGrid,
						(MyApplication) activity.getApplication(), data,
						isMultipleGoods);
				resultGrid.setAdapter(goodsAdapter);
			} else {
				goodsAdapter.update(data);
			}
			break;
		case SEARCH_ACCOUNT:
			if (data == null && accountAdapter != null)
				accountAdapter.clear();
			else if (accountAdapter == null) {
				accountAdapter = new AtypeGridAdapter(resultGrid, context, data);
				resultGrid.setAdapter(accountAdapter);
				// The account adapter is told to redraw right after it is attached to the grid.
				accountAdapter.notifyDataSetChanged();
			} else {
				accountAdapter.update(data);
			}
			break;
		default:
			break;
		}
	}

}
