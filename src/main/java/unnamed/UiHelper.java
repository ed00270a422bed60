/*
 * Static helpers that build alert and progress dialogs, add their buttons, open date and time
 * pickers and show toasts. Button helpers without a listener attach a fresh dismiss listener, the
 * progress dialog overloads funnel into the (Context, String, String) version, and resource ids
 * become text through getString. Alert dialogs built here cannot be cancelled, progress dialogs
 * can.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

public class UiHelper {
    /**
     * Each call returns a new DismissClickListener, used by every button helper that takes no
     * listener.
     */
    private static DialogInterface.OnClickListener createDismissListener() {
        return new DismissClickListener();
    }

    /**
     * The dialog must be an AlertDialog, or the cast throws ClassCastException; this holds for
     * every addDialogButton and addDialogButtons overload.
     */
    public static void addDialogButton(Dialog dialog, int whichButton, int textResId) {
        ((AlertDialog) dialog).setButton(whichButton, getString(dialog.getContext(), textResId), createDismissListener());
    }

    public static void addDialogButton(Dialog dialog, int whichButton, int textResId, DialogInterface.OnClickListener listener) {
        ((AlertDialog) dialog).setButton(whichButton, getString(dialog.getContext(), textResId), listener);
    }

    public static void addDialogButton(Dialog dialog, int whichButton, String text) {
        ((AlertDialog) dialog).setButton(whichButton, text, createDismissListener());
    }

    public static void addDialogButton(Dialog dialog, int whichButton, String text, DialogInterface.OnClickListener listener) {
        ((AlertDialog) dialog).setButton(whichButton, text, listener);
    }

    /**
     * The loop runs over textResIds, so whichButtons needs at least that many entries; a null
     * whichButtons adds nothing, while a null textResIds throws.
     */
    public static void addDialogButtons(Dialog dialog, int[] whichButtons, int[] textResIds, DialogInterface.OnClickListener listener) {
        if (whichButtons != null) {
            for (int i = 0; i < textResIds.length; i++)
                ((AlertDialog) dialog).setButton(whichButtons[i], getString(dialog.getContext(), textResIds[i]), listener);
        }
    }

    /**
     * Same length rule with texts driving the loop; all buttons share the one listener.
     */
    public static void addDialogButtons(Dialog dialog, int[] whichButtons, String[] texts, DialogInterface.OnClickListener listener) {
        if (whichButtons != null)
            for (int i = 0; i < texts.length; i++)
                ((AlertDialog) dialog).setButton(whichButtons[i], texts[i], listener);
    }

    public static void addProgressDialogButton(ProgressDialog progressDialog, int textResId, int whichButton) {
        progressDialog.setButton(whichButton, getString(progressDialog.getContext(), textResId), createDismissListener());
    }

    public static void addProgressDialogButton(ProgressDialog progressDialog, String text, int whichButton) {
        progressDialog.setButton(whichButton, text, createDismissListener());
    }

    /**
     * Here whichButtons drives the loop, so textResIds must be at least as long; e.g. two buttons
     * with one text id throws ArrayIndexOutOfBoundsException.
     */
    public static void addProgressDialogButtons(ProgressDialog progressDialog, int[] whichButtons, int[] textResIds, DialogInterface.OnClickListener listener) {
        if (whichButtons != null)
            for (int i = 0; i < whichButtons.length; i++)
                progressDialog.setButton(whichButtons[i], getString(progressDialog.getContext(), textResIds[i]), listener);
    }

    /**
     * Button i gets listener i; nothing is added unless both whichButtons and listeners are
     * non-null.
     */
    public static void addProgressDialogButtons(ProgressDialog progressDialog, int[] whichButtons, int[] textResIds, DialogInterface.OnClickListener[] listeners) {
        if ((whichButtons != null) && (listeners != null))
            for (int i = 0; i < whichButtons.length; i++)
                progressDialog.setButton(whichButtons[i], getString(progressDialog.getContext(), textResIds[i]), listeners[i]);
    }

    public static void addProgressDialogButtons(ProgressDialog progressDialog, int[] whichButtons, String[] texts, DialogInterface.OnClickListener listener) {
        if (whichButtons != null)
            for (int i = 0; i < whichButtons.length; i++)
                progressDialog.setButton(whichButtons[i], texts[i], listener);
    }

    /**
     * Texts and listeners are indexed in step with whichButtons and must be at least as long.
     */
    public static void addProgressDialogButtons(ProgressDialog progressDialog, int[] whichButtons, String[] texts, DialogInterface.OnClickListener[] listeners) {
        if ((whichButtons != null) && (listeners != null))
            for (int i = 0; i < whichButtons.length; i++)
                progressDialog.setButton(whichButtons[i], texts[i], listeners[i]);
    }

    /**
     * Every creatDialog overload turns off cancelling, so the dialog stays until code dismisses
     * it, for instance from a button listener.
     */
    public static Dialog creatDialog(Context context, int titleResId, int messageResId) {
        return new AlertDialog.Builder(context).setTitle(getString(context, titleResId)).setMessage(getString(context, messageResId)).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context context, int titleResId, String message) {
        return new AlertDialog.Builder(context).setTitle(getString(context, titleResId)).setMessage(message).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context context, int titleResId, String message, View view) {
        return new AlertDialog.Builder(context).setTitle(getString(context, titleResId)).setMessage(message).setView(view).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context context, String title, int messageResId) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(getString(context, messageResId)).setCancelable(false).create();
    }

    public static Dialog creatDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false).create();
    }

    public static ProgressDialog creatProgressDialog(Context context)
    {
        return new ProgressDialog(context);
    }

    /**
     * Returns null when either id is 0 or negative, e.g. a message id of 0 gives null, so callers
     * must check before showing it.
     */
    public static ProgressDialog creatProgressDialog(Context context, int titleResId, int messageResId)
    {
        if ((titleResId <= 0) || (messageResId <= 0)) {
            return null;
        }
        return creatProgressDialog(context, getString(context, titleResId), context.getResources().getString(messageResId));
    }

    public static ProgressDialog creatProgressDialog(Context context, int titleResId, String message)
    {
        return creatProgressDialog(context, getString(context, titleResId), message);
    }

    /**
     * Base overload the others reach; it sets title and message and leaves the dialog cancelable.
     */
    public static ProgressDialog creatProgressDialog(Context context, String title, String message)
    {
        ProgressDialog progressDialog = creatProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    /**
     * Resolves a string resource through the context's Resources; most int-id overloads here go
     * through it.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * A new PickerHelper per call carries the listener; month follows DatePickerDialog's
     * zero-based months, so 0 is January.
     */
    public static void showDateDialog(Context context, DatePickerListener datePickerListener, int year, int month, int dayOfMonth) {
        PickerHelper pickerHelper = new PickerHelper();
        pickerHelper.setDateInterface(datePickerListener);
        new DatePickerDialog(context, pickerHelper.dateSetListener, year, month, dayOfMonth).show();
    }

    /**
     * Same pattern for time; is24HourView picks the 24-hour clock over AM/PM.
     */
    public static void showTimeDialog(Context context, TimeDialogCallback timeDialogCallback, int hourOfDay, int minute, boolean is24HourView) {
        PickerHelper pickerHelper = new PickerHelper();
        pickerHelper.setTimeInterface(timeDialogCallback);
        new TimePickerDialog(context, pickerHelper.timeSetListener, hourOfDay, minute, is24HourView).show();
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT.
     */
    public static void showToasShort(Context context, int textResId) {
        Toast.makeText(context, textResId, 0).show();
    }

    public static void showToasShort(Context context, String text) {
        Toast.makeText(context, text, 0).show();
    }

    /**
     * duration goes straight to Toast.makeText, so pass LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToast(Context context, int textResId, int duration) {
        Toast.makeText(context, textResId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG.
     */
    public static void showToastLong(Context context, int textResId) {
        Toast.makeText(context, textResId, 1).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, 1).show();
    }

    /**
     * Formats the formatResId string with the two resolved strings as first and second arguments,
     * e.g. "%1$s: %2$s" with "Stock" and "Low" gives "Stock: Low"; despite the name it uses
     * duration 1, the long toast.
     */
    public static void showToastShort(Context context, int firstResId, int secondResId, int formatResId) {
        Resources resources = context.getResources();
        String first = resources.getString(firstResId);
        String second = resources.getString(secondResId);
        Toast.makeText(context, String.format(resources.getString(formatResId), new Object[] { first, second }), 1).show();
    }
}
