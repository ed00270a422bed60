/*
 * Replaces the system keyboard for a MyEditText. When a touchable field is tapped, its input type
 * is cleared and the soft keyboard is hidden. The field's own input type then chooses between the
 * app's SearchPanel and a date picker set to today.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.Date;

public final class EditTextTouchListener implements View.OnTouchListener {
   final MyEditText editText;
   final BaseActivity activity;
   
   public EditTextTouchListener(MyEditText editText, BaseActivity activity) {
      super();
      this.editText = editText;
      this.activity = activity;
   }

   /**
    * Acts only on the finger-up event of a touchable field, so one tap opens one panel. Every path
    * returns false, so the touch is never consumed and the view still handles it.
    */
   @SuppressWarnings("deprecation")
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      //当所关联的编辑框被选中时
      if (MyEditText.isTouchAble(editText) && event.getAction() == MotionEvent.ACTION_UP) {
         //用户触摸编辑框时，设置编辑框的输入类型为无输入，这样做的目的是关闭Android系统默认的输入法
         editText.setInputType(InputType.TYPE_NULL);
         //隐藏Android默认的键盘
         InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//取得输入法对象
         imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
         //按键盘类型弹出输入面板或日期选择框
         switch (MyEditText.getInputTypeOf(editText)) {
         case 2:
            SearchPanel.getInstance((MyApplication)activity.getApplication()).showPanel(activity, activity, MyEditText.getSearchTypeOf(editText), editText);
            break;
         case 4:
            // A date picker that is already showing is not replaced; returning early stops a
            // second tap from stacking dialogs.
            if (MyEditText.getDatePicker(editText) != null && MyEditText.getDatePicker(editText).isShowing()) return false;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int y = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is
            // needed.
            int m = calendar.get(Calendar.MONTH);
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            MyEditText.setDatePicker(editText, new DatePickerDialog(activity, new DateSetListener2(this), y, m, d));
            MyEditText.getDatePicker(editText).show();
            break;
         default:
            // The default case also passes the field's tagArray, which the input-type-2 case
            // leaves out.
            SearchPanel.getInstance((MyApplication)activity.getApplication()).showPanel(
                  activity, activity, MyEditText.getSearchTypeOf(editText), editText, editText.tagArray);  
            break;
         }
      }
      return false;
   }
}
