/*
 * An EditText used as a single-choice spinner: lifting a finger on it toggles a PopupWindow of up
 * to ten options, and its text shows the chosen one. populateOptions fills a vertical LinearLayout
 * that the popup, built in onSizeChanged, scrolls. Each row is tagged with its index for
 * SpinnerItemClickListener, which reaches the selection and callback through static accessors. The
 * enabled flag, mirrored by setEnabled, stops both popup creation and touch handling.
 */
package com.pribelix.qd.android.widget;

import com.pribelix.qd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.DataListener;
import unnamed.SpinnerFocusListener;
import unnamed.SpinnerItemClickListener;

/**
 * 下拉选择控件。 <BR>
 * 指定popwindow内容：{@link #setOption(String...)}或者{@link #setMyOption(String[], DataListener)}。<BR>
 */
public class MySpinner extends EditText{
	// 文本颜色
	private int textColor = Color.BLUE;

	private PopupWindow popup = null;
	private LinearLayout optionsLayout = null;

	/**控件是否可以点击，默认true */
	private boolean enabled = true;
	/**
	 * Stores the index for the item listener without changing the text, unlike
	 * setSelectItemPosition.
	 */
	public static int setSelectedPosition(MySpinner spinner, int selectedPosition) {
		spinner.selectedPosition = selectedPosition;
		return selectedPosition;
	}

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor adds the half-size arrow, the background and the keyboard-less,
		// cursorless setup.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		int iw = bitmap.getWidth();
		int ih = bitmap.getHeight();

		bd.setBounds(0, 0, iw / 2, ih / 2);
		setCompoundDrawables(null, null, bd, null);
		setBackgroundResource(R.drawable.widget_eidittext);
		setCursorVisible(false);
		setInputType(InputType.TYPE_NULL);
	}

	public MySpinner(Context context) {
		super(context);
	}

	public MySpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	View.OnClickListener itemClickListener = new SpinnerItemClickListener(this);
	/** 默认显示第一条记录 */
	private int selectedPosition = 0;
	/** 数据回调。 **/
	private DataListener optionCallback;

	/** 下拉菜单项文本.一行显示一条。 */
	private String[] options = null;

	/**
	 * 根据options生成option子View，并设置好监听。
	 */
	private void populateOptions() {

		if (optionsLayout != null) {
			optionsLayout.removeAllViews();
		}
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (options != null) {
			// 下拉菜单显示的item 数量
			int count = 10;
			if(options.length<10){
				count = options.length;
			}
			for (int i = 0; i < count; i++) {
				final View v = li.inflate(R.layout.combobox_item, null);
				TextView tv = (TextView) v.findViewById(R.id.option_view_text);
				tv.setText(options[i]);
				tv.setTextColor(textColor);
				tv.setGravity(Gravity.CENTER);
				// The index tag is what identifies the chosen option to the click listener.
				tv.setTag(i);
				tv.setOnClickListener(itemClickListener);
				if (optionsLayout == null) {
					optionsLayout = new LinearLayout(getContext());
				}
				optionsLayout.addView(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			setTextColor(textColor);
			// Each new list shows its first entry, and an empty list clears the text.
			if(options.length>0){
				this.setText(options[0]);
			}else{
				this.setText("");
			}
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
		// Created once with the width from the first size change.
		if (popup == null) {
			ScrollView scrollView = new ScrollView(getContext());
			this.popup = new PopupWindow(scrollView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (optionsLayout == null) {
				optionsLayout = new LinearLayout(getContext());
			}
			optionsLayout.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(optionsLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置popup
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(new PaintDrawable());
			setOnFocusChangeListener(new SpinnerFocusListener(this));

		}
	}

	/**
	 * 隐藏popwindow。
	 * 
	 * @param cb
	 */
	public static void dismissPopup(MySpinner cb) {
		cb.hidePopup();
	}

	

	public static DataListener getOptionCallback(MySpinner par) {
		return par.optionCallback;
	}

	public String[] getOption() {
		return this.options;
	}

	public int getSelectItemPosition() {
		return selectedPosition;
	}

	public static int getSelectedPosition(MySpinner cb) {
		return cb.selectedPosition;
	}

	private void hidePopup() {
		// Calls dismiss without first checking whether the popup is showing.
		if (null != this.popup) {
			this.popup.dismiss();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// While disabled, neither the popup nor super.onSizeChanged runs, so a spinner disabled
		// before its first layout has no popup until a later size change while enabled.
		if (enabled) {
			ensurePopup(w, h);
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(!enabled){
			// A disabled spinner handles no touch events at all.
			return false;
		}
		// Acts only on finger lift: a showing popup is dismissed, a hidden one drops down below
		// the view and focus moves here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (this.popup != null) {
				if (popup.isShowing()) {
					hidePopup();
				} else {
					popup.showAsDropDown(this);
					popup.update();
					this.requestFocus();
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置option的文本颜色。（默认为blue)
	 * 
	 * @param color
	 */
	public void setComboxTextColor(int color) {
		textColor = color;
	}

	public void setSelectItemPosition(int selectItemPosition) {
		 this.selectedPosition = selectItemPosition;
		// The index is stored even when out of range; with 3 options, position 5 is kept but the
		// text stays unchanged.
		if (options != null && selectItemPosition < options.length) {
			this.setText(options[selectItemPosition]);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		super.setEnabled(enabled);
		// Also records the state in the private flag that onSizeChanged and onTouchEvent check.
		this.enabled=  enabled;
	}

	/**
	 * 指定option值。
	 * 
	 * @param options
	 *            option值
	 */
	public void setMyOption(String[] options) {
		this.options = options;

		populateOptions();
	}

	/**
	 * 指定option值及数据回调。
	 * 
	 * @param items
	 *            option值
	 * @param dataCallBack
	 *            数据回调
	 */
	public void setMyOption(String[] items, DataListener dataCallBack) {
		this.options = items;
		this.optionCallback = dataCallBack;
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

}
