/*
 * Dialog button listener that deletes one stock check record chosen by list position and reruns
 * the activity's search if the delete succeeds. Whether or not it succeeded, it then broadcasts
 * refresh intents for the task input and task search screens and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectCheck;

//=============================== 单击对话框按钮删除数据 ===========================================
//================================================================================================
public final class DeleteCheckClickListener implements DialogInterface.OnClickListener{
   final Activity_selectCheck activity;
   final int position;
   
   public DeleteCheckClickListener(final Activity_selectCheck activity, int position) {
      super();
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onClick(final DialogInterface dialog, int which) {
      StockRepository stockRepository = new StockRepository(activity.application);
      // The position is looked up in the activity's results at click time, not when the listener
      // was built.
      StockCheckEntity checkEntity = (StockCheckEntity) Activity_selectCheck.getCheckResults(activity).elementAt(position);
      if (stockRepository.deleteStockCheckEntity(checkEntity)) {
         activity.searchCheck();   
      }
      //启动广播自动刷新数据列表
      activity.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
      activity.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
      dialog.dismiss();
   }
}
