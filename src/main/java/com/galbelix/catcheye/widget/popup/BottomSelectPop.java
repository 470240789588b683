/*
 * Shows a bottom popup with two choice labels and a cancel label. builderView finds the three
 * labels in the content view that super(context) creates, clears their compound drawables and
 * wires the clicks. The top and bottom labels call the optional OnItemSelectListener before
 * dismissing, and cancel only dismisses. Callers can set the label texts and the listener at any
 * point after construction.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

public class BottomSelectPop extends BasePopupWindow {

    private OnItemSelectListener listener;
    private TextView tvTop;
    private TextView tvBottom;
    private TextView tvCancel;

    public BottomSelectPop(Context context) {
        super(context);
       builderView();
    }




    private void builderView() {
        tvTop = (TextView) findViewById(R.id.tv_pop_top);
        tvBottom = (TextView) findViewById(R.id.tv_pop_bottom);
        tvCancel = (TextView) findViewById(R.id.tv_pop_cancle);

        // Passing null for all four sides removes any drawables the layout puts on these two
        // labels.
        tvTop.setCompoundDrawables(null,null,null,null);
        tvBottom.setCompoundDrawables(null,null,null,null);

        tvTop.setOnClickListener(view -> {
            if(listener!=null){
                listener.onTopClick();
            }
            dismiss();
        });
        tvBottom.setOnClickListener(view -> {
            if(listener!=null){
                listener.onBottomClick();
            }
            dismiss();
        });
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });

    }

    public OnItemSelectListener getListener() {
        return listener;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_picker_select_layout);
    }

    /**
     * Writes to the labels found in builderView, so it can be called at any time after
     * construction.
     */
    public void setTexts(String top,String bottom){
        tvTop.setText(top);
        tvBottom.setText(bottom);
    }

    /**
     * Callbacks for the two choice labels, and the popup is dismissed after either one.
     */
    public interface OnItemSelectListener {
        void onTopClick();
        void onBottomClick();
    }
}
