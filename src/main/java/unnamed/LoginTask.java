package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.login.LoginActivity;

public class LoginTask extends AsyncTask{
  final LoginActivity loginActivity; 
  private LoginTask(LoginActivity activity){
	 this.loginActivity=activity; 
  }
  public LoginTask(LoginActivity activity,LoginDialogClickListener listener){
 	 this(activity); 
   }

  @Override
  protected Object doInBackground(Object... params) {
	  // params[0] must be the MyApplication and params[1] a Boolean. A null Boolean fails on
	  // unboxing.
	  MyApplication application =(MyApplication)params[0];
	  boolean isModifyCompanyView =(Boolean)params[1];
	  boolean result=false;
	  ConfigLoader cl =new ConfigLoader(application);
	  if(isModifyCompanyView){
		  String[] reposes=loginActivity.xmlToAndroid(LoginActivity.getButtonCodes(loginActivity), LoginActivity.getTitleIds(loginActivity));
	         loginActivity.dismissDialog(2);// close loading dialog
			if(reposes!=null){
				// A first element other than "true" returns false before cl.init(0) runs. A null
				// array leaves result false but still continues.
				if(!reposes[0].equals("true")) return false;
				result=true;
			}
		 
	  }else{
		  result=true;
	  }
	  cl.init(0);
	return result;
  }
  @Override
protected void onPostExecute(Object result) {
	boolean isLoginSucess=(Boolean)result;
	 // On failure the user sees dialog 1 with both messages and button id -1, and nothing more:
	 // without the settings file the code below can't run.
	 if(!isLoginSucess){
	    	String promptMsg = loginActivity.getResources().getString(R.string.login_succeed_no_company);
	    	promptMsg = promptMsg + "\n\r"+loginActivity.getResources().getString(R.string.login_succeed_no_synchronous_data);
	    	LoginActivity.setMessage2(loginActivity, promptMsg);
	    	LoginActivity.setDialogButtonId(loginActivity, -1);
			loginActivity.showDialog(1);	 
			return;
			 
	 }
	 
	        if(!StringUtil.toTrim(loginActivity.application.globalInfo.getCurrentCompanyZt()).equals("")) LoginActivity.getCompanyView(loginActivity).setText(loginActivity.application.globalInfo.getCurrentCompanyZt()); 
	        // The password hint appears only for the database named "mytest".
	        if (StringUtil.toTrim(loginActivity.application.globalInfo.getCurrentCompanyDbName()).equals("mytest")) LoginActivity.getPasswordView(loginActivity).setHint("默认密码123456");
		    if(!StringUtil.toTrim(loginActivity.application.globalInfo.getCurrentUserLoignName()).equals("")) LoginActivity.getUserNameView(loginActivity).setText(loginActivity.application.globalInfo.getCurrentUserLoignName());
	 
		loginActivity.setimagepath();
	        Dialog dialog =UiHelper.creatDialog(loginActivity, R.string.app_title_msg, R.string.loginmessage);
	        LoginActivity.setDialog(loginActivity, dialog);
			// The final dialog leads to the settings screen.
			UiHelper.addDialogButton(LoginActivity.getDialog(loginActivity),AlertDialog.BUTTON_POSITIVE,R.string.bt_sy,new SettingsRedirectListener(this));
		    LoginActivity.getDialog(loginActivity).show();
}
}
