/*
 * Closes the ComboBox's popup whenever the watched view loses focus; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.android.widget.ComboBox;

/**
 * 
 * FocusListener
 *
 */
public final class ComboBoxFocusListener2 implements View.OnFocusChangeListener {
    final ComboBox comboBox;

    public ComboBoxFocusListener2(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ComboBox.dismissPopup(comboBox);
        }
    }
}
