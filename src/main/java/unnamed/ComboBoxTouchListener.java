package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.pribelix.qd.android.widget.ComboBox;

/**
 * A finger-up on the arrow strip at the right edge toggles the options popup; elsewhere on an
 * editable box it opens the search panel.
 */
public final class ComboBoxTouchListener implements View.OnTouchListener {
	final ComboBox comboBox;

	public ComboBoxTouchListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return false;
		PopupWindow popup = ComboBox.getPopup(comboBox);
		if (event.getX() > comboBox.getWidth() - ComboBox.getBitmapWidth(comboBox)) {
			if (popup != null) {
				if (popup.isShowing()) {
					ComboBox.dismissPopup(comboBox);
				} else {
					popup.showAsDropDown(comboBox);
					popup.update();
					comboBox.requestFocus();
				}
			}
		} else if (ComboBox.isEditable(comboBox)) {
			ComboBox.dismissPopup(comboBox);
			comboBox.showPanel();
		}
		return false;
	}
}
