/*
 * Logs a throwable at error level under tag "recipe", with its stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * 错误日志
 */
public class ErrorLogger {
    public static void printStackTrace(Throwable throwable) {
        Log.e("recipe", String.valueOf(throwable.getMessage()), throwable);
    }
}
