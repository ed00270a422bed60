/*
 * An EditText that lists up to ten text options in a PopupWindow under itself and can open a
 * SearchPanel in place of a soft keyboard. The popup, a ScrollView around a vertical LinearLayout,
 * is built once in onSizeChanged from the view's width. setOption or setMyOption fill that layout
 * through populateOptions, and either may run first because each side creates the layout if
 * missing. The listener classes handle touch, focus and item clicks, reading the popup, flags and
 * callback through the static accessors. addTouchListener must supply the activity before
 * showPanel, which uses it.
 */
package com.pribelix.qd.android.widget;

import com.pribelix.qd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.ui.base.BaseActivity;

import unnamed.ComboBoxFocusListener2;
import unnamed.ComboBoxItemClickListener2;
import unnamed.ComboBoxTouchListener;
import unnamed.DataListener;
import unnamed.SearchPanel;

/**
 * 下拉框控件。 <BR>
 * 启用该控件，请调用方法{@link #addTouchListener(BaseActivity, Context)}。<BR>
 * <BR>
 * 指定popwindow内容：{@link #setOption(String...)}或者{@link #setMyOption(String[], DataListener)}。<BR>
 */
public class ComboBox extends EditText{
	// 是否可编辑，默认true
	private boolean editable = true;
	// 文本颜色
	private int textColor = Color.BLACK;

	private Context context;

	/**
	 * Set only by addTouchListener; showPanel dereferences it.
	 */
	private BaseActivity activity;

	private PopupWindow popup = null;
	/**
	 * Shared by populateOptions and ensurePopup; rows added before the popup exists appear once
	 * ensurePopup attaches the layout.
	 */
	private LinearLayout optionsLayout = null;

	/** 在编辑框的那个图片的宽度。 */
	private int bitmapWidth;

	/**
	 * Handed to SearchPanel by showPanel.
	 */
	private MyConst.SEARCH_TYPE searchType;

	/**
	 * Caller data kept apart from the View tag, which populateOptions copies onto every row.
	 */
	private Object comboBoxTag;

	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The arrow is drawn at half its pixel size at the right edge. bitmapWidth keeps the full
		// width, quadrupled when it is not above the comboxbtnWidth dimension: a 20 px arrow
		// against 30 px gives 80, a 40 px arrow stays 40.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		int iw = bitmap.getWidth();
		int ih = bitmap.getHeight();
		this.bitmapWidth = iw;
		if (bitmapWidth <= getResources().getDimension(R.dimen.comboxbtnWidth)) {
			bitmapWidth = bitmapWidth * 4;
		}

