/*
 * Runs the login on a background thread behind a horizontal, non-cancelable progress dialog.
 * onPreExecute builds the dialog. doInBackground logs in with the text of the username and
 * password views and publishes (step, message, optional error flag) values. onProgressUpdate moves
 * the bar and toasts errors, and onPostExecute either opens the main screen or handles the
 * failure. A successful login fills application.userInfo, which onPostExecute then reads, so the
 * two must run in that order.
 */
package unnamed;

import com.pribelix.qd.R;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.pribelix.qd.ui.home.MainActivityGroup;
import com.pribelix.qd.ui.login.LoginActivity;
import com.pribelix.qd.ui.login.LoginResult;

public class LoginTask2 extends AsyncTask {
    final LoginActivity activity;

    /**
     * Only the activity is stored; the public constructor delegates here.
     */
    private LoginTask2(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    public LoginTask2(LoginActivity loginActivity,
            LoginDialogClickListener loginDialogClickListener) {
        this(loginActivity);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 自动更新时进度整体后移一步
        int offset = 0;
        // With auto-update on, every step shifts by one so the last step lands on the dialog
        // maximum. On success the steps run 1, 2, 3, 5 out of 5 instead of 0, 1, 2, 4 out of 4.
        if (activity.application.globalInfo.isAutoToUpdate()) {
            offset = 1;
        }
        LoginUserDao dao = new LoginUserDao(activity.application);
        String[] msgArr = activity.getResources().getStringArray(R.array.login);
        publishProgress(offset + 0, msgArr[0]);
        LoginResult loginResult = dao.login(LoginActivity.getUserNameView(activity).getText().toString(),
                LoginActivity.getPasswordView(activity).getText().toString());
        // A null result fills the bar and sets the error flag so a toast appears. Returning null
        // makes onPostExecute skip all its branches.
        if (loginResult == null) {
            publishProgress(offset + 4, msgArr[1], true);
            return null;
        } else if (loginResult.isSuccess()) {
            publishProgress(offset + 1, msgArr[2]);
            publishProgress(offset + 2, msgArr[4]);
            activity.application.userInfo.InitData(
                    loginResult.getUserInfo(),
                    loginResult.getCompanyZt(),
                    loginResult.getCompanyDbName(), loginResult.getTicket(),
                    loginResult.getSyncServerAddress(),
                    loginResult.getMobilelimit(),
                    loginResult.getUserid(),
                    loginResult.getBranchId(),
                    loginResult.getBranchName());
            publishProgress(offset + 4, msgArr[6]);
        } else {
            publishProgress(offset + 4, loginResult.getErrorString(), true);
        }
        return loginResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            if (((LoginResult) result).isSuccess()) {
                // Sets the force-update flag when the stored update owner ID, upper-cased and
                // trimmed, differs from the user's upper-cased etype ID, so case is ignored.
                // getEtypeId reads what InitData stored in doInBackground.
                activity.application.globalInfo.setIsForceUp(!StringUtil.toTrim(activity.application.globalInfo.getudateOwerID().toUpperCase()).equals(  
                        activity.application.userInfo.getEtypeId().toUpperCase()));
                activity.progressDialog.dismiss();
                Intent it = new Intent();
                it.setClass(activity, MainActivityGroup.class);
                activity.startActivity(it);
                activity.finish();
            } else {
                // This one error string deletes two config files, shows the device-disabled toast
                // and finishes the activity. Other failures fall through to the delay and dismiss
                // below.
                if (((LoginResult) result).getErrorString() != null
                        && ((LoginResult) result).getErrorString().equals(
                            "uninstallcab#ComSoft FMCG")) {
                    activity.progressDialog.dismiss();
                    FileHelper fileHelper = new FileHelper();
                    fileHelper.deleteFile("/data/data/com.mbxd.qd.activity/files/DC.PPC.config.xml");
                    fileHelper.deleteFile("/data/data/com.mbxd.qd.activity/files/setting.xml");
                    UiHelper.showToasShort(activity, R.string.deviceDisable);
                    activity.finish();
                }
                // onPostExecute runs on the main thread, so this two-second sleep keeps the dialog
                // and its last message on screen and blocks input before the dismiss.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Logger.error(e.getMessage());
                }
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = UiHelper.creatProgressDialog(activity,
                R.string.prompt,
                activity.getResources().getStringArray(R.array.login)[0]);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setProgress(0);
        // Matches the largest step doInBackground publishes (offset + 4), so a finished login
        // fills the bar.
        int total = activity.application.globalInfo.isAutoToUpdate() ? 5 : 4;
        activity.progressDialog.setMax(total);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        UiHelper.addDialogButton(activity.progressDialog,
                DialogInterface.BUTTON_NEGATIVE,
                R.string.bname_cancel,
                new LoginCancelListener(this, this));
        activity.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Updates that arrive after cancellation, or after the dialog field is cleared, are
        // dropped.
        if (isCancelled() || activity.progressDialog == null) {
            return;
        }
        activity.progressDialog.setProgress((Integer) values[0]);
        activity.progressDialog.setMessage(values[1].toString());
        // The flag is compared by its string form, so the Boolean true passed to publishProgress
        // shows the message as a long toast.
        if (values != null && values.length > 2 &&
                values[2] != null && values[2].toString().equals("true")) {
            UiHelper.showToastLong(activity, values[1].toString());
        }
    }

}
