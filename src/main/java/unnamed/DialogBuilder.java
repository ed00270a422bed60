/*
 * Collects dialog settings through chained setters that return the builder. create() then builds a
 * KeyBackDialog from the fmt_dialog layout using the values held at that moment, so every setter
 * must be called before create. Each button appears only when its text is set and gets a click
 * handler only when a listener is also set. The negative listener also serves as the back-key
 * listener.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelix.qd.util.barcode.common.base.Config;

public class DialogBuilder {
	private Context context;

	private String title;

	private String message;

	private String positiveText;

	private String negativeText;

	private View bodyView;

	private int icon;

	Boolean cancelable = true;

	DialogInterface.OnClickListener positiveListener;

	DialogInterface.OnClickListener negativeListener;

	/**
	 * The context creates the dialog and resolves the string resource ids passed to the int-taking
	 * setters.
	 */
	public DialogBuilder(Context context) {
		this.context = context;
	}

	public KeyBackDialog create() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final KeyBackDialog dialog = new KeyBackDialog(context,
				R.style.dialog_message);
		dialog.setContentView(R.layout.fmt_dialog);
		WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
		// Width is 90% of Config.mode, truncated to an int; a mode of 720 gives 648.
		lay.width = (int) (Config.mode * 0.9);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		Button positiveButton = null;
		Button negativeButton = null;
		int btNum = 0;
		if (positiveText != null) {
			btNum++;
			positiveButton = ((Button) dialog.findViewById(R.id.buttonPositive));
			positiveButton.setText(positiveText);
			if (this.positiveListener != null) {
				(dialog.findViewById(R.id.buttonPositive))
						.setOnClickListener(new PositiveButtonListener(this,
								dialog));
			}
		} else {
			dialog.findViewById(R.id.buttonPositive).setVisibility(View.GONE);
		}

		if (negativeText != null) {
			btNum++;
			negativeButton = ((Button) dialog.findViewById(R.id.buttonNegative));
			negativeButton.setText(negativeText);
			if (this.negativeListener != null) {
				// When negative text is set but its listener is null, this call is skipped and the
				// dialog's back-key listener is left as KeyBackDialog set it.
				dialog.setKeyBackListener(negativeListener);
				(dialog.findViewById(R.id.buttonNegative))
						.setOnClickListener(new NegativeButtonListener(this,
								dialog));
			}
		} else {
			// Without negative text, the back-key listener is explicitly cleared to null.
			dialog.setKeyBackListener(null);
			dialog.findViewById(R.id.buttonNegative).setVisibility(View.GONE);
		}

		if (btNum > 2) {
			if (positiveButton != null)
				positiveButton.setPadding(10, 0, 10, 0);
			if (negativeButton != null)
				negativeButton.setPadding(10, 0, 10, 0);
		}
		// The message wins: bodyView is used only when message is null, and it then replaces
		// everything in linearLayout2, filling it in both directions.
		if (message != null) {
			((TextView) dialog.findViewById(R.id.dialog_text))
					.setText(message);
		} else if (bodyView != null) {
			((LinearLayout) dialog.findViewById(R.id.linearLayout2))
					.removeAllViews();
			((LinearLayout) dialog.findViewById(R.id.linearLayout2)).addView(bodyView,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return dialog;
	}

	public DialogBuilder setBodyView(View contentView) {
		this.bodyView = contentView;
		return this;
	}

	public DialogBuilder setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public DialogBuilder setMessage(int message) {
		this.message = (String) context.getText(message);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setNegativeButton(int negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeText);
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(int positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveText);

		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}
	public DialogBuilder setPositiveButton(String positiveText,Boolean cancelable,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

}
