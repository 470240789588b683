/*
 * Hosts an optional caller view inside a shared root layout as a centred, full-width dialog, and
 * more views can be added to the same inner layout later. The constructor inflates and sets the
 * content right away, before show is called. Touch dispatch hides the soft keyboard when a press
 * starts outside the focused EditText.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galbelix.catcheye.R;

public class ContentDialog extends Dialog {


    private LinearLayout contentLayout;
    private Context context;
    /**
     * Set during construction and may be null; setDimAmount checks it before use.
     */
    public Window window;

    public ContentDialog(Context context) {
        // Delegates with no inner view; the second assignment stores the same context again.
        this(context, null);
        this.context = context;
    }

    public ContentDialog(Context context, View view) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initDialog(context, view);
    }

    private void initDialog(Context context, View view) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_root_layout, null);
        contentLayout = (LinearLayout) layoutView.findViewById(R.id.dialog_content_layout);
        if (view != null) {
            contentLayout.addView(view);
        }
        setContentView(layoutView);

        //设置window属性
        window = getWindow();
        if(window != null) {
            window.getDecorView().setPadding(0,0, 0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Sets the width on the window's current attributes, which are then reapplied together
            // with centre gravity.
            window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Adds into the inner content layout rather than the dialog root; it has no effect if the
     * layout was not found.
     */
    public void addContentView(View view) {
        if (contentLayout != null) {
            contentLayout.addView(view);
        }
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }


    /**
     * Returns true only when the focused view is an EditText and the press falls outside its
     * bounds in window coordinates. Presses exactly on an edge count as outside, and a null or
     * non-EditText view gives false.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 用于设置 点击外部区域 关闭Dialog事件的装饰之“遮罩”的透明度
     */
    public void setDimAmount(float amount) {
        if(window != null){
            window.setDimAmount(amount);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and that event then goes through the normal
        // dialog dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        try {
            // Other actions go straight to the window. If the window does not consume them, or
            // throws, they fall through to onTouchEvent.
            if (getWindow() != null && getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
        }

        return onTouchEvent(ev);
    }
}
