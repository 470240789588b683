/*
 * Runs one step of a card's tipsy sequence on the UI thread, reading the task's fields and writing
 * the bean's index pos so that successive ticks walk through the options in order.
 */
package com.galbelix.catcheye.ui.home.adapter;

import android.view.View;

public class TipsyTickRunnable implements Runnable {
    private final TipsyScheduleTask tipsyScheduleTask;

    public TipsyTickRunnable(TipsyScheduleTask tipsyScheduleTask) {
        this.tipsyScheduleTask = tipsyScheduleTask;
    }

    // Scrolls to the current tipsy option, advances the index and updates the skip button.
    @Override
    public void run() {
        if (tipsyScheduleTask.bean.getTipsyView().getIndexPos() >= 0 && tipsyScheduleTask.bean.getTipsyView().getIndexPos() < tipsyScheduleTask.bean.getTipsyView().getTipsyOptionList().size()) {
            tipsyScheduleTask.recycler.scrollToPosition(tipsyScheduleTask.bean.getTipsyView().getIndexPos());
        }
        tipsyScheduleTask.bean.getTipsyView().setIndexPos(tipsyScheduleTask.bean.getTipsyView().getIndexPos() + 1);
        // After the increment, reaching the option count ends the sequence. With 3 options, the
        // tick at index 2 scrolls to 2, sets the button to Cancel and hides it. The banner is
        // raised only on a later tick, when the text already reads Cancel.
        if (tipsyScheduleTask.bean.getTipsyView().getIndexPos() >= tipsyScheduleTask.bean.getTipsyView().getTipsyOptionList().size()) {
            if (CardStackAdapter.getSharedViewModel(tipsyScheduleTask.adapter) != null) {
                if (tipsyScheduleTask.skipButton.getText().toString().equals("Cancel")) {
                    CardStackAdapter.getSharedViewModel(tipsyScheduleTask.adapter).setBannerVisible(Boolean.TRUE);
                }
            }
            tipsyScheduleTask.skipButton.setText("Cancel");
            tipsyScheduleTask.skipButton.setVisibility(View.GONE);
        } else {
            tipsyScheduleTask.skipButton.setText("Skip");
            tipsyScheduleTask.skipButton.setVisibility(View.VISIBLE);
        }
    }
}
