package unnamed;

import android.view.View;

import com.pribelix.qd.common.ComboBox;

/* Dismisses the combo box popup on any focus change */
public final class ComboBoxFocusClearListener implements View.OnFocusChangeListener {
	final ComboBox comboBox;

	public ComboBoxFocusClearListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}
	/**
	 * Unlike ComboBoxFocusListener, gaining focus also closes the popup.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ComboBox.dismissPopupOf(comboBox);
	}
}
