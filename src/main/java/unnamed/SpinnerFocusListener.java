/*
 * Closes the spinner's drop-down popup as soon as the field loses focus; gaining focus does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.android.widget.MySpinner;

/**   
* @Description: 下拉列表获取焦点事件处理
*/
public final class SpinnerFocusListener implements View.OnFocusChangeListener {
    final MySpinner spinner;
    
    public SpinnerFocusListener(MySpinner spinner){
    	this.spinner = spinner;
    }

    
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			MySpinner.dismissPopup(spinner);
		}
	}

}
