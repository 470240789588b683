// Stand-in for the private date picker module (com.ylx.datepicker), which no registry serves. It
// is a row of three wheels (year, month, day); the day wheel follows the month's length, and the
// listener hears every change of the selected date.
package com.ylx.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private static final int START_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener onDateSelectedListener;
    private String selectMode = "day";

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(START_YEAR);
        yearPicker.setMaxValue(today.get(Calendar.YEAR));
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearPicker, params);
        addView(monthPicker, new LayoutParams(params));
        addView(dayPicker, new LayoutParams(params));
        NumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> {
            updateDays();
            notifySelected();
        };
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), false);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayPicker.getValue(), max);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(Math.max(1, day));
    }

    private void notifySelected() {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(getYear(), getMonth(), getDay());
        }
    }

    /**
     * Selects a date; month is 1 to 12. Wheels here move at once, so smoothScroll has no visible
     * effect.
     */
    public void setDate(int year, int month, int day, boolean smoothScroll) {
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), year)));
        monthPicker.setValue(Math.max(1, Math.min(12, month)));
        dayPicker.setMaxValue(31);
        dayPicker.setValue(Math.max(1, Math.min(31, day)));
        updateDays();
    }

    /**
     * Sets the listener for date changes. {@code selectMode} names the finest wheel shown:
     * "year", "month" or "day"; the wheels below it are hidden.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener, String selectMode) {
        onDateSelectedListener = listener;
        this.selectMode = selectMode == null ? "day" : selectMode;
        monthPicker.setVisibility("year".equals(this.selectMode) ? GONE : VISIBLE);
        dayPicker.setVisibility("day".equals(this.selectMode) ? VISIBLE : GONE);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** The selected month, 1 to 12. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    /** The English name of {@code month} (1 to 12), e.g. 3 gives "March". */
    public String getMonthName(int month) {
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        if (month < 1 || month > 12) {
            return "";
        }
        return names[month - 1];
    }
}
