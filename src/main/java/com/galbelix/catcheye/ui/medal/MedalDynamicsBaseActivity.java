/*
 * Runs as a template. onCreate calls the subclass's readExtras, then initHeader, then loads page
 * one. loadPage builds each request from putKey plus the session fields and hands the body to
 * requestPage, and showPage decides whether a page replaces or extends the list. The fields
 * loading, noMore and lastId are shared by the scroll listener, loadPage and showPage. They are
 * only touched on the main thread, since results are observed there. A subclass may override
 * onFirstPage to act on the first page once it is in the adapter.
 */
package com.galbelix.catcheye.ui.medal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.dynamic.adapter.MyMovingFlowAdapter;

import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import okhttp3.RequestBody;
import util.StringUtils;
import params.CommonParams;

/**
 * A paged list of moments on activity_medal_dynamics (what MedalAcitvity and OtherUserMedalActivity
 * share). The first page is asked for on create; scrolling to the end asks for the next page after the
 * last topic id until a page comes back empty. Each request carries the screen's own key plus the
 * login's accountId and sessionId.
 */
public abstract class MedalDynamicsBaseActivity extends AppCompatActivity {
    /**
     * Protected so a subclass can scroll it after the first page; it is only set once onCreate
     * gets past readExtras.
     */
    protected RecyclerView recyclerView;
    private View emptyView;
    private MyMovingFlowAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Topic id of the last moment shown, sent as lastId for the next page; null until a non-empty
     * page arrives.
     */
    private String lastId;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom don't start
     * parallel requests for the same page.
     */
    private boolean loading;
    /**
     * Set once a page comes back empty; it blocks later pages but not a first-page load, where
     * after is null.
     */
    private boolean noMore;

    /** Reads the screen's extras; false when the screen has nothing to show (it then finishes). */
    protected abstract boolean readExtras();

    /** Fills the title and sets up the post button. */
    protected abstract void initHeader(TextView tvTitle, View postButton);

    /** Puts the screen's own key into a page request. */
    protected abstract void putKey(HashMap<String, String> params);

    /** The page request. */
    protected abstract Observable<ResultResponse<List<DynamicBean>>> requestPage(RequestBody body);

    /** Called after the first page is shown. */
    protected void onFirstPage(List<DynamicBean> beans) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_dynamics);
        // readExtras runs after setContentView but before any view is looked up; on false the
        // activity finishes without loading anything.
        if (!readExtras()) {
            finish();
            return;
        }
        initHeader(findViewById(R.id.tv_act_medal_dynamics_title), findViewById(R.id.tv_act_medal_dynamics_post));
        findViewById(R.id.iv_act_medal_dynamics_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_act_medal_dynamics_empty);
        recyclerView = findViewById(R.id.rlv_act_medal_dynamics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMovingFlowAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the end of the list is reached.
                if (dy > 0 && !rv.canScrollVertically(1)) loadPage(lastId);
            }
        });
        // The dialog is shown for the first page only, but every response and error dismisses it.
        LoadingDialog.show(this);
        loadPage(null);
    }

    private void loadPage(String after) {
        if (loading || (after != null && noMore)) return;
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        putKey(params);
        // An empty or null after leaves lastId out of the request, which asks for the first page.
        if (!StringUtils.isEmpty(after)) params.put("lastId", after);
        CommonParams.putSession(params);
        // The disposable goes into the composite so onDestroy can cancel a request still in
        // flight.
        disposables.add(requestPage(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse<List<DynamicBean>>>() {
                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> response) {
                        LoadingDialog.dismiss();
                        loading = false;
                        // Any code other than 100 is reported and the page is dropped; noMore and
                        // lastId stay as they were, so the next scroll to the end asks for the
                        // same page again.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                            return;
                        }
                        showPage(after == null, response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        loading = false;
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showPage(boolean first, List<DynamicBean> beans) {
        boolean empty = beans == null || beans.isEmpty();
        if (first) {
            // A fresh first page clears noMore so paging starts over.
            noMore = false;
            adapter.setNewData(beans);
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            onFirstPage(beans);
        } else if (!empty) {
            adapter.addData(beans);
        }
        if (empty) {
            noMore = true;
        } else {
            // Example: a page whose last moment has topic id 57 sets lastId to "57", so the next
            // request carries lastId=57.
            lastId = String.valueOf(beans.get(beans.size() - 1).getTopicId());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests so no callback touches the views after the activity
        // is gone.
        disposables.dispose();
        super.onDestroy();
    }
}
