/*
 * Shows a popup built from a VisitedMsgBean that displays a count, a styled description and a
 * button label, and reacts to two kinds of tap. The constructor copies the message's action types
 * and other account id, fills the views, then reads the stored visit right and the app-wide
 * SharedViewModel. Tapping the content or the button switches MainActivity to a message tab and
 * closes the popup. Tapping close dismisses it and, when the close action type is -1, requests
 * see-me permission data; on success that stores a remaining count and opens a SeeMeSurplusPop.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.model.VisitedMsgBean;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.vip.popup.SeeMeSurplusPop;

import app.api.ApiClient;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import observer.ResultObserver;

import io.reactivex.schedulers.Schedulers;

public class VisitedEPopup extends BasePopupWindow {
    @BindView(R.id.tv_pop_visited_e_num)
    public TextView tvNum;
    @BindView(R.id.tv_pop_visited_e_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_pop_visited_e_btn)
    public TextView tvBtn;
    private Context context;
    private VisitedMsgBean msgBean;
    private int actionType;
    private int closeActionType;
    private boolean hasVisitRight;

    private String otherAccountId;
    private BuyVipPopupWindow buyVipPopup;
    private SharedViewModel sharedViewModel;

    private BuyVisitPGPopup buyVisitPopup;

    public VisitedEPopup(final Context context, final VisitedMsgBean msgBean) {
        super(context);
        this.context = context;
        this.msgBean = msgBean;
        this.actionType = msgBean.getActionType();
        this.otherAccountId = msgBean.getOtherAccountId();
        this.closeActionType = msgBean.getCloseActionType();
        setOverlayNavigationBarMode(536870912);
        // Needs tvNum, tvDesc and tvBtn to be bound from the inflated layout by this point,
        // because it sets their text directly.
        bindContent(context, msgBean);
        this.hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    @Override
    public View onCreateContentView() {
        // ButterKnife.bind pairs this popup with VisitedEPopup_ViewBinding, which fills the three
        // TextView fields and installs the closeThis and doResponse click handlers.
        View layout = createPopupById(R.layout.pop_visited_e_layout);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true without calling dismiss handles the back key here and leaves the popup
        // open; only closeThis and doResponse close it.
        return true;
    }

    /**
     * 设置看我权限
     */
    private void loadSeeMePopup() {
        // Does nothing when the user is not logged in. accountId and sessionId are added only when
        // non-empty, so the body may carry both, one or neither.
        if (MyApplication.isLoggedIn()) {
            HashMap<String, String> map = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            RequestBody body = ApiClient.toRequestBody(map);
            // The request runs on the io scheduler and the result arrives on the main thread,
            // where the follow-up popup is created.
            ApiClient.getService().getSeeMePopup(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<SeeMePopwonBean>>() {
                        @Override
                        public void onNext(ResultResponse<SeeMePopwonBean> result) {
                            // Code 100 counts as success: the server's times value is stored under
                            // key_visit_times and a SeeMeSurplusPop is shown. Success with null
                            // data changes nothing, any other code resets the stored count to 0,
                            // and errors are ignored.
                            if (result.code == 100) {
                                if (result.data != null) {
                                    PrefsManager.getInstance().put("key_visit_times", result.data.getTimes());
                                    new SeeMeSurplusPop(context, result.data).showPopupWindow();
                                }
                            } else {
                                PrefsManager.getInstance().put("key_visit_times", 0);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable t) {
                        }
                    });
        }
    }


    private void bindContent(Context context, VisitedMsgBean msgBean) {
        String content = msgBean.getContent();
        int color = Color.parseColor("#EE4C4A");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The content goes through applyMarkupStyles with a red foreground span, so which parts
        // get coloured is decided by that helper.
        tvDesc.setText(MyApplication.applyMarkupStyles(content, foregroundColorSpan));

        String num = msgBean.getNum();
        tvNum.setText(num);

        tvBtn.setText(msgBean.getBtnName());
    }


    @OnClick(R.id.iv_pop_visited_e_close)
    public void closeThis(View view) {
        // The popup closes before the request starts; the follow-up popup is built from the saved
        // context, so it can still appear after this one is gone.
        dismiss();
        if (closeActionType == -1) {
            loadSeeMePopup();
        }
    }

    @OnClick({R.id.ct_pop_visited_e_content, R.id.tv_pop_visited_e_btn})
    public void doResponse(View view) {
        // Re-reads the visit right at click time instead of relying on the value cached in the
        // constructor.
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        // Outside MainActivity the tap only dismisses; inside it, the message tab at index 1 is
        // selected first.
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectMessageTab(1, true);
        }
        dismiss();
    }

}
