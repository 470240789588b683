package com.galbelix.catcheye.ui.medal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The moments under one medal (topic tag): opened with the "medalId" extra (from a route) or the
 * "tag" text (a tag tapped on a moment). Pages come from getDynamicList keyed by the medal
 * (paging: MedalDynamicsBaseActivity). The post button opens the moment editor.
 */
public class MedalAcitvity extends MedalDynamicsBaseActivity {
    private String medalId;
    private String tag;

    @Override
    protected boolean readExtras() {
        medalId = getIntent().getStringExtra("medalId");
        tag = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(medalId)) medalId = tag;
        return !TextUtils.isEmpty(medalId);
    }

    @Override
    protected void initHeader(TextView tvTitle, View postButton) {
        tvTitle.setText(TextUtils.isEmpty(tag) ? "" : (tag.startsWith("#") ? tag : "#" + tag));
        postButton.setOnClickListener(v -> SchemeRouter.openDynamicIssue(this));
    }

    @Override
    protected void putKey(HashMap<String, String> params) {
        params.put("medalId", medalId);
    }

    @Override
    protected Observable<ResultResponse<List<DynamicBean>>> requestPage(RequestBody body) {
        return ApiClient.getService().getDynamicList(body);
    }
}
