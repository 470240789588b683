/*
 * show, showToast and showShort all give the same short toast on the application context. Called
 * off the main thread, the toast is posted to a handler on the main looper.
 */
package toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/** Short toasts from anywhere: shown on the main thread, empty texts are skipped. */
public class ToastUtils2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils2() {
    }

    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void showToast(CharSequence text) {
        showShort(text);
    }

    public static void showShort(final CharSequence text) {
        // Null and "" are both skipped, so no blank toast appears.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown at once instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
