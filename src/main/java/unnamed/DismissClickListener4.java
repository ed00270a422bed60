/*
 * Click handler that dismisses the LoadingDialog it holds.
 */
package unnamed;

import android.view.View;

final class DismissClickListener4 implements View.OnClickListener {
	
	final LoadingDialog dialog;
	
	DismissClickListener4(LoadingDialog d) {
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
