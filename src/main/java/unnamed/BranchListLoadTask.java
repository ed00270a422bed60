/*
 * Runs a branch-list request for ActivitySettings off the UI thread. Before it starts, the
 * settings are cleared with argument 5 and a wait dialog is shown. The background step passes the
 * first parameter's text to WebServiceClient.getBranchList. Afterwards message 6 goes to the
 * settings handler and the dialog is closed.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.ui.settings.ActivitySettings;

/**
 * 
 * 
 * 按仓库号查询仓库名称
 */
public class BranchListLoadTask extends AsyncTask<Object, Integer, Object> {
	ActivitySettings settings;
   
	public BranchListLoadTask(ActivitySettings settings) {
      this.settings = settings;
   }

	@Override
	protected Object doInBackground(Object... params) {
			// At least one parameter is required; execute with no arguments throws
			// ArrayIndexOutOfBoundsException here.
			String msg = params[0].toString();
			WebServiceClient client = new WebServiceClient(settings.application);
			client.getBranchList(settings, msg);
	
      return null;
   }

   @Override
   protected void onPostExecute(Object result) {
     //发送数据列表更新消息
      ActivitySettings.getHandler(settings).sendEmptyMessage(6);
      settings.dismissMyDialog(BaseActivity.WAIT_DIALOG);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      settings.clearSettings(5);
      settings.showMyDialog(BaseActivity.WAIT_DIALOG, this);
   }
}
