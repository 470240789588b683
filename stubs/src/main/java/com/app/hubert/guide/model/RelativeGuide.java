// Stand-in for NewbieGuide's relative guide (com.github.huburt-Hu:NewbieGuide), which no registry
// here serves: a layout placed beside a highlight, on the side the gravity names (Gravity.LEFT,
// TOP, RIGHT or BOTTOM), {@code padding} pixels away from it.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the guide layout and positions it beside {@code rect} inside {@code parent}. */
    public View getGuideLayout(ViewGroup parent, RectF rect) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = parent.getWidth();
        int height = parent.getHeight();
        switch (gravity) {
            case Gravity.LEFT:
                params.gravity = Gravity.RIGHT;
                params.rightMargin = (int) (width - rect.left + padding);
                params.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) (height - rect.top + padding);
                params.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                params.leftMargin = (int) (rect.right + padding);
                params.topMargin = (int) rect.top;
                break;
            default:
                params.topMargin = (int) (rect.bottom + padding);
                params.leftMargin = (int) rect.left;
                break;
        }
        view.setLayoutParams(params);
        return view;
    }
}
