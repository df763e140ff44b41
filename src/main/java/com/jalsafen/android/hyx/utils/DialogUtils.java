/*
 * Builds and shows the app's common AlertDialog variants: a titled message with one or two
 * buttons, a circular progress dialog, a text input dialog, a date picker, and plain or
 * bottom-anchored item lists. Each method creates its dialog, wires clicks to the caller's
 * listeners and shows it right away. Most methods return without showing anything when the
 * activity is finishing; the progress, input and date picker dialogs do not check this.
 */
package com.jalsafen.android.hyx.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomEditText;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class DialogUtils {

    /**
     * 提示
     */
    public static AlertDialog showConfirmDialog(final Activity activity, final String message, DialogInterface.OnClickListener conFirmListener) {
        // Returns null instead of a dialog when the activity is finishing, so callers must
        // null-check the result. The dialog is not cancelable, so only its OK button, which runs
        // conFirmListener, closes it.
        if (activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, conFirmListener);
        return builder.show();
    }

    /**
     * Shows a cancelable dialog holding the circular progress layout; a null message keeps
     * whatever text the layout defines. The caller owns the returned dialog and must dismiss it
     * when the work ends.
     */
    public static AlertDialog showProgressDialog(Activity context, String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_circular_progressbar, null);
        if (message != null) {
            ((TextView) view.findViewById(R.id.progressbar_msg)).setText(message);
        }
        //设置对话框部分属性
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        //设置对话框部分属性
        builder.setCancelable(true);
        AlertDialog progressDialog = builder.create();
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 账号修改,反馈时弹出的dialog
     */
    public static AlertDialog showAccountInputDialog(Activity context, String title, String content, int width, int inputType, final View.OnClickListener listener) {
        // The confirm handler passes the trimmed text to listener by storing it as the tag of the
        // clicked confirm view, so the listener reads it with getTag().
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_account_input, null);
        final CustomEditText contentEditText = (CustomEditText) v.findViewById(R.id.input_content);
        CustomTextView titleTextView = (CustomTextView) v.findViewById(R.id.input_title);
        final CustomTextView conFirmTxt = (CustomTextView) v.findViewById(R.id.confirm);
        CustomTextView cancelTxt = (CustomTextView) v.findViewById(R.id.cancel);
        titleTextView.setText(title);
        contentEditText.setInputType(inputType);
        contentEditText.setMinLines(3);
        contentEditText.setText(content);
        AlertDialog.Builder accountInputBuilder = new AlertDialog.Builder(context, R.style.AccountInputDialog);
        accountInputBuilder.setView(v);
        accountInputBuilder.setCancelable(true);
        final AlertDialog dialog = accountInputBuilder.create();
        cancelTxt.setOnClickListener(v1 -> dialog.dismiss());
        conFirmTxt.setOnClickListener(v12 -> {
            // The dialog is dismissed before validation, so rejected input closes it too and the
            // user has to open it again.
            dialog.dismiss();
            String contentStr = contentEditText.getText().toString().trim();
            //手机号过滤输入内容
            if (inputType == InputType.TYPE_CLASS_NUMBER) {
                if (!TextUtils.isEmpty(contentStr) && !CommonUtils.isNumeric(contentStr)) {
                    Toast.makeText(context, "输入内容不正确,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            v12.setTag(contentStr);
            listener.onClick(v12);
        });
        dialog.show();
        return dialog;
    }

    /**
     * 普通dialog使用
     */
    public static void showMessageDialog(Activity activity, final String message) {
        // A non-cancelable notice whose OK button only dismisses it.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Each button runs its listener and then closes the dialog; the dialog cannot be dismissed any
     * other way.
     */
    public static void showTwoButtonDialog(Activity activity, final String message, DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener cancelListener) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, conFirmListener);
        builder.setNegativeButton(R.string.dialog_cancel, cancelListener);
        builder.show();
    }

    /**
     * 日期选择框
     */
    public static void showDatePickerDialog(Activity activity, String message, final View.OnClickListener conFirmListener, int year, int month, int day) {
        //实例化
        final DatePickerDialog dpd = new DatePickerDialog(activity, R.style.DatePickerDialogTheme, null, year, month, day);
        // No date-set listener is given to the constructor, so the chosen date reaches the caller
        // only through the positive button below. The month follows DatePickerDialog's zero-based
        // convention, so March is 2.
        dpd.setTitle(message);
        dpd.setCancelable(false);
        dpd.setCanceledOnTouchOutside(false);
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确认", (dialogInterface, i) -> {
            DatePicker datePicker = dpd.getDatePicker();
            // The DatePicker itself is passed as the clicked view, so the listener can read
            // getYear(), getMonth() and getDayOfMonth() from it.
            conFirmListener.onClick(datePicker);
            dialogInterface.dismiss();
        });
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialogInterface, i) -> dialogInterface.dismiss());

        //显示
        dpd.show();
    }

    /**
     * 自定义按钮文字的两按钮对话框
     */
    public static void showCustomTwoButtonDialog(Activity activity, final String message, String confirmText, String cancelText, DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener cancelListener) {
        // Works like showTwoButtonDialog, but the caller supplies the button labels instead of the
        // string resources.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(confirmText, conFirmListener);
        builder.setNegativeButton(cancelText, cancelListener);
        builder.show();
    }

    /**
     * dialog弹框
     */
    public static void showListDialog(Activity activity, String title, String[] textList, DialogInterface.OnClickListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // A null listener is tolerated; picking an item then only closes the list.
        builder.setItems(textList, (dialogInterface, i) -> {
            if (listener != null) {
                listener.onClick(dialogInterface, i);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * dialog弹框
     */
    public static void showBottomListDialog(Activity activity, String title, String[] textList, DialogInterface.OnClickListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        // The layout must hold a CardView tagged "0", "1" and so on for every index of textList,
        // each with a TextView as its first child; a missing tag makes findViewWithTag return null
        // and the cast view fail on use.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_single_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.FullScreenDialogTheme);
        builder.setView(v);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        //TextView
        for (int i = 0; i < textList.length; i++) {
            CardView cardView = (CardView) v.findViewWithTag(i + "");
            TextView contentView = (TextView) cardView.getChildAt(0);
            contentView.setText(textList[i]);
            cardView.setOnClickListener(v1 -> {
                if (listener != null) {
                    // The tag string is parsed back into the item index, e.g. tag "2" reports
                    // which = 2. The dialog is not dismissed here and is not cancelable, so the
                    // listener must close it.
                    listener.onClick(dialog, Integer.parseInt(String.valueOf(v1.getTag())));
                }
            });
        }
        dialog.show();
        //设置对话框的大小
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Window sizing runs after show(): the dialog spans the full screen width, sits at the
        // bottom, has a transparent background and has no decor padding.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
