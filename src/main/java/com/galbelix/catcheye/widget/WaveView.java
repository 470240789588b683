/*
 * Draws expanding, fading circles around the view's centre. While running, waveRunnable adds a
 * Ripple every speed milliseconds, and each Ripple derives its radius and alpha from its age over
 * duration milliseconds. onDraw paints the live ripples and redraws every 10 ms until none remain.
 * Sizes and colour come from styled attributes and can be changed later through setters, and
 * onWindowFocusChanged shrinks maxRadius to fit the view.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.galbelix.catcheye.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.DimenUtils;

public class WaveView extends View {

    private Paint paint; //画笔
    private boolean running = false; // 是否正在运行
    private int color; //圆圈颜色
    private Integer maxRadius; //涟漪最大半径
    private int coreRadius; //核心半径
    /**
     * Lifetime of one ripple in ms, while speed is the gap in ms between new ripples. With 2000
     * and 800, up to three ripples (started at 0, 800 and 1600 ms) are visible at once.
     */
    private long duration = 2000; //涟漪扩散时间
    private int speed = 800; //扩散速度

    private int circleStrokeWidth; //圆圈宽度
    private Interpolator interpolator = new LinearInterpolator(); //插值器
    private List<Ripple> ripples = new ArrayList<>(); //存储涟漪的队列
    private long lastWaveTime; //最后创建涟漪的时间

    //涟漪实体类
    public class Ripple {

        /**
         * Taken at construction, so age counts from the moment addRipple creates the ripple.
         */
        private long startTime = System.currentTimeMillis(); //涟漪开始时间

        //获取透明度
        public int getAlpha() {
            // Example with the linear default and duration 2000: at 500 ms timePercent is 0.25 and
            // the alpha is (int)(255 * 0.75) = 191, falling to 0 at 2000 ms.
            float timePercent = (System.currentTimeMillis() - startTime) * 1.0f / duration;//时间流逝的百分比
            float alphaPercent = 1.0f - interpolator.getInterpolation(timePercent);
            if (alphaPercent < 0) {//透明度[0,1]
                alphaPercent = 0;
            } else if (alphaPercent > 1) {
                alphaPercent = 1;
            }
            return (int) (255 * alphaPercent);
        }

        //获取半径
        public float getRadius() {
            // Clamped before and after interpolation, so the radius stays between coreRadius and
            // maxRadius. Example with core 50 px, max 100 px and duration 2000: at 500 ms it is 50
            // + 50 * 0.25 = 62.5.
            float timePercent = (System.currentTimeMillis() - startTime) * 1.0f / duration;//时间流逝的百分比
            if (timePercent < 0) {
                timePercent = 0;
            } else if (timePercent > 1) {
                timePercent = 1;
            }
            float radiusPercent = interpolator.getInterpolation(timePercent);
            if (radiusPercent < 0) {//半径比例[0,1]
                radiusPercent = 0;
            } else if (radiusPercent > 1) {
                radiusPercent = 1;
            }
            return coreRadius + (maxRadius - coreRadius) * radiusPercent;
        }
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    //初始化拿取自定义属性
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // setFlags replaces all paint flags with anti-aliasing alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        // 属性下标: 0 圆圈宽度, 1 核心半径, 2 最大半径, 3 颜色
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, defStyleRes);
        // Missing attributes fall back to a colour resource, a 50 dp core, a 100 dp maximum and a
        // 2 px stroke.
        color = typedArray.getColor(3, ContextCompat.getColor(context, R.color.red_fd));
        coreRadius = typedArray.getDimensionPixelSize(1, DimenUtils.dp2px(context, 50.0));
        maxRadius = typedArray.getDimensionPixelSize(2, DimenUtils.dp2px(context, 100.0));
        // Keeps at least an 8 dp gap so ripples have room to grow: a core of 120 px with a max of
        // 100 px becomes 120 px plus 8 dp.
        if (maxRadius <= coreRadius) {
            maxRadius = coreRadius + DimenUtils.dp2px(context, 8.0);
        }
        circleStrokeWidth = typedArray.getDimensionPixelSize(0, 2);
        typedArray.recycle();
        paint.setStrokeWidth(circleStrokeWidth);
    }

    //添加涟漪
    private void addRipple() {
        long now = System.currentTimeMillis();
        // Calls within speed ms of the last ripple add nothing, and lastWaveTime moves only when a
        // ripple is actually added.
        if (now - lastWaveTime < speed) {
            return;
        }
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        invalidate();
        lastWaveTime = now;
    }

    //波纹循环       波纹一个接连一个出现
    private Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every speed ms while running; after stop, the already posted run sees
            // false and ends the loop.
            if (WaveView.this.running) {
                addRipple();
                postDelayed(WaveView.this.waveRunnable, speed);
            }
        }
    };

    /**
     * 设置圆圈宽度
     */
    public void setCircleStrokeWith(int circleStrokeWidth) {
        this.circleStrokeWidth = circleStrokeWidth;
        paint.setStrokeWidth(circleStrokeWidth);
    }

    /**
     * 获取圆圈宽度
     */
    public int getCircleStrokeWith() {
        return circleStrokeWidth;
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        // Applied on the next onDraw, since nothing is invalidated here.
        this.color = color;
    }

    /**
     * 设置涟漪最大半径
     */
    public void setMaxRadius(int maxRadius) {
        // Not checked against coreRadius, unlike initAttributes, and onWindowFocusChanged may
        // still reduce it.
        this.maxRadius = maxRadius;
    }

    /**
     * 设置核心半径
     */
    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    public void setImageRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    /**
     * 设置涟漪扩散时间
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 获取涟漪扩散时间
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 获取核心半径
     */
    public int getCoreRadius() {
        return coreRadius;
    }

    /**
     * 设置涟漪水波扩撒速度
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 获取速度
     */
    public int getSpeed() {
        return speed;
    }

    /**
     * 开启涟漪
     */
    public void start() {
        if (!running) {
            running = true;
            // Runs the first iteration synchronously, adding a ripple at once; the runnable posts
            // the rest.
            waveRunnable.run();
        }
    }

    /**
     * 停止涟漪
     */
    public void stop() {
        // onDraw then takes the stopped branch; ripples already in the list are kept.
        running = false;
        //通过invalidate() 调用onDraw()
        invalidate();
    }

    /**
     * 判断是否在运行中
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 获取画笔样式
     */
    public Paint.Style getPaintStyle() {
        return paint.getStyle();
    }

    /**
     * 设置画笔样式
     */
    public void setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * 设置插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // Falls back to linear because Ripple calls the interpolator on every draw.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    //从窗口移除时 停止波纹
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    //画出水波
    @Override
    public void onDraw(Canvas canvas) {
        if (running) {//状态1
            Iterator<Ripple> iterator = ripples.iterator();
            while (iterator.hasNext()) {
                Ripple ripple = iterator.next();
                if (System.currentTimeMillis() - ripple.startTime < duration) {
                    // setColor also resets the paint alpha from color, so setAlpha must come after
                    // it for the fade to show.
                    paint.setColor(color);
                    paint.setAlpha(ripple.getAlpha());
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getRadius(), paint);
                } else {
                    iterator.remove();
                }
            }
            if (ripples.size() > 0) {
                // Once the list empties, drawing pauses until addRipple invalidates again.
                postInvalidateDelayed(10);//10毫秒刷新界面
            }
        } else { //状态2
            // The transparent colour makes the stopped state draw nothing visible.
            paint.setColor(Color.TRANSPARENT);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius, paint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Caps maxRadius at half the shorter side using integer division: a 150 x 121 px view
        // gives 60. It only ever shrinks and is rechecked on each focus change.
        int min = getWidth() > getHeight() ? getHeight() : getWidth();
        if (maxRadius > min / 2) {
            maxRadius = min / 2;
        }
    }

    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }

    /**
     * Changes only the paint; circleStrokeWidth and getCircleStrokeWith keep their earlier value.
     */
    public void setStrokeWidth(int width) {
        this.paint.setStrokeWidth(width);
    }
}
