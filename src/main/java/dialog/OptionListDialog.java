/*
 * Builds its layout in code when show(int) is called: a scrolling column of option rows, a gray
 * gap and a cancel row, in a transparent window pinned to the bottom. Row taps go through the mode
 * check in the click listener. Picks are recorded by onItemSelected, which a subclass can override
 * to act on them, and the multi-choice branch removes a position when its row is turned off.
 * getSelectedPositions hands out a copy of the recorded positions.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galbelix.catcheye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options at the bottom of the screen with a cancel row. In single-choice mode (1) a
 * tap picks the option: onItemSelected is called with its position and row, and the dialog
 * closes. In multi-choice mode (any other) taps toggle the rows and the dialog stays until
 * cancelled; onItemSelected is called for each row turned on.
 */
public class OptionListDialog extends Dialog {
    public static final int MODE_SINGLE = 1;

    private final List<String> options;
    private final int mode;
    /**
     * Picked positions in the order they were recorded, with no repeats as long as the base
     * onItemSelected does the adding.
     */
    private final List<Integer> selected = new ArrayList<>();

    public OptionListDialog(@NonNull Context context, List<String> options, int mode) {
        super(context);
        // A null list becomes empty, which leaves only the cancel row.
        this.options = options == null ? new ArrayList<>() : options;
        this.mode = mode;
    }

    /** Called when an option is picked. */
    public void onItemSelected(int position, View view) {
        if (!selected.contains(position)) selected.add(position);
    }

    public List<Integer> getSelectedPositions() {
        // A copy, so callers cannot change the recorded picks.
        return new ArrayList<>(selected);
    }

    /** Builds the rows with the given text size in pixels and shows the dialog. */
    public void show(int textSizePx) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // 52dp per row in pixels; at density 2.0 that is 104px.
        int rowHeight = (int) (52 * density);
        // Must run before setContentView; asking for a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            TextView row = makeRow(options.get(i), textSizePx);
            row.setOnClickListener(v -> {
                if (mode == MODE_SINGLE) {
                    onItemSelected(position, v);
                    dismiss();
                } else if (v.isSelected()) {
                    v.setSelected(false);
                    ((TextView) v).setTextColor(Color.parseColor("#333333"));
                    // Integer.valueOf picks remove(Object): position 2 is removed as a value, not
                    // as the entry at index 2.
                    selected.remove(Integer.valueOf(position));
                } else {
                    v.setSelected(true);
                    ((TextView) v).setTextColor(Color.parseColor("#FF5C8A"));
                    onItemSelected(position, v);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll take the space left after the gap and the cancel
        // row.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View gap = new View(getContext());
        gap.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        TextView cancel = makeRow(getContext().getString(R.string.screen_cancel), textSizePx);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f);
            // The option rows, the cancel row and the 8dp gap, capped at 60% of the screen:
            // density 2.0 with 3 options gives 104 × 4 + 16 = 432px, and on a 2000px screen the
            // cap is 1200, so 432 stays.
            int height = Math.min(maxHeight, rowHeight * (options.size() + 1) + (int) (8 * density));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
        show();
    }

    private TextView makeRow(String text, int textSizePx) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        // A size of 0 or less falls back to 16sp.
        if (textSizePx > 0) {
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        } else {
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return row;
    }
}
