/*
 * Shows a view supplied by the caller as a banner at the top of the screen with no dim, and closes
 * it by itself after a delay. onCreate sets the content, styles the window and queues a dismiss
 * task on a Handler. Overriding dismiss removes that task, so a manual or Back-key close does not
 * leave it queued.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;

import common.ActivityStack;

public class AutoDismissDialog extends Dialog {

    private  Activity activity;
    private View contentView;
    /**
     * The 1500 default is always replaced, because the only constructor assigns this field.
     */
    private int durationMillis = 1500;//显示时常，单位毫秒
    private Handler handler;
    private Runnable dismissTask;


    public AutoDismissDialog(Activity activity, View contentView, int durationMillis) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.contentView = contentView;
        this.durationMillis = durationMillis;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        applyWindowStyle();
        dismissTask = new Runnable() {
            @Override
            public void run() {
                // Dismisses only if the host activity still exists and the dialog is still
                // showing, so a late task does nothing.
                if (activity != null && !activity.isDestroyed() && isShowing()) {
                    dismiss();
                }
            }
        };

        // Created in onCreate, so it posts to the looper of the thread that built the dialog.
        handler = new Handler();
        // The real delay is one second longer than durationMillis; for example, 1500 gives 2500
        // ms.
        handler.postDelayed(dismissTask, durationMillis + 1000);
    }

    private void applyWindowStyle() {
        Window dialogWindow = getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.top_dialog_show);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Assigning the flags replaces all earlier window flags. NOT_TOUCH_MODAL lets touches
        // outside the banner reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        if(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity){
            // When the top activity is ClubActivity, NOT_FOCUSABLE replaces NOT_TOUCH_MODAL, so
            // the banner never takes input focus there.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        dialogWindow.setGravity(Gravity.TOP);//显示在屏幕的顶部

        dialogWindow.setDimAmount(0.0f);

        dialogWindow.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false); // Dialog以外的地方不可Dismiss
        setCancelable(true); // 可以用Back键关闭Dialog
    }


}
