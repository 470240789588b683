// Stand-in for Android-PickerView's options picker (com.contrarywind:Android-PickerView), which no
// registry here serves. One wheel shows the options; submit reports the selected row to the
// listener and closes.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    /** The options of the single wheel. */
    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<>() : optionsItems;
        final List<T> data = items;
        wheel.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public T getItem(int index) {
                return index >= 0 && index < data.size() ? data.get(index) : null;
            }
        });
        wheel.setCurrentItem(mPickerOptions.option1);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, btnSubmit);
        }
    }
}
