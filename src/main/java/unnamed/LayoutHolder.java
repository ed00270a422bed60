/*
 * Holds the text views of one BusinessPartnerAdapter row; update registers a global layout
 * listener on the hint view.
 */
package unnamed;

import android.widget.TextView;

public class LayoutHolder {
	final BusinessPartnerAdapter owner;
	public LayoutHolder(final BusinessPartnerAdapter a) {
		owner = a;
	}
	
	public TextView nameView;
	public TextView codeView;
	public TextView statusView;
	public TextView amountView;
	public TextView hintView;
	
	/**
	 * Each call adds another listener, so calling it twice registers two.
	 */
	public void update() {
		/* 
		 * OnGlobalLayoutListener接口中只有onGlobalLayout()方法，视图树布局完成或发生变化时会被调用，
		 * 在Activity窗体初始化时可能会被多次调用
		 */
		hintView.getViewTreeObserver().addOnGlobalLayoutListener(new GridHeightSyncListener(this));
	}
}
