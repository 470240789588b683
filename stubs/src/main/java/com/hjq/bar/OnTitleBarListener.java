// Stand-in for TitleBar's click callback (com.github.getActivity:TitleBar), which no registry here
// serves.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