		bd.setBounds(0, 0, iw / 2, ih / 2);
		setCompoundDrawables(null, null, bd, null);
	}

	/**
	 * This constructor skips the arrow, so bitmapWidth stays 0.
	 */
	public ComboBox(Context context) {
		super(context);
	}

	/**
	 * Built as the fields initialise, after the EditText constructor and before the rest of this
	 * class's constructor body.
	 */
	View.OnClickListener itemClickListener = new ComboBoxItemClickListener2(this);
	/** 数据回调。 */
	private DataListener optionCallback;

	/** 下拉菜单项文本。一行显示一条。 */
	private String[] options = null;

	/**
	 * 根据options生成option子View，并设置好监听。
	 */
	private void populateOptions() {
		// 下拉菜单最多显示的item 数量
		int count = 10;
		// Old rows are removed so a new option list replaces rather than extends the old one.
		if (optionsLayout != null) {
			optionsLayout.removeAllViews();
		}
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (options != null) {
			// At most ten rows are built: 25 options give the first 10, 3 give 3, and later
			// entries are never listed.
			if (options.length < 10) {
				count = options.length;
			}
			for (int i = 0; i < count; i++) {
				final View v = li.inflate(R.layout.combobox_item, null);
				TextView tv = (TextView) v.findViewById(R.id.option_view_text);
				tv.setText(options[i]);
				tv.setTextColor(textColor);
				tv.setGravity(Gravity.CENTER);
				// Rows carry this view's own tag, not their index.
				tv.setTag(getTag());
				tv.setOnClickListener(itemClickListener);
				if (optionsLayout == null) {
					optionsLayout = new LinearLayout(getContext());
				}
				optionsLayout.addView(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// The same colour is applied to the field's own text.
			setTextColor(textColor);
		} else {
			// A null list still yields one blank clickable row.
			final View v = li.inflate(R.layout.combobox_item, null);
			TextView tv = (TextView) v.findViewById(R.id.option_view_text);
			tv.setText("");
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(itemClickListener);
			if (optionsLayout == null) {
				optionsLayout = new LinearLayout(getContext());
			}
			optionsLayout.addView(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 确保PopupWindow存在（当控件宽高确定时调用）
	 * 
	 * @param width
	 * @param height
	 */
	private void ensurePopup(int width, int height) {
		// Created only once, so later size changes keep the first width.
		if (popup == null) {
			ScrollView scrollView = new ScrollView(getContext());
			popup = new PopupWindow(scrollView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (optionsLayout == null) {
				optionsLayout = new LinearLayout(getContext());
			}
			optionsLayout.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(optionsLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置popup
			this.popup.setFocusable(false);
			this.popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			// Installs a focus listener here as well, replacing any set by addTouchListener.
			setOnFocusChangeListener(new ComboBoxFocusListener2(this));
		}
	}

	/**
	 * 隐藏popwindow。
	 * 
	 * @param cb
	 */
	public static void dismissPopup(ComboBox cb) {
		// Static so the listener classes can close the popup; hidePopup does nothing when there is
		// no popup or it is hidden.
		cb.hidePopup();
	}

	 private void hidePopup() {
	 if (null != popup && popup.isShowing()) {
	 popup.dismiss();
	 }
	 }

	/**
	 * The static getters expose private state to the listener classes.
	 */
	public static boolean isEditable(ComboBox cb) {
		return cb.editable;
	}

	public static PopupWindow getPopup(ComboBox cb) {
		return cb.popup;
	}

	public static int getBitmapWidth(ComboBox cb) {
		return cb.bitmapWidth;
	}

	public static DataListener getOptionCallback(ComboBox cb) {
		return cb.optionCallback;
	}

	/**
	 * 为控件添加触摸监听。
	 * 
	 * @param activity
	 * @param context
	 */
	public void addTouchListener(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// Even with true, setIsEditable hides the cursor and clears the input type; editable is
		// only a flag read by the listeners.
		setIsEditable(true);
		setOnFocusChangeListener(new ComboBoxFocusListener2(this));
		setOnTouchListener(new ComboBoxTouchListener(this));
	}

	public Object getComboBoxTag() {
		return comboBoxTag;
	}

	public String[] getOption() {
		return this.options;
	}

	public MyConst.SEARCH_TYPE getSearchType() {
		return searchType;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Called once the view has a size, which the popup width needs.
		ensurePopup(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setComboBoxTag(Object comboBoxTag) {
		this.comboBoxTag = comboBoxTag;
	}

	/**
	 * 设置option的文本颜色。（默认为black)
	 * 
	 * @param color
	 */
	public void setComboxTextColor(int color) {
		textColor = color;
	}

	/**
	 * Whatever the flag, the field gets no cursor and no keyboard input.
	 */
	public void setIsEditable(boolean editable) {
		this.editable = editable;
		setCursorVisible(false);
		setInputType(InputType.TYPE_NULL);
	}

	/**
	 * Unlike the constructor, shows the image at full size and leaves bitmapWidth unchanged.
	 */
	public void setLinkImage(int resid) {
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(resid);

		Bitmap pic = bd.getBitmap();

		bd.setBounds(0, 0, pic.getWidth(), pic.getHeight());
		setCompoundDrawables(null, null, bd, null);
	}

	/**
	 * 指定option值。
	 * 
	 * @param items
	 *            option值
	 */
	public void setMyOption(String[] items) {
		this.options = items;
		populateOptions();
	}

	/**
	 * 指定option值及数据回调。
	 * 
	 * @param items
	 *            option值
	 * @param callback
	 *            数据回调
	 */
	public void setMyOption(String[] items, DataListener callback) {
		this.options = items;
		// Kept for the item listener, which reads it through getOptionCallback.
		this.optionCallback = callback;
		populateOptions();
	}

	/**
	 * 指定option值。
	 * 
	 * @param items
	 *            option值
	 */
	public void setOption(String... items) {
		this.options = items;
		populateOptions();
	}

	public void setSearchType(MyConst.SEARCH_TYPE searchType) {
		this.searchType = searchType;
	}

	/**
	 * 隐藏软键盘并显示查询面板。
	 */
	public void showPanel() {
		// Clears input and hides the soft keyboard first, then has SearchPanel show the panel for
		// searchType with this box as the target.
		setInputType(InputType.TYPE_NULL);
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
		SearchPanel.getInstance((MyApplication) activity.getApplication()).showPanel(activity, activity, searchType, this);
	}

}
