/*
 * Runs a data update in the background for the task-progress screen: it checks the server version,
 * asks the web service for changes since the last update, downloads the returned file to local
 * storage and reports a result code. onPostExecute passes that code to showResult, which either
 * starts a BackgroundTask with the path held in downloadFilePath or shows a message. The version
 * check and the update request each read ServiceResponse.getInstance() right after the call, so
 * that singleton carries the reply.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**update DATABASE backgroundTask */
public class UpdateTask extends AsyncTask {
  final Activity_TaskProgress progressActivity;
  public UpdateTask(Activity_TaskProgress progressActivity){
      this.progressActivity=progressActivity;
  }
	@SuppressWarnings("unchecked")
	protected Integer doInBackground(Object... params) {
		int result = 0;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		Activity_TaskProgress.showResourceMessage(progressActivity,
				R.string.db_start_verify_Version);
		Activity_TaskProgress.requestWsVersion(progressActivity);

		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		ServiceResponse response = ServiceResponse.getInstance();
		// Message type 1 marks an error reply, which showResult reports through its default branch
		// with the server's message text.
		if (response.getMessageType() == 1) {
			return -1;
		}

		// When compareVersion returns false and the server tag differs from the stored version,
		// the new version is saved and the config is written. When it returns true the server is
		// older than required, and the update stops with -2.
		if (!StringUtil
				.compareVersion(
						progressActivity.application.globalInfo.getServerVersion(),
						response.getTag() == null ? "" : response.getTag()
								.toString())) {
			response = ServiceResponse.getInstance();
			Object serverTag=response.getTag();
			if (serverTag!=null && !serverTag.toString().equals(progressActivity.application.globalInfo.getServerVersion())) {
				progressActivity.application.globalInfo.setServerVersion(response.getTag().toString());
				new ConfigLoader(progressActivity.application).writeXml(0);
			}
		} else {
			return -2;
		}

		// A forced update clears the tables before new data is fetched, so it asks for all data.
		if (progressActivity.application.globalInfo.getIsForceUp()) {
			new DataSyncBuilder(progressActivity.application).cleanTable();
			progressActivity.application.globalInfo.setSystemUpdateDate("");
		}

		/*
		 * 上次更新时间
		 */
		String updateTime 		= StringUtil.toTrim(progressActivity.application.globalInfo.getSystemUpdateDate());
		String lastUpdateTime 	= "";
		// An empty date passes through unchanged; a stored date is reformatted between the two
		// patterns before it is sent.
		if(!updateTime.equals(""))
		{
			lastUpdateTime = (new DateUtil()).fmtDate(updateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
		}
		else
		{
			lastUpdateTime= updateTime;
		}

		WebServiceClient client 	= new WebServiceClient(progressActivity.application);
		client.getUpDateFile(progressActivity,progressActivity.application.userInfo.getActionContextEntity(),lastUpdateTime,"");//获取客户端升级时间之后的数据
		response 	= ServiceResponse.getInstance();
		
		if (response.getMessageType() == 1) {
			return -1;
		
		}else {
			// The reply tag is an array whose first element says whether an update exists and
			// whose second holds the file path or URL.
			String[] upTime = (String[])(String[])response.getTag();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			Activity_TaskProgress.showResourceMessage(progressActivity,
					R.string.downloading_sync_data);
			if (upTime == null){
				result = 4;
			}else if (upTime[0].equals("true")) {
				String serverPath = upTime[1];
				if(!upTime[1].contains("http://") && !upTime[1].contains("https://"))
					serverPath = "http://" + progressActivity.application.globalInfo.getWsAddress() 
					+ "/" + progressActivity.application.globalInfo.getServiceDir()  + "/phoneInfo/" + upTime[1];

				if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					result = 3;
				}else{
					String downloadApkPath =progressActivity.application.globalInfo.getImageCollectionDirectory();

					DateUtil du = new DateUtil();
					// The name carries the day's date, so a second download on the same day
					// overwrites the same file.
					downloadFilePath = downloadApkPath + "fmcgupdata"+ du.getDate("yyyyMMdd")+ ".txt";

					int byteSum= 0;

					HttpURLConnection conn	= null;
					InputStream is			= null;
					FileOutputStream fos 	= null;
					try {
						File file 		= new File(downloadFilePath);

						System.out.println("-------------"+serverPath);
						URL url 		= new URL(serverPath);
						conn 			= (HttpURLConnection)url.openConnection();
						conn.setConnectTimeout(60000);
						is				= conn.getInputStream();
						int byteAmount	= conn.getContentLength();
						fos 				= new FileOutputStream(file);
						byte[] buffer	= null;

						// A known length under 204800 bytes sizes the buffer exactly, e.g. 5000
						// bytes gives a 5000-byte buffer; unknown or larger lengths use 204800.
						if(byteAmount < 204800 && byteAmount > 0)
							buffer=new byte[ byteAmount ];/** 每次存取字节数 **/
						else
							buffer=new byte[ 204800 ];/** 每次存取字节数 **/

						int bc = 0;// 返回从此输入流中读取的字节数

						conn.connect();

						int nErrCode = conn.getResponseCode();
						if(nErrCode >= 400)
						{
							result = 5;
						}else{
							while (true) {
								if (is != null) {
									bc = is.read(buffer);
									if(bc > 0)
									{
										byteSum += bc;
										fos.write(buffer, 0, bc);
									}else
										break;

									// Progress is published only when the length is known, as a
									// whole percent: 51200 of 204800 bytes gives 25.
									if (byteAmount > 0)
										publishProgress(((Integer) (byteSum * 100 / byteAmount)));
								} else {
									result = 5;
									break;
								}
							}
						}


					} catch (MalformedURLException e) {
						Logger.e("------------",e);
						result = 5;
					} catch (IOException e) {
						Logger.e("------------",e);
						result = 5;
					} finally {
						// A failed close of the file output marks the download as failed, as the
						// written data may be incomplete; a failed input close is only logged.
						try {
							if (fos != null)
								fos.close();
						} catch (IOException e) {
							Logger.e("------------",e);
							result = 5;
						}
						try {
							if (is != null)
								is.close();
						} catch (IOException e) {
							Logger.e("------------",e);
						}
						if (conn != null)
							conn.disconnect();
					}
				}
			}else if (upTime[0].equals("false")) {
				result = 1;
			}
		}
		return result;
	}

