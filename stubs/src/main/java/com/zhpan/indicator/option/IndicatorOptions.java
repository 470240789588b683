// Stand-in for the pager indicator's options (com.github.zhpanvip:viewpagerindicator), which no
// registry here serves.
package com.zhpan.indicator.option;

public class IndicatorOptions {

    /** IndicatorStyle: CIRCLE 0, DASH 2, ROUND_RECT 4. */
    private int indicatorStyle;
    /** IndicatorSlideMode: NORMAL 0, SMOOTH 2, WORM 3, SCALE 4, COLOR 5. */
    private int slideMode;
    private int pageSize;
    private int normalSliderColor = 0x8C18171C;
    private int checkedSliderColor = 0x8C6C6D72;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderGap;
    private float sliderHeight;

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    /**
     * The mode is kept, but nothing in this stub reads it, so every mode draws alike; in the
     * library it chooses how the checked slider animates between pages.
     */
    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setSliderColor(int normalColor, int selectedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = selectedColor;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public float getSliderHeight() {
        return sliderHeight > 0 ? sliderHeight : normalSliderWidth / 2;
    }
}
