/*
 * Handles a tap on one option of a spinner's drop-down: the option's text becomes the spinner
 * text, the popup closes, and the option index parsed from the view's tag is stored and passed to
 * the spinner's option callback.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pribelix.qd.android.widget.MySpinner;

/**   
* @Description: 选项区域的点击事件处理
*/
public final class SpinnerItemClickListener implements View.OnClickListener {
	final MySpinner spinner;
	public SpinnerItemClickListener(MySpinner spinner){
		this.spinner = spinner;
	}
	
	@Override
	public void onClick(View v) {
		//显示被点击的TextView的内容
		String str = ((TextView)v).getText() + "";
		spinner.setText(str);
		//隐藏下拉选择框
		MySpinner.dismissPopup(spinner);
		//选中被点击的内容值
		MySpinner.setSelectedPosition(spinner, Integer.parseInt(v.getTag().toString()));
		//调用自定义的处理方法
		MySpinner.getOptionCallback(spinner).onListener(spinner, MySpinner.getSelectedPosition(spinner));
	}

}
