/*
 * Click handler for a ComboBox popup row: it puts the row's text into the box, closes the popup
 * and reports the chosen text to the box's option callback.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pribelix.qd.android.widget.ComboBox;

/**
 * 
 * ItemClickListener
 *
 */
public final class ComboBoxItemClickListener2 implements View.OnClickListener {
    final ComboBox comboBox;

    public ComboBoxItemClickListener2(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;

        String name = "" + tv.getText();
		// Keeps only the part after the last colon, e.g. "01:Cash" becomes "Cash"; when the colon
		// is the final character, as in "Cash:", the full text is kept.
		if(name != null && name.contains(":")) {
			if(name.length() > name.lastIndexOf(":")+1) {
				name = name.substring(name.lastIndexOf(":")+1);
			}
		}
        comboBox.setText(name);

        ComboBox.dismissPopup(comboBox);
        ComboBox.getOptionCallback(comboBox).onListener(comboBox, name);
    }
}
