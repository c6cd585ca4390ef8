/*
 * Shows a short toast through the context that AppContext returns, so callers need no context of
 * their own.
 */
package unnamed;

import android.widget.Toast;

import com.belviren.recipe.AppContext;

/**
 * 短提示
 */
public class ToastHelper {
    public static void showShort(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