	/**
	 * Set in doInBackground and read by showResult on the UI thread, where case 0 passes it to the
	 * next task.
	 */
	private String downloadFilePath;
	@SuppressWarnings("unchecked")
	protected void showResult(Integer result) {
		if (result == null)
			return;
		switch (result) {
		// The reply tag here is still the one from the version check, i.e. the version the server
		// must at least have.
		case -2:
			Activity_TaskProgress.getSyncButton(progressActivity).setTag(null);
			ServiceResponse rsp = ServiceResponse.getInstance();
			if (rsp.getTag() != null && rsp.getTag().toString().length() > 0)
				Activity_TaskProgress.showMessageWithProgress(progressActivity,
						"失败:为了保证软件的正确运行，企达服务器控制台版本至少为"
								+ rsp.getTag().toString()
								+ ",请升级之后使用！!",
						100);
			else
				Activity_TaskProgress.showMessageWithProgress(progressActivity,
						"失败:为了保证软件的正确运行，请升级pc端程序！",
						100);
			break;
		case 0:
			Activity_TaskProgress.showResourceMessageWithProgress(progressActivity,
					R.string.progress_log_load_3, 100);

			try {
			      Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			Activity_TaskProgress.setPendingTask(progressActivity, new BackgroundTask(progressActivity));
			Activity_TaskProgress.getPendingTask(progressActivity).execute(new Object[] { downloadFilePath });
			break;
		case 1:
		case 2:
			Activity_TaskProgress.getSyncButton(progressActivity).setTag(null);
			Activity_TaskProgress.showResourceMessageWithProgress(progressActivity,
					R.string.db_update_success_no_new_version, 100);
			break;
		case 3:
			Activity_TaskProgress.getSyncButton(progressActivity).setTag(null);
			Activity_TaskProgress.showResourceMessageWithProgress(progressActivity,
					R.string.no_free_space, 100);
			break;
		case 4:
		case 5:
			Activity_TaskProgress.getSyncButton(progressActivity).setTag(null);
			Activity_TaskProgress.getSyncButton(progressActivity).setTag(null);
			Activity_TaskProgress.showResourceMessageWithProgress(progressActivity,
					R.string.progress_log_load_6, 100);
			break;
		// Covers -1 and any other code, showing the service's message text after a failure prefix.
		default:
			Activity_TaskProgress.getSyncButton(progressActivity).setTag(null);
			Activity_TaskProgress.showMessageWithProgress(progressActivity,
					"失败:"+ ServiceResponse.getInstance().getContentString(progressActivity.application),
					100);
			break;
		}
	}

	/**
	 * Runs on the UI thread with the value doInBackground returned.
	 */
	protected void onPostExecute(Object result) {
		showResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		// Adds the progress item first, so the percentages from onProgressUpdate have an item to
		// update.
		Activity_TaskProgress.addItem(progressActivity);
		Activity_TaskProgress.showResourceMessage(progressActivity, R.string.data_start_updating);
	}

	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		Activity_TaskProgress.setItemProgress(progressActivity,((Integer) values[0]).intValue());
	}
	
}
