/*
 * Dialog button listener that only closes the dialog it was clicked in.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.tasksearch.Activity_selectCheck;

//=============================== 单击对话框按钮关闭对话框 =========================================
//================================================================================================
public final class DismissClickListener2 implements DialogInterface.OnClickListener{
   final Activity_selectCheck activity;
   
   public DismissClickListener2(Activity_selectCheck activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // which is ignored, so the same listener works for any button.
      dialog.dismiss();
   }
}
