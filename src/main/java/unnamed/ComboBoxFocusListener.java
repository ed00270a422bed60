package unnamed;

import android.view.View;

import com.pribelix.qd.common.ComboBox;

/* Dismisses the combo box popup when the focus is lost */
public final class ComboBoxFocusListener implements View.OnFocusChangeListener {
	final ComboBox comboBox;

	public ComboBoxFocusListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	/**
	 * Only losing focus closes the popup. Gaining focus leaves it as it is.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			ComboBox.dismissPopupOf(comboBox);
	}
}
