/*
 * An EditText meant to sit inside a scrolling parent. While its own text is scrolled away from the
 * top and bottom, it stops the parent from intercepting touches so that it can scroll itself. Once
 * its scroll position reaches 0 or scrollRange, it lets the parent intercept again and cancels the
 * rest of the current gesture for itself. Each new ACTION_DOWN clears that state. It also reports
 * a back-key release, before the IME handles it, to an optional listener.
 */
package com.galbelix.catcheye.ui.dialog.inputmsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galbelix.catcheye.widget.ListenerEditText;

@SuppressLint("AppCompatCustomView")
public class ScrollViewEditText extends EditText {

    public interface KeyBackListener {
        void onKeyBack(int keyCode, KeyEvent event);
    }

    private int scrollRange;
    /**
     * Set by onScrollChanged and cleared on each ACTION_DOWN, so it holds for at most one gesture.
     */
    private boolean atEdge = false; // 是否已经处于内容的顶部或底部
    public ListenerEditText.OnKeyBoardHideListener keyBoardHideListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            atEdge = false;
        }
        // After an edge is reached, every later event in the gesture reaches super as
        // ACTION_CANCEL, so this view stops handling the gesture.
        if (atEdge) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the release of the back key is reported. It returns false so the key still goes
            // on to the IME. Presses go to super.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(keyBoardHideListener!=null){
                    keyBoardHideListener.onKeyBoardHide(keyCode, event);
                }
                return false;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }


    public ScrollViewEditText(Context context) {
        super(context);
        init();
    }

    public ScrollViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * 测量文本块的总高度，这样我们就知道了最大滚动范围
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a text layout 500 px tall, top and bottom padding of 20 px each, and a view 200
        // px tall give a range of 500 + 20 + 20 - 200 = 340. Text that fits inside the view gives
        // a range of 0 or less.
        scrollRange = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
    }

    /**
     * 监听内容滚动
     * 如果滚动条滚动到顶部或底部，请停止处理事件
     */
    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // The check needs exact equality. A scroll back to 0 counts as an edge just as reaching
        // the bottom does.
        if (vert == scrollRange || vert == 0) {
            // 允许父控件拦截touch事件
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }

    /**
     * 内容未滚动到顶部或底部时，禁止父控件拦截事件，由自身处理滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean r = super.onTouchEvent(event);
        // if set true, see {@link ScrollViewEditText.dispatchTouchEvent()}
        if (!atEdge) {
            // Runs after super has handled the event, and the result from super is returned
            // unchanged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return r;
    }
    public void setOnKeyBoardHideListener(ListenerEditText.OnKeyBoardHideListener keyBoardHideListener){
        this.keyBoardHideListener = keyBoardHideListener;
    }
}
