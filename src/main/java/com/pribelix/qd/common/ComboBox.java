/*
 * Turns an EditText into a drop-down picker: an arrow image is drawn at the right, and a touch
 * inside the rightmost imageWidth pixels shows or hides a PopupWindow that lists the options under
 * the field. The popup is built on the first size change, as wide as the field. Its ScrollView
 * holds a vertical LinearLayout into which setOption inflates one row per option. Either call may
 * come first, since both create the container when it is still null. Taps on the rows all go to
 * one shared ComboBoxItemClickListener.
 */
package com.pribelix.qd.common;

import com.pribelix.qd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.ComboBoxFocusClearListener;
import unnamed.ComboBoxFocusListener;
import unnamed.ComboBoxItemClickListener;

public class ComboBox extends EditText{
	private PopupWindow popupWindow = null;
	private String[] options = null;
	private LinearLayout optionContainer = null;
	/**
	 * Width of the touch zone at the right edge; only the two-argument constructor sets it, so it
	 * stays 0 with the one-argument constructor.
	 */
	private int imageWidth;
	
	//选项被点击事件处理
	View.OnClickListener itemClickListener = new  ComboBoxItemClickListener(this);
	
	public ComboBox(Context context) {
		super(context);
		
	}
	
	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.combobox_arrow_default);
		
		BitmapDrawable imgDrawable = new BitmapDrawable(bitmap);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		// The touch zone is wider than the drawn arrow: a 16 px bitmap gives imageWidth 32 here,
		// while setBounds below draws the arrow 8 px wide.
		imageWidth = width;
		if(imageWidth<=20)
		{
			imageWidth *= 2;
		}
		imgDrawable.setBounds(0, 0, width / 2, height / 2);
		
		this
				.setCompoundDrawables(null, null,
						imgDrawable, null);	
		
		//失去焦点时事件
		this.setOnFocusChangeListener(new ComboBoxFocusClearListener(this));
	}
	
	private void addOptionViews(){
			LayoutInflater inflator =(LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows are appended and earlier rows are not removed, so a second setOption call lists
			// both sets.
			if(options!=null){
				for (int i = 0; i < options.length; i++) {
					
					View optionView = inflator.inflate(R.layout.combobox_item, null);
					TextView text = ((TextView)optionView.findViewById(R.id.option_view_text));
					text.setText(options[i]) ;
					text.setGravity(Gravity.CENTER);
					text.setOnClickListener(itemClickListener);
					
					if(optionContainer == null){
						optionContainer = new LinearLayout(this.getContext());
					}
					optionContainer.addView(optionView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						
				}
			}else{
				View optionView = inflator.inflate(R.layout.combobox_item, null);
				TextView text = ((TextView)optionView.findViewById(R.id.option_view_text));
				text.setText("") ;
				text.setGravity(Gravity.CENTER);
				optionContainer.addView(optionView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			}
	}

	private void createPopup(int width,int height){
		// Only the first call builds the popup, so its width stays the w of that call. A View
		// keeps only one focus listener, so the one set at the end replaces the listener the
		// constructor set.
		if(this.popupWindow == null){
			ScrollView listScrollView = new ScrollView(this.getContext());
			
			this.popupWindow = new PopupWindow(listScrollView,width,LayoutParams.WRAP_CONTENT);
			if(this.optionContainer == null){
				this.optionContainer = new LinearLayout(this.getContext());
			}
			
			optionContainer.setOrientation(LinearLayout.VERTICAL);
			listScrollView.addView(optionContainer,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
			// The popup is not focusable, so the EditText keeps input focus; the empty background
			// together with outside-touchable lets a tap outside dismiss the popup.
			this.popupWindow.setFocusable(false);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.setOutsideTouchable(true);
			
			this.setOnFocusChangeListener(new ComboBoxFocusListener(this));
		}
	}
	
	/**
	 * 对外接口，隐藏指定ComboBox的下拉框
	 * @param box
	 */
	public static void dismissPopupOf(ComboBox box){
		box.dismissPopup();
	}

	/**
	 * 如果下拉框显示，则隐藏
	 */
	private void dismissPopup(){
		if(this.popupWindow!=null)//在activity没有呈现的时候PopupWindow是没有的
		{
			this.popupWindow.dismiss();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//PopupWindow的width 始终和当前面板一样宽
		this.createPopup(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: a field 300 px wide with imageWidth 32 treats x in (268, 300) as an arrow tap,
		// which toggles the popup and returns false without calling super; with imageWidth 0 no x
		// passes both tests. Any other x closes the popup and hands the touch to EditText.
		boolean retReprocess = false;
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		float offsetX = event.getX();
		float offsetY = event.getY();
		
		//本方法返回true表示此方法将消费事件;返回false,事件向上传递给onclicker.
		if(offsetX>(this.getWidth()-imageWidth))
		{
			//点到了图片
			
			if(offsetX < this.getWidth())
			{
				if(this.popupWindow!=null){
					if (this.popupWindow.isShowing()) {
						this.dismissPopup();
					}else{
						this.popupWindow.showAsDropDown(this);
						this.popupWindow.update();
						
						this.requestFocus();
					}
				}
			}
		}else{
			//点到其他区域
			this.dismissPopup();
			retReprocess = super.onTouchEvent(event);
		}
		return retReprocess;
	}

	/**
	 * 设置外部图片
	 */
	public void setLinkImage(int resId)
	{
		// The cast needs a BitmapDrawable resource; this image is drawn at full size, and
		// imageWidth keeps its constructor value.
		BitmapDrawable draw = (BitmapDrawable) this.getResources().getDrawable(resId);
		Bitmap bitmap = draw.getBitmap();
		draw.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		this.setCompoundDrawables(null, null, draw, null);
	}
	
	/**
	 * 设置下拉列表选项
	 * @param option
	 */
	public void setOption(String...option){
		this.options = option;
		this.addOptionViews();
	}
}
