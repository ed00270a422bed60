/*
 * Drives SearchPanel's on-screen keyboard by editing keyboardInput at the cursor for each key
 * code. Standard codes close the panel, delete one character before the cursor or switch layouts.
 * Custom codes 1 to 8 insert fixed strings, clear the field or start a location search, and any
 * other code is inserted as its character. keyboardShown records which layout is active, so the
 * mode-change key can toggle between the letter and number keyboards.
 */
package unnamed;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

final class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
	final SearchPanel owner;

	KeyboardActionListener(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = owner.keyboardInput.getText();
        int start = owner.keyboardInput.getSelectionStart();

        if (primaryCode == Keyboard.KEYCODE_CANCEL) { // 完成
            owner.dismissPanel();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
            if (editable != null && editable.length() > 0) {
                // Deleting only when the cursor is past the first character keeps start - 1 from
                // going negative.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) { // 大小写切换
        	// Shift always returns to the letter keyboard and resets the flag, so the next mode
        	// change shows numbers.
        	owner.keyboardShown = false;
        	owner.keyboardView.setKeyboard(owner.singleNameKeyboard);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字键盘切换
        	// Mode changes are ignored unless the panel's showKeyboard flag is set.
        	if (owner.showKeyboard) {
				if (owner.keyboardShown) {
					owner.keyboardShown = false;
					owner.keyboardView.setKeyboard(owner.singleNameKeyboard);
				} else {
					owner.keyboardShown = true;
					owner.keyboardView.setKeyboard(owner.numberKeyboard);
				}
        	}
        } else if (primaryCode == 57419) { // go left
        	
        } else if (primaryCode == 57421) { // go right
        	
        } else if (primaryCode == 1) {
            editable.insert(start, "00");
        } else if (primaryCode == 2) {
            editable.insert(start, "0.");
        } else if (primaryCode == 3) {
            editable.insert(start, "-");
        } else if (primaryCode == 4) {
            editable.clear();
        }else if (primaryCode == 5) {
            editable.insert(start, ".");
        }else if (primaryCode == 6) {
            editable.insert(start, "_");
        } else if (primaryCode == 7) {
        	// Code 7 searches with the whole current field text instead of editing it.
        	owner.serchLocationData(owner.keyboardInput.getText().toString());
        }
        else if (primaryCode == 8) {
            editable.insert(start, "*");
        } else {
            // Unlisted codes are taken as character values, e.g. 65 inserts "A".
            editable.insert(start, Character.toString((char) primaryCode));
        }
	}

	@Override
	public void onPress(int primaryCode) {
		
	}

	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}
}
