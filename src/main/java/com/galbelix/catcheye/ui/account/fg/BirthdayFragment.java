/*
 * Lets the user pick a birth date on three wheel pickers for year, month and day, and saves it
 * into the shared RegisterInfoHolder. On start the pickers are filled from DateHelper and
 * positioned from any birthday string already in RegisterInfoHolder; that string is split on '-'
 * into year, month and day parts, and defaults are used where it has none. Changing the year or
 * month wheel rebuilds the day wheel for that month. The ensure button reads the three current
 * entries, trims them, joins them into one string and replaces the stored birthday with it.
 */
package com.galbelix.catcheye.ui.account.fg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.mvp.BaseFragment;
import com.galbelix.catcheye.model.RegisterInfoHolder;

import dates.DateHelper;

import java.util.List;

import util.StringUtils;

import utils.BoolParser;

public class BirthdayFragment extends BaseFragment implements WheelPicker.OnItemSelectedListener {

    @BindView(R.id.picker_fg_birthday_left)
    public WheelPicker pickerLeft;
    @BindView(R.id.picker_fg_birthday_center)
    public WheelPicker pickerCenter;
    @BindView(R.id.picker_fg_birthday_right)
    public WheelPicker pickerRight;
    @BindView(R.id.tv_fg_birthday_ensure)
    public TextView tvEnsure;

    public BirthdayFragment() {
    }

    public static BirthdayFragment newInstance() {
        BirthdayFragment fragment = new BirthdayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fg_birthday_layout;
    }

    @Override
    public void initView(View view) {
        initToolbar();
    }

    @Override
    public void initData() {
        populatePickers();
    }

    @Override
    public void initListener() {
        // Only the year and month wheels are watched; the day wheel affects no other wheel, so it
        // needs no listener.
        pickerLeft.setOnItemSelectedListener(this);
        pickerCenter.setOnItemSelectedListener(this);
    }

    @OnClick({R.id.tv_fg_birthday_ensure})
    public void selectBirthday(View view) {
        // Saving only writes the holder; nothing here closes the screen or checks the date.
        String birthDay = buildBirthdayString();

        RegisterInfoHolder.getInstance()
                .setBirthday(birthDay);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        int pickerId = picker.getId();
        switch (pickerId) {
            case R.id.picker_fg_birthday_left:
            case R.id.picker_fg_birthday_center:
                // 左轮（年）或中轮（月）变化 -> 重新计算右轮（日）最大天数
                int selectedYear = getSelectedYear();
                int selectedMonth = getSelectedMonth();
                // The day list is rebuilt because its length depends on year and month, and the
                // day wheel is reset to its first entry, so a day chosen earlier is dropped.
                List<String> newDays = DateHelper.getDays(selectedYear, selectedMonth);
                pickerRight.setData(newDays);
                pickerRight.setSelectedItemPosition(0, false);
                break;
            default:
                break;
        }
    }


    private void initToolbar() {
        setToolbarTitle(R.string.your_birthday);
        setToolbarLeftButton(R.mipmap.ic_back_left_black, v -> onBackClick(v));
    }

    private static void onBackClick(View v) {
    }

    // 从 RegisterInfoHolder 中获取生日信息，并设置三个选择器（年、月、日），
    // 然后初始化右侧日期选择器的数据
    private void populatePickers() {
        // 设置年选择器的数据
        List<String> years = DateHelper.getItems(1);
        pickerLeft.setData(years);
        // An index at or past the size of the years list is skipped, leaving the wheel at its own
        // position.
        int yearIndex = getBirthdayYearIndex();
        if (yearIndex < years.size()) {
            pickerLeft.setSelectedItemPosition(yearIndex, false);
        }
        //设置月选择器的数据
        List<String> months = DateHelper.getItems(2);
        pickerCenter.setData(months);
        int monthIndex = getBirthdayMonthIndex();
        // The month index is passed on without a size check, so it must fall within the months
        // list.
        pickerCenter.setSelectedItemPosition(monthIndex, false);
        // 根据当前选择的年份和月份,设置天选择器
        List<String> daysToAdd = DateHelper.getDays(getSelectedYear(), getSelectedMonth());
        pickerRight.setData(daysToAdd);
        int days = getBirthdayDayIndex();
        pickerRight.setSelectedItemPosition(days, false);

    }

    // 获取年选择器当前选中的年份 并 转成int type
    private int getSelectedYear() {
        int currentIndex = pickerLeft.getCurrentItemPosition();
        List data = pickerLeft.getData();
        String yearStr;
        // An out-of-range position, for example on an empty list, yields no entry, so the default
        // below is returned.
        if (currentIndex >= 0 && currentIndex < data.size()) {
            yearStr = (String) data.get(currentIndex);
        } else {
            yearStr = "";
        }
        // 转成int type
        if (!TextUtils.isEmpty(yearStr)) {
            int yearIndex = yearStr.indexOf("");
            if (yearIndex > 0) {
                // Parses the text before the index returned by indexOf. When that index is 0 or
                // lower, or the entry is empty, the method returns 2000.
                return BoolParser.parseInt(yearStr.substring(0, yearIndex));
            }
        }
        return 2000;
    }


