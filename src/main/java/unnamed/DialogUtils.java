/*
 * Static helpers that build and show Android dialogs, pickers and toasts. Buttons are added to an
 * already created AlertDialog or ProgressDialog through setButton, labelled either by a string
 * resource id resolved with getString or by a literal string. Overloads without a listener attach
 * a new DismissDialogListener. creatDialog builds alert dialogs that cannot be cancelled, while
 * the titled creatProgressDialog overloads all end in the String, String version. Date and time
 * pickers send their results through a fresh DateTimePickerHolder that forwards them to the
 * caller's callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 提示对话框
 */
public class DialogUtils {

    /**
     * Builds a new listener on every call, so no listener instance is shared between buttons or
     * dialogs.
     */
    private static DialogInterface.OnClickListener defaultClickListener() {
        return new DismissDialogListener();
    }

    /**
     * 添加按钮
     *
     * @param whichButton 按钮的类型
     * @param buttonName  按钮的显示名称
     */
    public static void addDialogButton(Dialog dialog, int whichButton,
                                       int buttonName) {
        ((AlertDialog)
                dialog).setButton(whichButton, getString(dialog.getContext(), buttonName),
                defaultClickListener());
    }

    /**
     * 添加按钮
     *
     * @param whichButton 按钮的类型
     * @param buttonName  按钮的显示名称
     */
    public static void addDialogButton(Dialog dialog, int whichButton,
                                       int buttonName, DialogInterface.OnClickListener listener) {
        ((AlertDialog)
                dialog).setButton(whichButton, getString(dialog.getContext(), buttonName), listener);
    }


    /**
     * 添加按钮
     *
     * @param whichButton 按钮的类型
     * @param buttonName  按钮的显示名称
     */
    public static void addDialogButton(Dialog dialog, int whichButton,
                                       String buttonName) {
        ((AlertDialog) dialog).setButton(whichButton, buttonName, defaultClickListener());
    }

    /**
     * 添加按钮
     *
     * @param whichButton 按钮的类型
     * @param buttonName  按钮的显示名称
     */
    public static void addDialogButton(Dialog dialog, int whichButton,
                                       String buttonName, DialogInterface.OnClickListener listener) {
        ((AlertDialog) dialog).setButton(whichButton, buttonName, listener);
    }

    /**
     * The dialog must be an AlertDialog because it is cast before each setButton. Arrays pair up
     * by index: whichButtons[i] gets the label from buttonNames[i]. One listener receives every
     * click and can tell the buttons apart by its which argument.
     */
    public static void addDialogButtons(Dialog dialog, int[] whichButtons,
                                        int[] buttonNames, DialogInterface.OnClickListener listener) {

        // A null whichButtons array leaves the dialog unchanged.
        if (whichButtons != null) {

            // The number of buttons comes from buttonNames, so whichButtons needs at least as many
            // entries.
            for (int i = 0; i < buttonNames.length; i++) {
                ((AlertDialog) dialog).setButton(whichButtons[i],
                        getString(dialog.getContext(), buttonNames[i]), listener);
            }
        }
    }


    /**
     * Uses the same index pairing as the resource-id version, but the labels are used as given
     * with no Resources lookup.
     */
    public static void addDialogButtons(Dialog dialog, int[] whichButtons, String[] buttonNames,
                                        DialogInterface.OnClickListener listener) {

        if (whichButtons != null) {

            for (int i = 0; i < buttonNames.length; i++) {
                ((AlertDialog) dialog).setButton(whichButtons[i],
                        buttonNames[i], listener);
            }
        }

    }

    /**
     * Unlike addDialogButton, the label comes before the button type in this argument list.
     */
    public static void addProgressDialogButton(ProgressDialog dialog,
                                               int buttonName, int whichButton) {

        dialog.setButton(whichButton, getString(dialog.getContext(), buttonName),
                defaultClickListener());
    }

    public static void addProgressDialogButton(ProgressDialog dialog,
                                               String buttonName, int whichButton) {

        dialog.setButton(whichButton, buttonName, defaultClickListener());
    }

