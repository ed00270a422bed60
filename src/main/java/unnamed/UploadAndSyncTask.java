/*
 * Uploads the pending documents built by DataSyncBuilder to the server and, on success, starts
 * UploadTask with the server's reply. doInBackground builds the payload, checks and stores the
 * server version, reads the operate settings and uploads. The task reads the shared
 * ServiceResponse after the version request and again after the upload. onPreExecute adds a
 * progress item, and onPostExecute shows the outcome, clears the upload button's tag and chains
 * the next task.
 */
package unnamed;

import com.pribelix.qd.R;
import android.os.AsyncTask;

import com.pribelix.qd.datainfo.GuidZG;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

//----上传并同步
public class UploadAndSyncTask extends AsyncTask {
	final Activity_TaskProgress activity;
	/**
	 * Payload text built in doInBackground, which showResult reads again to choose the message it
	 * shows.
	 */
	String message;
	/** The server's reply to the upload, handed to UploadTask. */
	Object reply;

	public UploadAndSyncTask(Activity_TaskProgress activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		
		/**
		 * 获取待上传的单据数据
		 * **/
		
		DataSyncBuilder p=new DataSyncBuilder(this.activity.application);	
		message = p.getStringNeedUpDlyNdxOrder()   //有效分销订货单
				  + p.getStringNeedUpDlyndx(this.activity.application)         //有效分销出库单
				  + p.getStringNeedUpStockCheck();    //有效库存盘点单
		
		
		// When there is nothing to upload, the task shows a message, sleeps 500 ms and returns
		// true without contacting the server.
		if (message == null || message.length() == 0) {
			Activity_TaskProgress.showResourceMessage(this.activity, R.string.progress_log_upload_4);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		} else
			Activity_TaskProgress.showResourceMessage(this.activity,
					R.string.progress_log_load_7);

		Activity_TaskProgress.requestWsVersion(this.activity);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		ServiceResponse res = ServiceResponse.getInstance();
		// requestWsVersion leaves its outcome in ServiceResponse. A messageType of 1 aborts the
		// task, and showResult then displays that response's message.
		if (res.getMessageType() == 1) {
			return false;
		}
		if (StringUtil.compareVersion(this.activity.application.globalInfo.getServerVersion(),
				res.getTag() == null ? "" : res.getTag().toString())) {
			res.setContentId(R.string.checkversion_failed);
			return false;
		}

		ServiceResponse s=	ServiceResponse.getInstance();
		Object w=s.getTag();
		// A server version that differs from the stored one is saved in globalInfo and written out
		// with writeXml(0).
		if(w!=null && !w.toString().equals(this.activity.application.globalInfo.getServerVersion())){
			this.activity.application.globalInfo.setServerVersion(s.getTag().toString());
			ConfigLoader xmlHelper = new ConfigLoader(this.activity.application);			
			xmlHelper.writeXml(0);			
		}
		
		Activity_TaskProgress.showResourceMessage(this.activity,
				R.string.progress_log_upload_1);

		WebServiceClient webServiceHelper = new WebServiceClient(
				this.activity.application);
		
		  OperateSettingsDao operateSettingsDao = new OperateSettingsDao(this.activity.application);
		  boolean isAutoPassAccount = true;
		  String notifierId = "";
		  Object[][] o;
		   // Row 0 of the settings supplies the flags: column 0 equal to "1" turns on
		   // isAutoPassAccount, and column 11 is the notifier id. With no settings, the defaults
		   // true and empty string are used.
		   o = (String[][]) operateSettingsDao.selectOperateSettingsEntity();
			if (o != null) {
				isAutoPassAccount = Integer.valueOf((String) o[0][0]) == 1;
				notifierId = (String) o[0][11];
			}		
			
		// fileLength is the byte count, not the character count. With Android's UTF-8 default,
		// "ab" is 2 bytes and one Chinese character is 3 bytes.
		webServiceHelper.upload4AndroidEntity(isAutoPassAccount, this.activity.application,	
				new GuidZG().toString(), 0, message.getBytes().length, message,notifierId);
		
		res = ServiceResponse.getInstance();
		
		if (res.getMessageType() == 0) {
			
			// On success the returned tag goes to UploadTask, which showResult starts on the UI
			// thread.
			reply = res.getTag();
			return true;
		}
		return false;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {			
			if (message == null
					|| message.length() == 0)
				Activity_TaskProgress.showResourceMessage(this.activity,
						R.string.progress_log_upload_4);
			else
				Activity_TaskProgress.showResourceMessageWithProgress(this.activity,
						R.string.progress_log_upload_2, 100);
		} else {
			// On failure, the text comes from whichever call last set ServiceResponse, either the
			// version check or the upload.
			ServiceResponse res = ServiceResponse.getInstance();
			Activity_TaskProgress.showMessageWithProgress(this.activity,
					res.getContentString(this.activity.application), 100);
		}
		// 清除上传按钮标记
		Activity_TaskProgress.getUploadButton(this.activity).setTag(null);
		if (result && reply != null)
			new UploadTask(this.activity).execute(reply);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		Activity_TaskProgress.addItem(this.activity);

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

}
