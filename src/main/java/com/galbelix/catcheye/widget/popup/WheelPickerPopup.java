/*
 * Bottom popup with up to three wheels that returns the chosen strings to a listener; an int type
 * code per wheel decides what each wheel shows. Callers set the regions, year range, distance
 * range and listener first, then call setPickerTypes, which resets selectedValues and runs
 * setupWheels to fill each visible wheel from defaultPositions. Scrolling a wheel updates
 * selectedValues. In the [1,2,3], [6,7] and [11,12] layouts it also refills the wheels to its
 * right. On confirm, each wheel's current position is stored back into defaultPositions under its
 * type, so opening the same types again restores those positions.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.type.RegionBean;
import com.galbelix.catcheye.library.utils.RegionUtils;

import dates.DateHelper;
import views.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import utils.BoolParser;

public class WheelPickerPopup extends BasePopupWindow {

    public interface OnSelectionConfirmListener {
        /**
         * types is the array passed to setPickerTypes. values holds only the non-null wheel values
         * in wheel order, so it can have fewer entries than types.
         */
        void onConfirm(@Nullable int[] types, List<String> values);
    }

    private Context context;
    private OnSelectionConfirmListener listener;

    private int[] selectedTypes; // [type, type]
    private String[] selectedValues; // one value per wheel

    /**
     * Left-wheel strings for type 11, appended by setYearRange.
     */
    private List<String> yearValues = new ArrayList<>();
    /**
     * Center-wheel strings for type 12, rebuilt by both fill methods from the left value and
     * maxValue.
     */
    private List<String> numberValues = new ArrayList<>();
    /**
     * Left-wheel strings for type 13, appended by setDistanceRange.
     */
    private List<String> distanceValues = new ArrayList<>();

    /**
     * Left-wheel list for type 6; the children of the selected entry feed the center wheel for
     * type 7.
     */
    private List<RegionBean> regions;
    /**
     * Wheel position keyed by type code. SparseIntArray.get returns 0 for codes never put, so
     * those wheels start at their first item.
     */
    private SparseIntArray defaultPositions;

    /**
     * Top of the type 12 center range, set by setYearRange; its entry is shown with a trailing
     * "+".
     */
    private int maxValue;
    private int minValue;

    public WheelPickerPopup(Context context) {
        super(context);
        this.context = context;
        this.setOverlayNavigationBarMode(536870912);
        builderView();
        initDefaults();
    }

    /**
     * Reads the number before the month label, e.g. "3" followed by the label gives 3. Empty text,
     * a missing label or a label at index 0 gives 1.
     */
    private int parseMonth(String monthText) {
        if (!TextUtils.isEmpty(monthText)) {
            // number followed by the month label
            int indexOfMonth = monthText.indexOf(context.getString(R.string.month));
            if (indexOfMonth > 0) {
                return BoolParser.toInt(monthText.substring(0, indexOfMonth));
            }
        }
        return 1;
    }

    /**
     * Returns the String item under the wheel's current position. It returns null when the wheel
     * is hidden, has no data, the position is out of range or the item is not a String. Any
     * position other than 0 or 1 maps to the right wheel.
     */
    private String getSelectedValue(int position) {
        String value = null;

        WheelPicker picker = null;
        if (position == 0) {
            picker = leftWheel;
        } else if (position == 1) {
            picker = centerWheel;
        } else {
            picker = rightWheel;
        }

        if (picker != null && picker.getVisibility() == View.VISIBLE) {
            List<?> data = picker.getData();
            if (data != null) {
                int selectedItemPosition = picker.getSelectedItemPosition();
                if (selectedItemPosition >= 0 && selectedItemPosition < data.size()) {
                    Object o = data.get(selectedItemPosition);
                    if (o instanceof String) {
                        value = (String) o;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Same parsing as parseMonth but with the year label, falling back to 2000.
     */
    private int parseYear(String yearText) {
        if (!TextUtils.isEmpty(yearText)) {
            // number followed by the year label
            int indexOfYearText = yearText.indexOf(context.getString(R.string.Year));
            if (indexOfYearText > 0) {
                return BoolParser.toInt(yearText.substring(0, indexOfYearText));
            }
        }
        return 2000;
    }

    private void initDefaults() {
        defaultPositions = new SparseIntArray();
        // The type 1 wheel defaults to the offset of 1990 from DateHelper.START_YEAR.
        defaultPositions.put(1, 1990 - DateHelper.START_YEAR); // 默认年
        defaultPositions.put(4, 20);
        defaultPositions.put(10, 15);
        defaultPositions.put(5, 2);
    }

    /**
     * True when the first two types are 11 and 12; more types after them are allowed.
     */
    private boolean isNovDecSelection() {
        if (selectedTypes != null && selectedTypes.length >= 2) {
            if (selectedTypes[0] == 11 && selectedTypes[1] == 12) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires exactly three types, 1, 2 and 3. In this layout refreshDayWheel rebuilds the right
     * wheel from the left and center texts.
     */
    private boolean isJanFebMarSelection() {
        if (selectedTypes != null && selectedTypes.length == 3) {
            if (selectedTypes[0] == 1 && selectedTypes[1] == 2 && selectedTypes[2] == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the first two types are 6 and 7, where the center lists the children of the left
     * region.
     */
    private boolean isJunJulSelection() {
        if (selectedTypes != null && selectedTypes.length >= 2) {
            if (selectedTypes[0] == 6 && selectedTypes[1] == 7) {
                return true;
            }
        }
        return false;
    }

    ////////////////////////// action

    private void onCancel(View v) {
        dismiss();
    }

    private void onEnsure(View v) {
        if (listener != null) {
            // Null slots are skipped, so values keeps wheel order but may be shorter than
            // selectedTypes.
            List<String> values = new ArrayList<>();
            for (int i = 0; i < selectedValues.length; i++) {
                if (selectedValues[i] != null) {
                    values.add(selectedValues[i]);
                }
            }

            if (selectedTypes != null) {
                int length = selectedTypes.length;
                if (length >= 1) {
                    // Stores each wheel's position under its type code, so the next setupWheels
                    // with that type starts there.
                    defaultPositions.put(selectedTypes[0], leftWheel.getCurrentItemPosition());
                }

                if (length >= 2) {
                    defaultPositions.put(selectedTypes[1], centerWheel.getCurrentItemPosition());
                }

                if (length >= 3) {
                    defaultPositions.put(selectedTypes[2], rightWheel.getCurrentItemPosition());
                }
            }

            listener.onConfirm(selectedTypes, values);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    /**
     * The refill depends on the layout. For [1,2,3] the days are recomputed. For [6,7] the center
     * takes the picked region's children. For [11,12] the number range restarts from the picked
     * left value.
     */
    private void onLeftWheelSelected(WheelPicker picker, Object first, int position) {
        String firstValue = (String) first;
        selectedValues[0] = firstValue;
        if (isJanFebMarSelection()) {
            refreshDayWheel();
        } else if (isJunJulSelection()) {
            fillCenterWithChildren(position);
        } else if (isNovDecSelection()) {
            fillCenterWheel(position);
        }
    }

    private void onCenterWheelSelected(WheelPicker picker, Object center, int position) {
        String centerValue = (String) center;
        selectedValues[1] = centerValue;

        // update day 如果第一位与第二位选择完成
        if (isJanFebMarSelection()) {
            refreshDayWheel();
        }
    }

    private void onRightWheelSelected(WheelPicker picker, Object right, int position) {
        String rightValue = (String) right;
        selectedValues[2] = rightValue;
    }

    /**
     * Runs from the constructor and creates the three-slot selectedValues array, so the wheel
     * listeners have somewhere to write before setPickerTypes runs.
     */
    private void builderView() {
        selectedValues = new String[3];
        cancelText = findViewById(R.id.tv_pop_wheel_picker_cancel);
        ensureText = findViewById(R.id.tv_pop_wheel_picker_ensure);
        wheelContainer = findViewById(R.id.ll_pop_wheel_container);

        leftWheel = (WheelPicker) findViewById(R.id.pop_wheel_left);
        centerWheel = (WheelPicker) findViewById(R.id.pop_wheel_center);
        rightWheel = (WheelPicker) findViewById(R.id.pop_wheel_right);
        titleText = findViewById(R.id.tv_pop_wheel_picker_title);
        wheelFrame = findViewById(R.id.fl_wheel_container);
        wheelLayout = findViewById(R.id.rl_wheel_container);
        toText = findViewById(R.id.pop_wheel_to);


        cancelText.setOnClickListener(view -> dismiss());
        // Tapping the frame around the wheels dismisses. The empty listener on wheelLayout below
        // consumes taps on the wheels so they never reach the frame.
        wheelFrame.setOnClickListener(view -> dismiss());
        // swallow clicks on the wheel area
        wheelLayout.setOnClickListener(view -> {
        });
        // Replaces the dismiss lambda set on the same view above; onCancel also only dismisses.
        cancelText.setOnClickListener(view -> WheelPickerPopup.this.onCancel(view));
        TextViewUtils.expandTouchArea(ensureText, 20);
        ensureText.setOnClickListener(view -> WheelPickerPopup.this.onEnsure(view));

        leftWheel.setOnItemSelectedListener((picker, first, position) -> onLeftWheelSelected(picker, first, position));
        centerWheel.setOnItemSelectedListener((picker, center, position) -> onCenterWheelSelected(picker, center, position));
        rightWheel.setOnItemSelectedListener((picker, right, position) -> onRightWheelSelected(picker, right, position));
    }

    ///////// algorithm

    private void refreshDayWheel() {
        // Year and month come from the current left and center strings. Empty text, or text
        // without its label, falls back to 2000 and 1.
        int year = parseYear(selectedValues[0]);
        int month = parseMonth(selectedValues[1]);
        List<String> days = DateHelper.getDays(year, month);
        // Position goes to 0 before the new day list is set, so the stored index fits a shorter
        // month; the third value is then set to the first day to match.
        rightWheel.setSelectedItemPosition(0, false);
        rightWheel.setData(days);
        selectedValues[2] = days.get(0);
    }

    /**
     * Initial fill for type 12, called from setupWheels. With range 18..60 and left "18",
     * minLeftInt is 23, which gives "23" to "59" followed by "60+".
     */
    private void fillCenterWheelScrolled(int leftPos) {
        String lv = yearValues.get(leftPos);
        int leftValueInt = BoolParser.toInt(lv);
        numberValues.clear();
        // The center starts five above the left value only while that sum stays at or below 40.
        // For example, left 40 gives 45, so the list starts at 40 itself.
        int minLeftInt = leftValueInt + 5;
        if (minLeftInt <= 40) {
            for (int i = minLeftInt; i <= maxValue; i++) {
                numberValues.add(String.valueOf(i));
            }
        } else {
            for (int i = leftValueInt; i <= maxValue; i++) {
                numberValues.add(String.valueOf(i));
            }
        }

        // The top value moves to the end with a "+" appended, e.g. "60" becomes "60+".
        if (numberValues.contains(String.valueOf(maxValue))) {
            numberValues.remove(String.valueOf(maxValue));
            numberValues.add(maxValue + "+");
        }

        if (numberValues == null || numberValues.size() == 0) {
            return;
        }

        // Preselects 11 from the end: with 38 items, index 27 is "50". Fewer than 11 items selects
        // the first item.
        int centerPosition = Math.max(0, numberValues.size() - 11);
        centerWheel.setSelectedItemPosition(centerPosition, false);
        centerWheel.setCyclic(true);
        centerWheel.setData(numberValues);
        selectedValues[1] = numberValues.get(centerPosition);
        centerWheel.setSelectedItemPosition(centerPosition);
    }

    /**
     * Refill for type 12 after the left wheel scrolls. It builds the same list as
     * fillCenterWheelScrolled but selects the first item.
     */
    private void fillCenterWheel(int leftPos) {
        String lv = yearValues.get(leftPos);
        int leftValueInt = BoolParser.toInt(lv);
        numberValues.clear();
        int minLeftInt = leftValueInt + 5;
        if (minLeftInt <= 40) {
            for (int i = minLeftInt; i <= maxValue; i++) {
                numberValues.add(String.valueOf(i));
            }
        } else {
            for (int i = leftValueInt; i <= maxValue; i++) {
                numberValues.add(String.valueOf(i));
            }
        }

        if (numberValues.contains(String.valueOf(maxValue))) {
            numberValues.remove(String.valueOf(maxValue));
            numberValues.add(maxValue + "+");
        }

        if (numberValues == null || numberValues.size() == 0) {
            return;
        }
        centerWheel.setSelectedItemPosition(0, false);
        centerWheel.setCyclic(true);
        centerWheel.setData(numberValues);
        selectedValues[1] = numberValues.get(0);
    }

    /**
     * Shows the children of the region at leftPos. Null or empty children leave the center wheel
     * and selectedValues[1] unchanged.
     */
    private void fillCenterWithChildren(int leftPos) {
        List<RegionBean> regions = this.regions.get(leftPos).getChildren();
        if (regions == null) {
            return;
        }
        List<String> regionNames = RegionUtils.getNames(regions);
        if (regionNames == null || regionNames.isEmpty()) {
            return;
        }

        centerWheel.setSelectedItemPosition(0, false);
        centerWheel.setCyclic(true);
        centerWheel.setData(regionNames);
        selectedValues[1] = regionNames.get(0);
    }

    /**
     * The left wheel must be filled before the center, and both before a type 3 right wheel,
     * because later wheels read the earlier positions and values. Regions, ranges and defaults
     * must be set before this runs.
     */
    private void setupWheels() {
        if (selectedTypes == null) {
            dismiss();
            return;
        }
        int length = selectedTypes.length;
        // Resets every wheel position to 0 before the wheels are filled below.
        updateWheelVisibility();

        if (length >= 1) {
            if (selectedTypes[0] == 6) {
                List<RegionBean> regions = this.regions;
                if (regions != null) {
                    List<String> regionNames = RegionUtils.getNames(regions);
                    leftWheel.setData(regionNames);
                    leftWheel.setSelectedItemPosition(defaultPositions.get(selectedTypes[0]), false);
                    selectedValues[0] = getSelectedValue(0);
                    leftWheel.setCyclic(false);
                }
            } else if (selectedTypes[0] == 11) {
                if (yearValues != null && yearValues.size() != 0) {
                    leftWheel.setData(yearValues);
                    leftWheel.setCyclic(false);
                    leftWheel.setSelectedItemPosition(defaultPositions.get(selectedTypes[0]), false);
                    selectedValues[0] = getSelectedValue(0);
                }
            } else if (selectedTypes[0] == 13) {
                leftWheel.setData(distanceValues);
                leftWheel.setCyclic(false);
                // Selects 11 from the end. For example, a range of 200 gives 20 entries and
                // position 9, "100 miles".
                leftWheel.setSelectedItemPosition(distanceValues.size() - 11, false);
                selectedValues[0] = getSelectedValue(0);
            } else {
                List<String> values = DateHelper.getValues(selectedTypes[0]);
                leftWheel.setData(values);
                leftWheel.setCyclic(false);
                leftWheel.setSelectedItemPosition(defaultPositions.get(selectedTypes[0]), false);
                selectedValues[0] = getSelectedValue(0);
            }
        }

        // 获取不同的datas
        if (length >= 2) {
            if (selectedTypes[1] == 7) {
                if (regions != null) {
                    // Uses the children of the region selected on the left wheel.
                    fillCenterWithChildren(leftWheel.getSelectedItemPosition());
                }
            } else if (selectedTypes[1] == 12) {
                fillCenterWheelScrolled(leftWheel.getSelectedItemPosition());
            } else {
                List<String> values = DateHelper.getValues(selectedTypes[1]);
                // A list with a single value is not made cyclic.
                centerWheel.setCyclic(values.size() > 1);
                centerWheel.setData(values);
                centerWheel.setSelectedItemPosition(defaultPositions.get(selectedTypes[1]), false);
            }
            // Reads back the item now under the center wheel, replacing the value the fill methods
            // stored.
            selectedValues[1] = getSelectedValue(1);
        }

        // 获取不同的datas
        if (length >= 3) {
            if (selectedTypes[2] == 8) {
                // do nothing
            } else if (selectedTypes[2] == 3) {
                // Relies on selectedValues[0] and [1] having just been set above.
                int year = parseYear(selectedValues[0]);
                int month = parseMonth(selectedValues[1]);
                rightWheel.setData(DateHelper.getDays(year, month));
            } else {
                List<String> values = DateHelper.getValues(selectedTypes[2]);
                rightWheel.setData(values);
            }
            // Applied for every right-wheel type, including 8, which keeps whatever data the wheel
            // already holds.
            rightWheel.setSelectedItemPosition(defaultPositions.get(selectedTypes[2]), false);
            selectedValues[2] = getSelectedValue(2);
        }
    }

    /**
     * Hides the whole container when types are null; otherwise it shows one wheel per type, up to
     * three.
     */
    private void updateWheelVisibility() {
        if (selectedTypes == null) {
            wheelContainer.setVisibility(View.GONE);
            return;
        }
        int length = selectedTypes.length;
        wheelContainer.setVisibility(View.VISIBLE);
        leftWheel.setVisibility(View.VISIBLE);
        centerWheel.setVisibility(length >= 2 ? View.VISIBLE : View.GONE);
        rightWheel.setVisibility(length >= 3 ? View.VISIBLE : View.GONE);
        leftWheel.setSelectedItemPosition(0);
        centerWheel.setSelectedItemPosition(0);
        rightWheel.setSelectedItemPosition(0);
    }

    ///////// for out use

    public void setDefaultPosition(int key, int position) {
        if (position >= 0) {
            defaultPositions.put(key, position);
        }
    }

    private View spareView;
    private View footerView;
    private TextView cancelText;

    private TextView ensureText;
    private ViewGroup wheelContainer;
    public WheelPicker leftWheel;
    public WheelPicker centerWheel;
    public WheelPicker rightWheel;

    private FrameLayout wheelFrame;
    private TextView titleText;

    private RelativeLayout wheelLayout;

    private TextView toText;

    public OnSelectionConfirmListener getListener() {
        return listener;
    }

    public List<RegionBean> getRegions() {
        return regions;
    }

    /**
     * Builds the wheels from scratch. A null array makes setupWheels dismiss the popup.
     */
    public void setPickerTypes(int[] types) {
        this.selectedTypes = types;
        this.selectedValues = new String[3];
        setupWheels();
    }

    /**
     * The left list runs from minValue to maxValue - 5, e.g. 18 and 60 give "18" to "55", which
     * leaves room for the center's five-above start. Entries are appended to any already present.
     */
    public void setYearRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        toText.setVisibility(View.VISIBLE);
        int start = minValue;
        int end = maxValue - 5;
        for (int i = start; i <= end; i++) {
            yearValues.add(String.valueOf(i));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_wheelpicker_layout);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(Utils.getApp(), R.anim.push_bottom_out);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(Utils.getApp(), R.anim.push_bottom_in);
    }

    /**
     * Adds one entry per whole 10, e.g. 55 gives "10 miles" to "50 miles". A range below 10 adds
     * none.
     */
    public void setDistanceRange(int range) {
        for (int i = 1; i <= (range / 10); i++) {
            distanceValues.add(i * 10 + " miles");
        }
    }

    public void setListener(OnSelectionConfirmListener listener) {
        this.listener = listener;
    }

    public void setRegions(List<RegionBean> regions) {
        this.regions = regions;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