    // 获取月选择器当前选中的月份 并 转成int type
    private int getSelectedMonth() {
        int currentIndex = pickerCenter.getCurrentItemPosition();
        List data = pickerCenter.getData();
        String monthExt;
        if (currentIndex >= 0 && currentIndex < data.size()) {
            monthExt = (String) data.get(currentIndex);
        } else {
            monthExt = "";
        }

        // 转成int type
        if (!TextUtils.isEmpty(monthExt)) {
            int monthIndex = monthExt.indexOf("");
            if (monthIndex > 0) {
                // Same parsing as the year wheel, with 1 as the fallback month.
                return BoolParser.parseInt(monthExt.substring(0, monthIndex));
            }
        }
        return 1;
    }

    // 获取 birthday 中 year 并 转成index
    private int getBirthdayYearIndex() {
        int startYears = DateHelper.startYear;
        // Indexes are offsets from DateHelper.startYear. For example, if startYear is 1950, the
        // default year 1990 maps to index 40 and a stored '1985-03-07' maps to index 35.
        int yearIndex = 1990 - startYears; // 默认年份是1990年
        String birthDay = RegisterInfoHolder.getInstance()
                .getBirthday();
        if (!TextUtils.isEmpty(birthDay)) {
            String[] parts = birthDay.split("-");
            // A first part that does not parse gives -1 and keeps the default. Unlike month and
            // day, no part count is required here.
            int year = BoolParser.parseInt(parts[0], -1);
            if (year != -1) {
                yearIndex = year - startYears;
            }
        }
        return yearIndex;
    }

    // 获取 birthday中 month 并 转成index
    private int getBirthdayMonthIndex() {
        int monthIndex = 0; // 默认月是 1月
        String birthDay = RegisterInfoHolder.getInstance()
                .getBirthday();
        if (!TextUtils.isEmpty(birthDay)) {
            String[] parts = birthDay.split("-");
            // Month and day are read only from a three-part string: '1985-03-07' gives month index
            // 2, while '1985-03' keeps index 0.
            if (parts.length >= 3) {
                int month = BoolParser.parseInt(parts[1], -1);
                if (month != -1) {
                    monthIndex = month - 1;
                }
            }
        }
        return monthIndex;
    }

    // 从 birthday 中获取天 并转成 index
    private int getBirthdayDayIndex() {
        int dayOfMonthIndex = 14; // 默认日 为15日
        String birthDay = RegisterInfoHolder.getInstance()
                .getBirthday();
        if (!TextUtils.isEmpty(birthDay)) {
            String[] parts = birthDay.split("-");
            if (parts.length >= 3) {
                int dayOfMonth = BoolParser.parseInt(parts[2], -1);
                if (dayOfMonth != -1) {
                    // Day numbers are 1-based, so '1985-03-07' yields index 6; the default 14 is
                    // the 15th entry.
                    dayOfMonthIndex = dayOfMonth - 1;
                }
            }
        }
        return dayOfMonthIndex;
    }

    // 组合birthday
    private String buildBirthdayString() {
        String year = getPickerValue(pickerLeft, "");
        String month = getPickerValue(pickerCenter, "");
        String day = getPickerValue(pickerRight, "");
        year = trimSuffix(year, "");
        month = trimSuffix(month, "");
        day = trimSuffix(day, "");
        return formatBirthday(year, month, day);
    }

    private String getPickerValue(WheelPicker picker, String def) {
        String result = def;

        // Returns def when the data is null or empty, when the position lies outside it, or when
        // the entry is not a String.
        List picker_data = picker.getData();
        int currentItemPosition = picker.getCurrentItemPosition();
        if (picker_data != null && !picker_data.isEmpty() &&
                currentItemPosition >= 0 && currentItemPosition < picker_data.size()) {
            Object object = picker_data.get(currentItemPosition);
            if (object instanceof String) {
                result = (String) object;
            }
        }
        return result;
    }

    private String formatBirthday(String year, String month, String day) {
        // Joins the parts in year, month, day order, with the given separators between them.
        return StringUtils
                .join(year, "", month, "", day);
    }

    private String trimSuffix(String input, String suffix) {
        if (input.contains(suffix)) {
            // String.split treats suffix as a regular expression, so the result is the text before
            // its first match; characters with regex meaning would need escaping.
            return input.split(suffix)[0];
        }
        return input;
    }
}
