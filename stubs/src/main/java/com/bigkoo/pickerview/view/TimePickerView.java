// Stand-in for Android-PickerView's time picker (com.contrarywind:Android-PickerView), which no
// registry here serves. A wheel for each field the type switches on (year, month, day, hours,
// minutes, seconds) within the set range; the day wheel follows the month's length. Submit
// reports the chosen time, kept inside the range, to the listener and closes.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private final int startYear;
    private final int endYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            wheels[i] = addWheel();
            wheels[i].setOnItemSelectedListener(position -> onWheelChanged());
        }
        refreshWheels();
    }

    private int min(int i) {
        return i == 0 ? startYear : (i == 2 ? 1 : 0);
    }

    private int max(int i) {
        switch (i) {
            case 0:
                return endYear;
            case 1:
                return 11;
            case 2:
                return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /**
     * Every wheel spans its field's full range, with months 0 to 11 shown as 1 to 12 and days
     * running to the month's end, even in the start or end year. Android-PickerView narrows the
     * month and day wheels at the ends of the range instead. In this stub a time outside the range
     * is only pulled back by clampToRange at submit.
     */
    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            final int from = min(i);
            final int to = max(i);
            final boolean month = i == 1;
            wheels[i].setAdapter(new WheelAdapter<Integer>() {
                @Override
                public int getItemsCount() {
                    return to - from + 1;
                }

                @Override
                public Integer getItem(int index) {
                    return from + index + (month ? 1 : 0);
                }
            });
            wheels[i].setCurrentItem(selected.get(FIELDS[i]) - from);
        }
    }

    private void onWheelChanged() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = wheels[i] != null ? min(i) + wheels[i].getCurrentItem() : selected.get(FIELDS[i]);
        }
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, values[0]);
        selected.set(Calendar.MONTH, values[1]);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(values[2], selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, values[3]);
        selected.set(Calendar.MINUTE, values[4]);
        selected.set(Calendar.SECOND, values[5]);
        refreshWheels();
    }

    private void clampToRange() {
        if (mPickerOptions.startDate != null && selected.before(mPickerOptions.startDate)) {
            selected.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && selected.after(mPickerOptions.endDate)) {
            selected.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    @Override
    protected void returnData() {
        clampToRange();
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), btnSubmit);
        }
    }
}
