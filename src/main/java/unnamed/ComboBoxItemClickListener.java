package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pribelix.qd.common.ComboBox;

/* Puts the clicked item's text into the combo box and dismisses its popup */
public final class ComboBoxItemClickListener implements View.OnClickListener {
	final ComboBox comboBox;

	public ComboBoxItemClickListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	/**
	 * The clicked view must be a TextView. Its text is copied into the box before the popup
	 * closes.
	 */
	@Override
	public void onClick(View v) {
		comboBox.setText(((TextView) v).getText());
		ComboBox.dismissPopupOf(comboBox);
	}
}
