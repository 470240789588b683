/*
 * Supplies the MedalDynamicsBaseActivity hooks for one account. readExtras requires viewAccountId,
 * putKey sends it with each page, and onFirstPage looks for the topicId moment. The title falls
 * back to the moments title string when no name comes with the intent, and the post button is
 * hidden.
 */
package com.galbelix.catcheye.ui.medal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;

import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * Another user's moments: opened with "viewAccountId" (and their "name", "sex", or the
 * "topicId" of the moment the chat card showed, which is scrolled to). Pages come from
 * getDynamics keyed by viewAccountId (paging: MedalDynamicsBaseActivity).
 */
public class OtherUserMedalActivity extends MedalDynamicsBaseActivity {
    private String viewAccountId;
    private String topicId;

    @Override
    protected boolean readExtras() {
        viewAccountId = getIntent().getStringExtra("viewAccountId");
        topicId = getIntent().getStringExtra("topicId");
        // topicId is optional; without it the list stays at the top.
        return !TextUtils.isEmpty(viewAccountId);
    }

    @Override
    protected void initHeader(TextView tvTitle, View postButton) {
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.screen_moments_title) : name);
        postButton.setVisibility(View.GONE);
    }

    @Override
    protected void putKey(HashMap<String, String> params) {
        params.put("viewAccountId", viewAccountId);
    }

    @Override
    protected Observable<ResultResponse<List<DynamicBean>>> requestPage(RequestBody body) {
        return ApiClient.getService().getDynamics(body);
    }

    @Override
    protected void onFirstPage(List<DynamicBean> beans) {
        scrollToTopic(beans);
    }

    private void scrollToTopic(List<DynamicBean> beans) {
        // Only the first page is searched, so a moment further down leaves the list where it is.
        // Ids are compared as text: a topicId extra of "57" matches a bean whose getTopicId gives
        // 57.
        if (TextUtils.isEmpty(topicId) || beans == null) return;
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.equals(topicId, String.valueOf(beans.get(i).getTopicId()))) {
                // Stops at the first matching row.
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }
}
