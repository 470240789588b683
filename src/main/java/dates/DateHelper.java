package dates;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The value lists of the profile pickers, by picker type: 1 years (START_YEAR to this year, each
 * with the year label), 2 months (1 to 12 with the month label), 3 days (1 to 31), 4 heights
 * (150 to 220 "cm"), 5 incomes (R.array.IncomeStr), 9 education (R.array.EducationStr), 10 weights
 * (80 to 400 "lb"); any other type has no values. getDays gives the days of a given month.
 */
public class DateHelper {

    /** The first year of the year list. */
    public static final int START_YEAR = 1940;
    public static final int startYear = START_YEAR;

    public static final int MIN_HEIGHT_CM = 150;
    public static final int MAX_HEIGHT_CM = 220;
    public static final int MIN_WEIGHT_LB = 80;
    public static final int MAX_WEIGHT_LB = 400;

    private DateHelper() {
    }

    public static List<String> getItems(int type) {
        return getValues(type);
    }

    public static List<String> getValues(int type) {
        Context context = Utils.getApp();
        List<String> values = new ArrayList<>();
        switch (type) {
            case 1: {
                String label = context.getString(R.string.Year);
                int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int year = START_YEAR; year <= thisYear; year++) {
                    values.add(year + label);
                }
                break;
            }
            case 2: {
                String label = context.getString(R.string.month);
                for (int month = 1; month <= 12; month++) {
                    values.add(month + label);
                }
                break;
            }
            case 3:
                for (int day = 1; day <= 31; day++) {
                    values.add(String.valueOf(day));
                }
                break;
            case 4:
                for (int cm = MIN_HEIGHT_CM; cm <= MAX_HEIGHT_CM; cm++) {
                    values.add(cm + "cm");
                }
                break;
            case 5:
                values.addAll(Arrays.asList(context.getResources().getStringArray(R.array.IncomeStr)));
                break;
            case 9:
                values.addAll(Arrays.asList(context.getResources().getStringArray(R.array.EducationStr)));
                break;
            case 10:
                for (int lb = MIN_WEIGHT_LB; lb <= MAX_WEIGHT_LB; lb++) {
                    values.add(lb + "lb");
                }
                break;
            default:
                break;
        }
        return values;
    }

    /** The days "1" to the last day of the given month (1 to 12) of the given year. */
    public static List<String> getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int m = Math.min(Math.max(month, 1), 12);
        calendar.set(year, m - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= last; day++) {
            days.add(String.valueOf(day));
        }
        return days;
    }
}
