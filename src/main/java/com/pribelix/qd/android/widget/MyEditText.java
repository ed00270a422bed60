/*
 * A blue-text EditText that never takes keyboard input. init saves the input type given in layout
 * before clearing it, and a date-typed field starts out showing today's date.
 * EditTextTouchListener handles touches, reading the saved type, touchAble flag, search type and
 * date picker through the static accessors. setMyTag keeps extra caller data in tagArray.
 */
package com.pribelix.qd.android.widget;

import com.pribelix.qd.R;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.EditTextTouchListener;

public class MyEditText extends EditText{
	/** TouchAble 可触摸默认true */
	private boolean touchAble = true;
	private boolean showInputText = false;
	private int inputType;
	private DatePickerDialog datePicker;
	
	private SEARCH_TYPE searchType;

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// All three constructors end in init, so the saved input type and cleared keyboard hold
		// for each.
		init(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public MyEditText(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Returns the same picker so the call can be chained.
	 */
	public static DatePickerDialog setDatePicker(MyEditText et,DatePickerDialog datePicker) {
		et.datePicker = datePicker;
		return datePicker ;
	}





public boolean dispatchTouchEvent(MotionEvent ev) {
		
		return super.dispatchTouchEvent(ev);
		
	}



	public static boolean isTouchAble(MyEditText et) {
		return et.touchAble;
	}

	public static int getInputTypeOf(MyEditText et) {
		return et.inputType;
	}
	
	



	/**
	 * 用来构建Listener，表示控件的触摸方式。 加入触摸方式等。
	 * 
	 * @param activity
	 * @param context
	 */
	public void addTouchListener(BaseActivity activity,Context context) {
		// The listener gets this field and the activity.
		this.setOnTouchListener(new EditTextTouchListener(this,activity));
		}

	public static SEARCH_TYPE getSearchTypeOf(MyEditText et) {
		return et.searchType;
	}

	public static DatePickerDialog getDatePicker(MyEditText et ) {
		return et.datePicker ;
	}

	public Object[] getMyTag() {
		return tagArray;
	}

	public SEARCH_TYPE getSearchType() {
		return searchType;
	}


	/**
	 * 设置文本基本属性。
	 * 
	 * @param context
	 */
	public void init(Context context) {
		setTextColor(Color.BLUE);
		setCursorVisible(false);
		this.setBackgroundResource(R.drawable.widget_eidittext);
		// Saved before the input type is cleared so the touch listener can still see the declared
		// type.
		this.inputType = this.getInputType();
		switch(inputType){
		// Only an exact match counts; a datetime class combined with a variation flag falls to
		// default.
		case InputType.TYPE_CLASS_DATETIME:
			this.setBackgroundDrawable(null);
			
SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                
			// Formatted as yyyy-MM-dd in the default locale and time zone.
			setText(dateFormat.format(new Date()));
			
			break;
		default:break;
		}

		this.setInputType(InputType.TYPE_NULL);
	}

	/**
	 * @return the showInputText
	 */
	public boolean isShowInputText() {
		return showInputText;
	}

	/**
	 * @param tag
	 */
	public void setMyTag(Object... tag) {
		this.tagArray = tag;
	}

	/**
	 * @param show
	 */
	public void setShowInputText(boolean show) {
		this.showInputText = show;
	}
	/**
	 * @param touchAble
	 *            the touchAble to set
	 */
	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	/**
	 * @param searchType
	 *            the searchType to set
	 */
	public void setSearchType(SEARCH_TYPE searchType) {
		this.searchType = searchType;
	}


	
	/**
	 * Each character width is rounded up separately, so widths 5.2 and 6.1 total 13, not the 12
	 * that rounding their sum gives. Null or empty text gives 0.
	 */
	public  static int getStringWidth(Paint p, String s) {  
        int width = 0;  
        if (s != null && s.length() > 0) {  
            int len = s.length();  
            float[] widths = new float[len];  
            p.getTextWidths(s, widths);  
            for (int j = 0; j < len; j++) {  
                width += (int) Math.ceil(widths[j]);  
            }  
        }  
        return width;  
    }

	/** 用来存储编辑框的附加标签。 */
	public Object[] tagArray;


	
}
