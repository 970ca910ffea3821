/*
 * 支付流程用到的对话框：带一个"确定"按钮的提示框，以及进度框。
 */
package com.lanvaria.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogHelper {

    /**
     * Builds and shows the alert at once; the positive button labeled 确定 calls listener.
     */
    public static void showDialog(Context context, String title, String message, int icon,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        builder.show();
    }

    /**
     * The dialog has no title, can be cancelled, gets indeterminate as false, and is returned so
     * the caller can dismiss it.
     */
    public static ProgressDialog showProgress(Context context, String message) {
        return ProgressDialog.show(context, null, message, false, true);
    }
}
