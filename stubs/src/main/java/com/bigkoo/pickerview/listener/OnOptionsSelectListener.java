// Stand-in for Android-PickerView's selection callback (com.contrarywind:Android-PickerView),
// which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The positions chosen in the three wheels, and the view that confirmed them. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
