/*
 * A Timer task queued by CardStackAdapter.scheduleTipsy, holding the adapter, the card's bean, its
 * option list and its skip button. On the Timer thread it only posts a TipsyTickRunnable to the UI
 * thread, which does all the view work.
 */
package com.galbelix.catcheye.ui.home.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.galbelix.catcheye.model.HomeBean;

import java.util.TimerTask;

public class TipsyScheduleTask extends TimerTask {
    public final CardStackAdapter adapter;
    public final HomeBean bean;
    public final RecyclerView recycler;
    public final TextView skipButton;

    public TipsyScheduleTask(CardStackAdapter adapter, HomeBean bean, RecyclerView recycler, TextView skipButton) {
        this.adapter = adapter;
        this.bean = bean;
        this.recycler = recycler;
        this.skipButton = skipButton;
    }

    @Override
    public void run() {
        ThreadUtils.runOnUiThread(new TipsyTickRunnable(this));
    }
}
