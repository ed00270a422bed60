/*
 * Holds the text views of one LoginUserAdapter row; update adds a pre-draw listener on the total
 * view, one more on each call.
 */
package unnamed;

import android.widget.TextView;

public class PreDrawHolder {
	final LoginUserAdapter owner;
	public PreDrawHolder(final LoginUserAdapter a) {
		owner = a;
	}
	
	public TextView nameView;
	public TextView codeView;
	public TextView totalView;
	
	public void update() {
		/* 当一棵View树即将要绘制的时候，会调用该ViewTreeObserver.OnPreDrawListener接口中的方法onPreDraw() */
		totalView.getViewTreeObserver().addOnPreDrawListener(new RowHeightSyncListener2(this));
	}
}
