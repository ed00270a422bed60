/*
 * Non-cancelable spinner progress dialog that, when shown, swaps the default body for a custom
 * layout with a rotating image and a hint text. The message is kept in a field rather than handed
 * to the base dialog, and show copies it into that layout.
 */
package unnamed;

import com.pribelix.qd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @ClassName: LoadingDialog2
 * @Description: (修改成自己动画的等待窗口类)
 * 
 */
public class LoadingDialog2 extends ProgressDialog
{

	private Context context;

	private LayoutInflater inflater;

	private String message = "";

	public LoadingDialog2(Context context)
	{
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// 设置样式为圆圈
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setMessage(this.context.getString(R.string.Msg_taskinput_datadownload_tips));
		this.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		this.setCancelable(false);
	}

	/**
	 * Overrides the base setMessage without calling it, so the text appears only through show, and
	 * a call made after show does not change the visible text.
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	@Override
	public void show()
	{
		super.show();
		// The layout is inflated after super.show so it replaces the body the base dialog built;
		// each show inflates a fresh copy.
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.loading_dialog2, null);
		setContentView(ll);
		ImageView iv_loading = (ImageView) ll.findViewById(R.id.img_hint);
		ViewUtils.setLoadingImageAnimation(iv_loading);
		TextView tv_loading = (TextView) ll.findViewById(R.id.tv_hint);
        tv_loading.setText(message);
	}

}
