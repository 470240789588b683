// Stand-in for NewbieGuide's controller (com.github.huburt-Hu:NewbieGuide), which no registry here
// serves. It lays the guide pages one after another over the activity's content: a tap on the
// guide goes to the next page, and after the last one the guide is removed. Unless alwaysShow is
// set, a label is shown only once (remembered in SharedPreferences).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private final SharedPreferences sp;
    private GuideLayout currentLayout;
    private int current;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        guidePages = builder.guidePages;
        sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (!alwaysShow && sp.getInt(label, 0) > 0) {
            return;
        }
        final FrameLayout parent = activity.findViewById(android.R.id.content);
        if (parent == null || guidePages.isEmpty()) {
            return;
        }
        // Posted, so the highlighted views have been laid out when their places are read.
        parent.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            sp.edit().putInt(label, sp.getInt(label, 0) + 1).apply();
            current = 0;
            showPage(parent);
        });
    }

    private void showPage(FrameLayout parent) {
        currentLayout = new GuideLayout(activity, guidePages.get(current));
        currentLayout.setOnClickListener(v -> {
            parent.removeView(currentLayout);
            current++;
            if (current < guidePages.size()) {
                showPage(parent);
            } else {
                currentLayout = null;
            }
        });
        parent.addView(currentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
