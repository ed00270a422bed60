/*
 * Handles the server's reply to an upload and then cleans up local data. doInBackground parses the
 * reply, sets the upload state of each listed document in its local store and writes progress
 * lines to Activity_TaskProgress. onPostExecute hands the Boolean to onUploadFinished, which
 * reports the outcome, deletes uploaded documents older than the chosen number of days, refreshes
 * the counts and sends two broadcasts.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

import java.util.List;

public class UploadTask extends AsyncTask<Object , Object, Object> {
    final Activity_TaskProgress activity;
    UploadTask(Activity_TaskProgress activity)
    {
        this.activity=activity;
    }
    /**
     * params[0] holds the raw server reply and must not be null, since toString is called on it.
     * The method returns false for message type 1 or when there is no result list, and true once
     * every result has been handled.
     */
    @Override
    protected Boolean doInBackground(Object... params) {


        // 服务器返回的上传结果
        String responseString = params[0].toString();

        // 解析
        JsonResponseParser parser = JsonResponseParser.getInstance();

        // Parsing in mode 3 runs before ServiceResponse.getInstance is read, and that is where the
        // message type and result tag come from.
        parser.handleJsonInfoData(responseString, 3);

        ServiceResponse response = ServiceResponse
                .getInstance();

        // Message type 1 is treated as a failed call; onUploadFinished then shows the response's
        // content string.
        if(response.getMessageType() == 1){
            return false;
        }
        else
        {
            // The tag is cast unchecked to a list of OperationResult; a null tag is also treated
            // as a failure.
            List<OperationResult> result = (List<OperationResult>)response.getTag();
            if (result==null)
                return false;

            System.out.println(result.size());
            DlyNdxOrderDao dlyNdxOrderDao=new DlyNdxOrderDao(  activity.application);
            DlyndxDao dlyndxDao=new DlyndxDao(  activity.application);
            StockRepository stockRepository=new StockRepository(  activity.application);

            DlyNdxOrderEntity dlyNdxOrderEntity;

            DlyndxEntity dlyndxEntity;

            // These three counters are used only for the summary line after the loop.
            int successCount=0;
            int othersCount=0;
            int errorCount=0;


            StockCheckEntity stockCheckEntity;

            int totalCount=result.size();
            // Result codes are matched case-insensitively. The prefix picks the store: 1 for
            // DlyNdxOrderDao, 2 or 4 for DlyndxDao, 3 for StockRepository. Suffix 0 sets upload
            // state 1, suffix 1 sets state 2 with the error code, and 2-2 and 4-2 set state 3. Any
            // other code counts only toward totalCount. For example, results 1-0, 1-0, 2-1 and 9-9
            // give a total of 4, 2 successes and 1 unposted document.
            for(int i=0;i<result.size();i++){
                    OperationResult operationResult = result.get(i);
                    if(operationResult.getResult().equalsIgnoreCase("1-0")==true)
                    {
                        successCount++;
                        dlyNdxOrderDao. UpdateIsUpLoad(operationResult.getVchcodeInLocal(),1,null);

                    }
                    else if(operationResult.getResult().
                            equalsIgnoreCase("1-1")==true)
                    {
                        errorCount++;
                        dlyNdxOrderDao. UpdateIsUpLoad(operationResult.getVchcodeInLocal(),2,operationResult.getErrorCode());

                        // A failed order also gets a progress line with its order number and the
                        // description of its error code; the order is read back after its state is
                        // set.
                        Activity_TaskProgress.addItem(activity);
                        dlyNdxOrderEntity=dlyNdxOrderDao.getDlyNdxOrder(   activity.application,operationResult.getVchcodeInLocal());
                        Activity_TaskProgress.showMessage(activity, "订单:"+dlyNdxOrderEntity.getNumber()+ "上传到服务器后，保存失败！错误信息："+ OperationResult.getErrorCodeDesc(operationResult.getErrorCode()));
                    }
                    else if(operationResult.getResult().
                            equalsIgnoreCase("2-0")==true   ||
                            operationResult.getResult().
                                    equalsIgnoreCase("4-0")==true )

                    {
                        successCount++;
                        // DlyndxDao's update takes the entity itself, so in every 2-x and 4-x
                        // branch the entity is loaded before UpdateIsUpLoad is called.
                        dlyndxEntity=dlyndxDao.getDlyndx(   activity.application,operationResult.getVchcodeInLocal());
                        dlyndxDao.UpdateIsUpLoad(operationResult.getVchcodeInLocal(), 1, null,dlyndxEntity);

                    }
                    else if(operationResult.getResult().
                            equalsIgnoreCase("2-1")==true   ||
                            operationResult.getResult().
                                    equalsIgnoreCase("4-1")==true
                            )
                    {
                        // Drafts that were saved but failed to post count toward othersCount, not
                        // errorCount.
                        othersCount++;

                        Activity_TaskProgress.addItem(activity);
                        dlyndxEntity=dlyndxDao.getDlyndx(   activity.application,operationResult.getVchcodeInLocal());

                        Activity_TaskProgress.showMessage(activity, "单据:" +dlyndxEntity.getNumber()+ "上传到服务器后，存草稿成功，过账失败！错误信息："+ OperationResult.getErrorCodeDesc(operationResult.getErrorCode()));
                        dlyndxDao.UpdateIsUpLoad(operationResult.getVchcodeInLocal(), 2, operationResult.getErrorCode(),dlyndxEntity);

                    }
                    else if(operationResult.getResult().
                            equalsIgnoreCase("2-2")==true   ||
                            operationResult.getResult().
                                    equalsIgnoreCase("4-2")==true )
                    {
                        errorCount++;
                        dlyndxEntity=dlyndxDao.getDlyndx(   activity.application, operationResult.getVchcodeInLocal());

                        // State 3 marks both the draft save and the posting as failed, which the
                        // message below reports.
                        dlyndxDao. UpdateIsUpLoad(operationResult.getVchcodeInLocal(), 3, operationResult.getErrorCode(),dlyndxEntity);
                        Activity_TaskProgress.addItem(activity);
                        Activity_TaskProgress.showMessage(activity, "单据："+ dlyndxEntity.getNumber()+ "上传到服务器后，存草稿失败，过账失败！错误信息："+ OperationResult.getErrorCodeDesc(operationResult.getErrorCode()));

                    }
                    else if(operationResult.getResult().
                            equalsIgnoreCase("3-0")==true   )

                    {
                        successCount++;
                        stockRepository.UpdateIsUpLoad(operationResult.getVchcodeInLocal(),1,null);

                    }
                    else if(operationResult.getResult().
                            equalsIgnoreCase("3-1") )

                    {
                        errorCount++;
                        stockRepository.UpdateIsUpLoad(operationResult.getVchcodeInLocal(),2, operationResult.getErrorCode());
                        Activity_TaskProgress.addItem(activity);
                        stockCheckEntity= stockRepository.getStockCheck(operationResult.getVchcodeInLocal());
                        Activity_TaskProgress.showMessage(activity, "盘点单："+ stockCheckEntity.getDate()+ "上传到服务器后，存盘点单失败！错误信息："+ OperationResult.getErrorCodeDesc(operationResult.getErrorCode()));
                    }

            }//for
            // The summary is written once, after all results. For results 1-0, 3-1 and 2-1 it
            // reports a total of 3: 1 success, 1 unposted and 1 failure.
            Activity_TaskProgress.addItem(activity);
            Activity_TaskProgress.showMessage(activity, "总共上传"+totalCount+ "张单据，其中："+ "成功"+ successCount+ "张，" +"未过账的单据" +othersCount+ "张，"

                    +"失败"+errorCount + "张");
            return true;
        }

    }

    /**
     * Runs from onPostExecute on the UI thread. Both branches write a final status line at
     * progress 100, and then cleanup, recounting and broadcasting follow whatever the outcome was.
     */
    protected void onUploadFinished(Boolean myResult) {
        super.onPostExecute(myResult);

        Activity_TaskProgress.addItem(activity);

        if(myResult)
        {
            // 成功
            Activity_TaskProgress.showResourceMessageWithProgress(activity, R.string.title_uploadfinished,100);
        }
        else
        {
            // 失败
            ServiceResponse response = ServiceResponse
                    .getInstance();
            // On failure the text comes from the ServiceResponse instance read during
            // doInBackground, resolved against the application.
            Activity_TaskProgress.showMessageWithProgress(activity, response.getContentString(  activity.application),100);
        }



        // The number of days to keep defaults to 0. It is read from the input only when the
        // cache-days radio is checked and the no-limit radio is not; for example, "7" gives 7, an
        // empty input stays 0, and non-numeric text throws NumberFormatException.
        int iCountDays=0;
        if (Activity_TaskProgress.getCacheDaysRadio(activity).isChecked()
                &&  Activity_TaskProgress.getNoLimitRadio(activity).isChecked()==false)
        {
             String sCountDays=Activity_TaskProgress.getCacheDaysInput(activity).getText().toString();
            if(TextUtils.isEmpty(sCountDays)==false)
                iCountDays= Integer.valueOf( sCountDays);
        }
        else if(Activity_TaskProgress.getCacheDaysRadio(activity).isChecked()==false
                &&  Activity_TaskProgress.getNoLimitRadio(activity).isChecked())
        {
            iCountDays=0;
            // 全部清除
        }
        Activity_TaskProgress.addItem(activity);
        Activity_TaskProgress.showMessage(activity, "清除"+iCountDays+"日以前上传成功的单据数据");

        DlyNdxOrderDao dlyNdxOrderDao=new DlyNdxOrderDao(  activity.application);
        dlyNdxOrderDao.DeleteUpLoad(iCountDays);
        DlyndxDao dlyndxDao=new DlyndxDao(  activity.application);
        dlyndxDao.DeleteUpLoad(iCountDays);
        StockRepository stockRepository=new StockRepository(  activity.application);
        stockRepository.DeleteUpLoad(iCountDays);


        // The counts are recomputed after the deletions, so the activity shows what is left to
        // upload and what is saved.
        DataSyncBuilder dataSyncBuilder = new DataSyncBuilder(  activity.application);
        Activity_TaskProgress.setNeedUploadCount(activity,dataSyncBuilder.getNeedUpCount());
        Activity_TaskProgress.setSavedCount( activity,dataSyncBuilder.getAllSaveCount());
        activity.setTextViewData();

        // Both broadcasts are sent after success and after failure, so receivers of the task input
        // and task search actions hear of every finished upload.
        activity. sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
        activity. sendBroadcast( new Intent(BroadcastRegistrar.taskSearchAction));
    }

    @Override
    protected void onPostExecute(Object o) {
        // AsyncTask passes the result as Object; the cast holds because every path in
        // doInBackground returns a Boolean.
        onUploadFinished((Boolean) o);
    }

    @Override
    protected void onPreExecute()
    {
        Activity_TaskProgress.addItem(activity);
        Activity_TaskProgress.showResourceMessage(activity, R.string.msg_uploading);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // This task never publishes progress, so this only defers to the base class.
        super.onProgressUpdate(values);
    }

    }
