// Stand-in for NewbieGuide's view highlight (com.github.huburt-Hu:NewbieGuide), which no registry
// here serves: a highlight over a view, in a shape, with an optional guide layout beside it.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighlightView implements HighLight {

    private final View view;
    private final Shape shape;
    private final int round;
    private final RelativeGuide relativeGuide;

    public HighlightView(View view, Shape shape, int round, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.relativeGuide = relativeGuide;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View target) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    @Override
    public float getRadius() {
        return Math.max(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    @Override
    public int getRound() {
        return round;
    }

    @Override
    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
