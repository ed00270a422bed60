/*
 * Reacts to a branch picked on the settings screen. It compares the selected company database name
 * and branch id with the ones held in globalInfo. Only when either differs does it post a message
 * with what 3, carrying dbname and branchId, to the settings handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.datainfo.entity.BranchInfoEntity;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;
import com.pribelix.qd.ui.settings.ActivitySettings;

// 账套分支
public final class DbBranchSelectListener implements android.widget.AdapterView.OnItemSelectedListener
{

    final ActivitySettings settings;

    public DbBranchSelectListener(ActivitySettings activitysettings)
    {
        super();
        settings = activitysettings;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Both sides are compared as strings; a null entity leaves an empty string, so a selected
        // "" against a current "db1" counts as a change.
        String s = "";
        ZtDbInfoEntity ztdbinfoentity = (ZtDbInfoEntity) ActivitySettings.getZtList(settings).get(ActivitySettings.getCompanySpinner(settings).getSelectedItemPosition());
        if (ztdbinfoentity != null)
            s = (new StringBuilder(String.valueOf(s))).append(ztdbinfoentity.getDbname()).toString();
        String s1 = settings.application.globalInfo.getCurrentCompanyDbName();
        BranchInfoEntity branchinfoentity = (BranchInfoEntity) ActivitySettings.getBranchList(settings).get(i);
        String s2 = "";
        if (branchinfoentity != null)
            s2 = (new StringBuilder(String.valueOf(s2))).append(branchinfoentity.getBranchId()).toString();
        String s3 = settings.application.globalInfo.getCurrentBranchId();
        // Picking the pair that is already current sends nothing.
        if (s.equals(s1) && s2.equals(s3))
            return;
        Message message = new Message();
        Bundle bundle = new Bundle();
        // The dbname sent comes from the company spinner's tag, not from the entity name compared
        // above.
        bundle.putString("dbname", ActivitySettings.getCompanySpinner(settings).getTag().toString());
        bundle.putString("branchId", (new StringBuilder(String.valueOf(branchinfoentity.getBranchId()))).toString());
        message.setData(bundle);
        message.what = 3;
        ActivitySettings.getHandler(settings).sendMessage(message);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
