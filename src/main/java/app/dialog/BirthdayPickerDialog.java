/*
 * Shows a bottom-sliding date picker, optionally preset from an epoch-millisecond string.
 * Confirming passes the picked date to the callback as strings and then closes the dialog; the
 * other button just closes it. Neither button does anything when no callback was given.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.ylx.datepicker.date.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BirthdayPickerDialog extends Dialog {

    private Activity activity;
    private DateSelectListener callback;
    private TextView leftView;
    private TextView rightView;
    private DatePicker datePicker;
    /**
     * Must be empty or a decimal count of epoch milliseconds, because initViews passes it to
     * Long.parseLong.
     */
    private String initialMillis = "";

    public BirthdayPickerDialog(Activity activity, String date, int theme, DateSelectListener callback) {
        super(activity, theme);
        this.activity = activity;
        this.callback = callback;
        this.initialMillis = date;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_birthday_choice, null);
        setContentView(root, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_slide);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);

        initViews();
    }

    private void initViews() {
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);
        datePicker = findViewById(R.id.datePicker);

        if (!TextUtils.isEmpty(initialMillis)) {
            // The preset date is split into year, month and day in the default time zone, so 0 ms
            // gives 1970-01-01 in UTC but 1969-12-31 in zones west of UTC. "MM" is 1-based and
            // goes to setDate as it is.
            String year = new SimpleDateFormat("yyyy").format(new Date(Long.parseLong(initialMillis)));
            String month = new SimpleDateFormat("MM").format(new Date(Long.parseLong(initialMillis)));
            String day = new SimpleDateFormat("dd").format(new Date(Long.parseLong(initialMillis)));
            datePicker.setDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), true);
        }

        // The listener is empty; the picked values are read from the picker only when confirm is
        // tapped.
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
            }
        }, "day");

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when a callback exists; with a null callback this button does
                // nothing.
                if (callback != null) {
                    dismiss();
                }
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    String day;
                    // Pads the day to two digits, so 7 becomes "07" and 12 stays "12". The month
                    // is passed without padding.
                    if (datePicker.getDay() < 10) {
                        day = "0" + datePicker.getDay();
                    } else {
                        day = String.valueOf(datePicker.getDay());
                    }
                    // The arguments go in this order: month name, year, numeric month, padded day.
                    callback.onDateSelected(datePicker.getMonthName(datePicker.getMonth()), String.valueOf(datePicker.getYear()), String.valueOf(datePicker.getMonth()), day);
                    dismiss();
                }
            }
        });

    }

    /**
     * Receives the picked date as strings in the order the confirm handler passes them.
     */
    public interface DateSelectListener {
        void onDateSelected(String monthStr, String year, String month, String day);
    }
}