    /**
     * The loop length comes from whichButtons here, so buttonNames needs at least that many
     * entries. The single listener is shared by all the buttons.
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
                                                int[] whichButtons, int[] buttonNames, DialogInterface.OnClickListener listener) {

        if (whichButtons != null) {

            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i],
                        getString(dialog.getContext(), buttonNames[i]),
                        listener);
            }
        }
    }

    /**
     * Each button gets its own listener from listeners[i]. If whichButtons or listeners is null,
     * no button is added.
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
                                                int[] whichButtons, int[] buttonNames, DialogInterface.OnClickListener[] listeners) {

        if (whichButtons != null && listeners != null) {

            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i],
                        getString(dialog.getContext(), buttonNames[i]),
                        listeners[i]);
            }
        }
    }

    public static void addProgressDialogButtons(ProgressDialog dialog,
                                                int[] whichButtons, String[] buttonNames, DialogInterface.OnClickListener listener) {

        if (whichButtons != null) {

            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i],
                        buttonNames[i], listener);
            }
        }
    }


    /**
     * Works like the resource-id version with per-button listeners, but takes literal labels.
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
                                                int[] whichButtons, String[] buttonNames, DialogInterface.OnClickListener[] listeners) {

        if (whichButtons != null && listeners != null) {

            for (int i = 0; i < whichButtons.length; i++) {
                dialog.setButton(whichButtons[i],
                        buttonNames[i], listeners[i]);
            }
        }
    }


    /**
     * Title and message are both resolved from resource ids. setCancelable(false) stops the back
     * key from dismissing the dialog, so the caller must add a button or dismiss it in code.
     */
    public static Dialog creatDialog(Context context, int title, int message) {

        return new AlertDialog.Builder(context)
                .setTitle(
                        DialogUtils.getString(context, title))
                .setMessage(
                        DialogUtils.getString(context, message))
                .setCancelable(false)
                .create();
    }

    public static Dialog creatDialog(Context context, int title, String message) {
        return new AlertDialog.Builder(context).setTitle(getString(context, title)).setMessage(message)
                .setCancelable(false)
                .create();
    }

    /**
     * Also sets the given view as the dialog's custom content, next to the message.
     */
    public static Dialog creatDialog(Context context, int title, String message, View view) {
        return new AlertDialog.Builder(context).setTitle(getString(context, title)).setMessage(message)
                .setView(view).setCancelable(false)
                .create();
    }

    public static Dialog creatDialog(Context context, String title, int message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(getString(context, message))
                .setCancelable(false)
                .create();
    }

    public static Dialog creatDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false)
                .create();
    }

    /**
     * Returns a bare ProgressDialog with no title, message or key handling; the titled overloads
     * build on it.
     */
    public static ProgressDialog creatProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    /**
     * Both ids are resolved here and passed on, so every titled progress dialog gets its setup
     * from the String, String overload.
     */
    public static ProgressDialog creatProgressDialog(Context context, int title, int message) {
        return creatProgressDialog(context, DialogUtils.getString(context, title), context
                .getResources().getString(message));
    }

    public static ProgressDialog creatProgressDialog(Context context, int title, String message) {
        return creatProgressDialog(context, DialogUtils.getString(context, title), message);
    }


    /**
     * Unlike creatDialog, this dialog can be cancelled, and its key presses go to a
     * SearchKeyListener.
     */
    public static ProgressDialog creatProgressDialog(Context context, String title, String message) {

        ProgressDialog progressDialog = creatProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setOnKeyListener(new SearchKeyListener());
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    /**
     * An id that is not a string resource makes Resources.getString throw
     * Resources.NotFoundException.
     */
    public static String getString(Context context, int rid) {
        return context.getResources().getString(rid);
    }

    /**
     * month goes straight to DatePickerDialog, which counts from 0, so January is 0. The holder
     * passes the chosen date on to dateListener through its dateSetListener, and the dialog is
     * shown at once.
     */
    public static void showDateDialog(Context context, DateDialogCallback dateListener,
                                      int year, int month, int day) {
        DateTimePickerHolder holder = new DateTimePickerHolder();
        holder.setDateInterface(dateListener);
        new DatePickerDialog(context, holder.dateSetListener,
                year, month, day).show();
    }

    /**
     * Follows the same pattern as showDateDialog: the holder passes the chosen time on to the
     * callback, and is24HourView sets the picker's clock style.
     */
    public static void showTimeDialog(Context context, TimeSetCallback NewTimeSetListener,
                                      int hourOfDay, int minute, boolean is24HourView) {
        DateTimePickerHolder holder = new DateTimePickerHolder();
        holder.setTimeInterface(NewTimeSetListener);
        new TimePickerDialog(context, holder.timeSetListener,
                hourOfDay, minute, is24HourView).show();
    }


    /**
     * Short-duration toast taken from a string resource id.
     */
    public static void showToasShort(Context context, int msgId) {
        showToast(context, msgId, Toast.LENGTH_SHORT);
    }

    public static void showToasShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }


    /**
     * show_how_long should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG, as the wrappers pass.
     */
    public static void showToast(Context context, int msgId, int show_how_long) {
        Toast.makeText(context, msgId, show_how_long).show();
    }

    public static void showToast(Context context, String msg, int show_how_long) {
        Toast.makeText(context, msg, show_how_long).show();
    }

    /**
     * Long-duration toast taken from a string resource id.
     */
    public static void showToastLong(Context context, int msgId) {
        showToast(context, msgId, Toast.LENGTH_LONG);
    }


    public static void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }
}
