/*
 * Wraps Android debug logging and short toast messages in static helpers, so callers need no
 * instance.
 */
package com.alvemex.zilla.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Logger {
    public static void doLog(String TAG, String message) {
        Log.d(TAG, message);
    }

    public static void doToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
