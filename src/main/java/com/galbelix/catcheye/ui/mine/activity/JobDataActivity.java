/*
 * onCreate fills JobAdapter from the JobStr string array and keeps the incoming name extra in
 * currentJob, which convert reads to color the matching row. Tapping a row sends that row's text
 * back through setResult and finishes. The back button finishes without setting a result.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;

import java.util.Arrays;

/**
 * Picks the profile's job from the list of occupations. The current job comes in the "name"
 * extra and is shown highlighted; picking one returns RESULT_JOB with the "job" extra.
 */
public class JobDataActivity extends AppCompatActivity {
    /** The result code that carries a picked job. */
    public static final int RESULT_JOB = 203;

    /**
     * May be null when no name extra is given; then no row matches and none is highlighted.
     */
    private String currentJob;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_data_list);
        currentJob = getIntent().getStringExtra("name");
        findViewById(R.id.iv_act_job_data_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rlv_act_job_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        JobAdapter adapter = new JobAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(getResources().getStringArray(R.array.JobStr)));
        adapter.setOnItemClickListener((a, view, position) -> {
            String job = adapter.getItem(position);
            // Blank entries in the array are ignored and the screen stays open.
            if (TextUtils.isEmpty(job)) return;
            Intent data = new Intent();
            data.putExtra("job", job);
            setResult(RESULT_JOB, data);
            finish();
        });
    }

    /**
     * Non-static so convert can read currentJob.
     */
    private class JobAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        JobAdapter() {
            super(R.layout.item_job_data, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView name = helper.getView(R.id.tv_item_job_data_name);
            name.setText(item);
            // TextUtils.equals compares by content and accepts nulls; the matching row gets the
            // highlight color and every other row the default text color.
            name.setTextColor(TextUtils.equals(item, currentJob) ? Color.parseColor("#FF5C8A") : Color.parseColor("#333333"));
        }
    }
}
