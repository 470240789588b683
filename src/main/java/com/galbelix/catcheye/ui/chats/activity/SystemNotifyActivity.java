/*
 * Shows one of two notification lists in a single screen. onCreate reads the "type" extra once and
 * uses it both for the title and for the query type passed to NotificationHelper. The loaded list
 * replaces the adapter's data, and the empty layout and the list swap visibility depending on
 * whether anything was loaded. The single ResultObserver is kept in a field so onDestroy can
 * cancel a load that is still running before the views are unbound.
 */
package com.galbelix.catcheye.ui.chats.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.generator.NotificationBean;
import com.galbelix.catcheye.mixpush.NotificationHelper;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.ui.chats.adapter.SystemNotifyAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import observer.ResultObserver;

/**
 * The stored notifications of the logged-in account, newest as stored. The "type" extra picks the
 * list: "SEEME" shows who visited or liked me (the VISITED/LIKED notifications), anything else
 * ("SYSTEM") the system notifications (all but visits and likes). Loading the list marks the
 * notifications it shows read. Tapping a row opens its link through SchemeRouter.
 */
public class SystemNotifyActivity extends AppCompatActivity {
    /**
     * Only an exact match with the "type" extra selects the visitor list. Any other value,
     * TYPE_SYSTEM included, gives the system list.
     */
    public static final String TYPE_SEE_ME = "SEEME";
    public static final String TYPE_SYSTEM = "SYSTEM";

    public RecyclerView recyclerView;
    public ConstraintLayout ctl_empty_layout_root;
    public ImageView iv_empty_image;

    private SystemNotifyAdapter adapter;
    private Unbinder unbinder;
    private ResultObserver<List<NotificationBean>> loadObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify);
        unbinder = ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");
        // TextUtils.equals accepts null, so an intent without the extra falls through to the
        // system list instead of failing.
        boolean seeMe = TextUtils.equals(TYPE_SEE_ME, type);

        TextView tvTitle = findViewById(R.id.tv_act_system_notify_title);
        tvTitle.setText(seeMe ? R.string.screen_see_me_title : R.string.screen_system_notify_title);
        findViewById(R.id.iv_act_system_notify_back).setOnClickListener(v -> finish());

        // The adapter starts with no data. Rows arrive when the load's onNext sets them.
        adapter = new SystemNotifyAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openNotification(adapter.getItem(position)));

        // The query type is not the extra itself: "SEEME" maps to "VISITED", and anything else
        // maps to "ALL".
        loadNotifications(seeMe ? "VISITED" : "ALL");
    }

    private void loadNotifications(String queryType) {
        loadObserver = new ResultObserver<List<NotificationBean>>() {
            @Override
            public void onNext(List<NotificationBean> list) {
                adapter.setNewData(list);
                // A null or empty result shows the empty layout in place of the list.
                showEmpty(list == null || list.isEmpty());
            }

            @Override
            public void onError(Throwable e) {
                // On failure the rows already shown stay. The empty layout appears only if none
                // had been loaded before.
                showEmpty(adapter.getData().isEmpty());
            }

            @Override
            public void onComplete() {
            }
        };
        NotificationHelper.loadNotificationsByType(loadObserver, true, queryType);
    }

    private void showEmpty(boolean empty) {
        ctl_empty_layout_root.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Rows without push content, or with an empty goto url, do nothing when tapped.
     */
    private void openNotification(NotificationBean bean) {
        if (bean == null) return;
        PushContentBean content = bean.getPushContentBean();
        if (content == null || TextUtils.isEmpty(content.getGotoUrl())) return;
        SchemeRouter.interceptUrl(this, content.getGotoUrl(), false);
    }

    @Override
    protected void onDestroy() {
        // The load is cancelled before unbinding, since its callbacks update the views bound here.
        if (loadObserver != null) loadObserver.cancel();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
