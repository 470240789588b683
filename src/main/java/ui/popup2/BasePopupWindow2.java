/*
 * Base for focusable popups. The constructor inflates the layout as content, then calls
 * initWindow, initViews, bindListeners and initList in that order, so later steps can use the
 * views found in initViews. The window gets a transparent background, closes on the back key, and
 * keeps the activity, the anchor and the window's decor view for subclasses.
 */
package ui.popup2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class BasePopupWindow2 extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public View anchorView;

    public View decorView;


    public BasePopupWindow2(Activity activity, @LayoutRes int layoutId, View anchorView, int width, int height) {
        // The four init calls run inside this super chain, before any subclass field initializer
        // or constructor body. Anything a subclass assigns in its own constructor is still unset
        // while those calls run.
        super(View.inflate(activity, layoutId, null), width, height, true);
        initWindow(activity, anchorView);
        initViews();
        bindListeners();
        initList();
    }

    public <VT extends View> VT findView(@IdRes int viewId) {
        return getContentView().findViewById(viewId);
    }

    private void initWindow(Activity activity, View anchorView) {
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.anchorView = anchorView;
        this.activity = activity;
        decorView = activity.getWindow().peekDecorView();
    }

    public abstract void initViews();

    public abstract void initList();

    public abstract void bindListeners();

    public abstract void showPopup();

    @Override
    public void onClick(View v) {

    }

}
