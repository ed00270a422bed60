/*
 * Prints a sales receipt for the activity's order on a Bluetooth printer through PrinterBridge.
 * The background step opens the printer at the address given as the first parameter and writes the
 * header fields, one block per detail line, the totals and a closing line, all encoded as GBK. It
 * then closes the connection. The result tells onPostExecute which toast to show, and a wait
 * dialog covers the whole run.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class PrintReceiptTask extends AsyncTask
{
	final BlueToothESCActivity activity;
	PrintReceiptTask(BlueToothESCActivity escActivity)
	{
		activity = escActivity;
	}

  @Override
  protected Object doInBackground(Object[] params)
  {
    String printerAddress = (String)params[0];
    // Boolean false means the printer could not be opened, and null means it was opened.
    Boolean result = null;
    if (!PrinterBridge.OpenPrinter(printerAddress)) {
      result = Boolean.valueOf(false);
      return result;
    }
    
    try {
    	// ESC @ (0x1B 0x40) is the printer reset command, sent before any text.
    	byte[] cmd = new byte[2];
    	cmd[0] = 0x1b;
    	cmd[1] = 0x40;
    	
    	PrinterBridge.SPPWrite(cmd);
    	PrinterBridge.SPPWrite("          销售单\n".getBytes("GBK"));
    	PrinterBridge.SPPWrite(String.format("日期：%10s\n",
	    	 BlueToothESCActivity.getOrderEntity(this.activity).getDate()).getBytes("GBK"));
    	PrinterBridge.SPPWrite(String.format("编号：%10s\n",
	    	 BlueToothESCActivity.getOrderEntity(this.activity).getNumber()).getBytes("GBK"));
    	PrinterBridge.SPPWrite(String.format("经手人：%10s\n",
    	 BlueToothESCActivity.getOrderEntity(this.activity).getEfullname()).getBytes("GBK"));
    	PrinterBridge.SPPWrite(String.format("购买单位：%10s\n",
	    	 BlueToothESCActivity.getOrderEntity(this.activity).getBfullname()).getBytes("GBK"));
    	PrinterBridge.SPPWrite(String.format("发货仓库：%10s\n",
	    	 BlueToothESCActivity.getOrderEntity(this.activity).getKfullname()).getBytes("GBK"));
    	PrinterBridge.SPPWrite(String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
	   Vector details = BlueToothESCActivity.getOrderEntity(this.activity).getDetails();
	   int cnt = details.size();
	   for( int i=0; i< cnt;i++)
	   {
		   BakDlyEntity bde = (BakDlyEntity)details.elementAt(i);
		   PrinterBridge.SPPWrite(String.format("%s\n", bde.getPfullname()).getBytes("GBK"));
		   
		   PrinterBridge.SPPWrite(String.format("数量          单价          金额\n").getBytes("GBK"));
		   // Each row is the quantity plus its unit, then the price padded by the width of that
		   // text, then the pre-discount total padded by the width of the price text.
		   PrinterBridge.SPPWrite(String.format("%s", bde.getQty()+bde.getUnit1()+
				   getSpace(bde.getPrice()+"",bde.getQty()+bde.getUnit1())+
				   getSpace(bde.getBeforeDiscountTotal()+"",bde.getPrice()+"")
				   +"\n").getBytes("GBK"));
		   
	   }
	   PrinterBridge.SPPWrite( String.format("━━━━━━━━━━━━━━━━\n").getBytes("GBK"));
	   PrinterBridge.SPPWrite(String.format("金额合计："+ BlueToothESCActivity.getOrderEntity(this.activity).getTotal() +"\n"
		   ).getBytes("GBK"));
	   PrinterBridge.SPPWrite(String.format("收款账户：%s\n", BlueToothESCActivity.getOrderEntity(this.activity).getAfullname()
	  		   ).getBytes("GBK"));
	   PrinterBridge.SPPWrite(String.format("收款金额："+ BlueToothESCActivity.getOrderEntity(this.activity).getaTotal()+"\n"
	  		   ).getBytes("GBK"));
	   PrinterBridge.SPPWrite(String.format("折    让："+ BlueToothESCActivity.getOrderEntity(this.activity).getChangeTotal()+"\n"
	  		   ).getBytes("GBK"));
	   
	   PrinterBridge.SPPWrite(String.format("\n").getBytes("GBK"));
	   PrinterBridge.SPPWrite(String.format("感谢惠顾！").getBytes("GBK"));
	   
	   
	   PrinterBridge.SPPWrite("\n\n\n\n".getBytes("GBK"));
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} finally {
		// Reached on every path once the printer has been opened.
		PrinterBridge.SPPClose();
	}
    
    // Once the printer has opened, null is returned here, including after an encoding exception,
    // and onPostExecute shows the finished-print message.
    result = null;
    return result;
  }
	// 按 qtyInput 的长度在 price 前补空格对齐
	public String getSpace(String price,String qtyInput ){
		String qty_tab;
		// Lengths 1 to 4 fall through to nine spaces, and each extra character removes one space,
		// down to three spaces for lengths of 10 or more. For example, qtyInput "12" puts nine
		// spaces before the price.
		switch (qtyInput.length()){
            case 1:

            case 2:

            case 3:

            case 4:
            	qty_tab = "         ";break;
            case 5:
            	qty_tab = "        ";break;
            case 6:
            	qty_tab = "       ";break;
            case 7:
            	qty_tab = "      ";break;
            case 8:
            	qty_tab = "     ";break;
            case 9:
            	qty_tab = "    ";break;
        	default:
        		qty_tab = "   ";break;
		}
		return qty_tab + price;
	}
  @Override
  protected void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    // The only non-null result is the Boolean false from a failed open, which shows
    // PrinterBridge's error message; 1 is Toast.LENGTH_LONG.
    if (result != null)
    {
    	Toast.makeText(this.activity, PrinterBridge.errorMessage, 1).show();
    }else{
    	Toast.makeText(this.activity, R.string.printOver, 1).show();
    }
    this.activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
  }

  @Override
  protected void onPreExecute()
  {
    this.activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
    super.onPreExecute();
  }
}
