/*
 * Shows a short Toast with the message, in the given context.
 */
package com.belviren.recipe.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示；type 为提示类型：0 成功，-1 失败，-2 警告
 */
public class ToastUtils {
    public static void showToast(int type, Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
