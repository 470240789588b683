// Stand-in for NewbieGuide's highlight (com.github.huburt-Hu:NewbieGuide), which no registry here
// serves: a place on screen the guide leaves uncovered.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /** The highlighted area in the coordinates of {@code target} (the guide layout). */
    RectF getRectF(View target);

    float getRadius();

    int getRound();

    RelativeGuide getRelativeGuide();
}
