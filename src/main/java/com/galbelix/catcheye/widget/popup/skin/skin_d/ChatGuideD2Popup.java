/*
 * Shows a chat-page guide popup with a three-column grid of suggested users, every one checked at
 * first. The user can untick some before one request targets the remaining accounts. The
 * constructor keeps the context and GuideMsgBean and runs bindView, which wires the listeners and
 * calls fillGuideContent to load the bean's users into the users list. The adapter,
 * getSelectedAccountIds and getSelectedAvatars all read that list. sendGuideMessage sends the
 * joined ids off the main thread and closes the popup after any reply or error, and
 * bindLifecycleOwner adds a page-loaded observer that can close it as well.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_d;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collection.MapUtils;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.model.GuideUserBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import app.api.ApiClient;
import app.dialog.PopupDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.libpag.PAGView;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ResultObserver;
import click.ClickCallback;
import loading.LoadingDialog;
import toast.ToastUtils2;

/**
 * Description : 聊天页  引导 弹窗
 */
public class ChatGuideD2Popup extends BasePopupWindow {

    /**
     * Used for toasts, the loading dialog and the grid layout manager, and it is cast to Activity
     * for the notice list after a successful send, so it must be an Activity there.
     */
    private final Context context;

    /**
     * Stays null until bindLifecycleOwner assigns it.
     */
    private SharedViewModel sharedViewModel;

    //私聊列表
    private final List<GuideUserBean> users = new ArrayList<>();

    //私聊 数据适配器
    private final BaseQuickAdapter<GuideUserBean, BaseViewHolder> userAdapter = new BaseQuickAdapter<GuideUserBean, BaseViewHolder>(R.layout.item_guide_d_1_user_info, users) {
        // Fills a row with the Glide-loaded avatar, the nickname and an age label. " | " and the
        // distance are appended only when the distance text is non-empty, so 30 with "2 mi" reads
        // "30 | 2 mi", and with no distance it reads "30". The checked state uses the skin2 icon.
        // The checkbox is made a child click target for the listener set in bindView.
        @Override
        public void convert(BaseViewHolder holder, GuideUserBean item) {
            ImageView imgAvatar = holder.getView(R.id.iv_user_avatar);
            Glide.with(mContext).load(item.getAvatarGif()).into(imgAvatar);
            holder.setText(R.id.tv_user_nick, item.getNickName());
            holder.setText(R.id.tv_age_mile, item.getAge() + (TextUtils.isEmpty(item.getDistanceMile()) ? "" : " | " + item.getDistanceMile()));
            ImageView imgSelect = holder.getView(R.id.iv_pop_chat_guide_d_check);
            imgSelect.setImageResource(item.isSelected() ? R.mipmap.icon_cheked_skin2 : R.mipmap.icon_unchecked);
            holder.addOnClickListener(R.id.iv_pop_chat_guide_d_check);
        }

        // 部分刷新
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            // No payload means a full bind through the normal path; a payload rebinds only the
            // checkbox, leaving the avatar alone.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads); // 调用父类方法
            } else {
                // Only the first payload counts, and only "check", the marker sent by the checkbox
                // listener, changes anything.
                String payload = payloads.get(0).toString();
                if (TextUtils.equals(payload, "check")) { // 刷新选中状态
                    GuideUserBean item = getItem(position);
                    ImageView imgSelect = holder.getView(R.id.iv_pop_chat_guide_d_check);
                    // A null item is shown unchecked.
                    imgSelect.setImageResource(item != null && item.isSelected() ? R.mipmap.icon_cheked_skin2 : R.mipmap.icon_unchecked);
                }
            }
        }
    };
    /**
     * Provides the subtitle, user list, button label, action type, the "from" request value and
     * the success toast text.
     */
    private final GuideMsgBean msgBean;

    public ChatGuideD2Popup(Context context , GuideMsgBean msgBean) {
        super(context);
        // Assigned before bindView, which reads both fields.
        this.context = context;
        this.msgBean = msgBean;
        bindView();
        // Outside taps close the popup only when MyApplication.isVipOnlineAudit() returns true.
        setOutSideDismiss(MyApplication.isVipOnlineAudit());
        // The ARGB alpha f2 (242 of 255) over black makes the backdrop almost opaque.
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    /**
     * 拼接选中的accountId
     */
    private String getSelectedAccountIds() {
        // Example: ids 21, 22 and 23 with only 21 and 23 checked give "21,23". No checked users
        // gives "", which callers treat as nothing chosen.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isSelected()) {
                builder.append(users.get(i).getAccountId()).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1); // 删除末尾的逗号
        }
        return builder.toString();
    }

    /**
     * Fed by the page-loaded LiveData; a true value closes the popup and false is ignored.
     */
    private void onSharedDismiss(Boolean isReady){
        if (isReady) {
            dismiss();
        }
    }

    // 发送消息
    private void sendGuideMessage(String selectedAccountIds) {
        // Shown before the request and dismissed in both onNext and onError.
        LoadingDialog.show(context);
        // Captured before the asynchronous call so the notice list matches the selection at send
        // time.
        List<String> selectedAvatars = getSelectedAvatars();
        // toAccountId holds the joined ids. The stored accountId and sessionId are included only
        // when non-empty.
        HashMap params = MapUtils.of("toAccountId", selectedAccountIds);
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // Reads msgBean without a check, so a send needs a non-null bean.
        params.put("from", msgBean.getBtnFrom());
        RequestBody body = ApiClient.toRequestBody(params);
        // Work runs on the IO scheduler and results come back on the main thread for the UI calls
        // below.
        ApiClient.getService().sendGuideRequest(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse>() {
                    @Override
                    public void onNext(@NonNull ResultResponse response) {
                        LoadingDialog.dismiss();
                        // Code 100 leads to the push notice list with the sent avatars and toast
                        // text; every other code is reported through
                        // ExceptionUtils.serviceException.
                        if (response.code == 100) {
                            PopupDialogs.getInstance().showPushNoticeList((Activity) context, false, selectedAvatars,msgBean.getToastMsg(),"","");
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                        // The popup closes after every reply, successful or not.
                        dismiss();
                    }
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Errors clear the loader and close the popup as well.
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(t);
                        dismiss();
                    }
                });
    }

    /**
     * 填充引导文案信息
     */
    private void fillGuideContent(TextView tvContent, TextView tvConsent) {
        // A null bean leaves the layout defaults and an empty list.
        if (msgBean == null) return;

        String subTitle = msgBean.getSubTitle();
        // A null or empty subtitle uses the string resource instead.
        if (TextUtils.isEmpty(subTitle)) {
            tvContent.setText(R.string.high_quality_girls_carefully_selected_for_you);
        } else {
            tvContent.setText(subTitle);
        }
        // Clearing prevents duplicate rows if this runs again. The list holds the bean's own
        // objects, so the loop below marks them selected in the bean too.
        users.clear();
        if (msgBean.getUsers() != null && msgBean.getUsers().size() > 0) {
            users.addAll(msgBean.getUsers());
        }
        // All users begin checked.
        for (int i = 0; i < users.size(); i++) {
            users.get(i).setSelected(true);
        }
        // One full refresh is enough because the adapter reads this users list directly.
        userAdapter.notifyDataSetChanged(); // 刷新数据
        tvConsent.setText(msgBean.getBtnName());
    }

    /**
     * 绑定view
     */
    private void bindView() {
        View ivClose = findViewById(R.id.iv_popup_chat_guide_d_close);
        TextView tvContent = findViewById(R.id.tv_popup_chat_guide_d_des);
        PAGView pagView = findViewById(R.id.pagView);
        RecyclerView recyclerView = findViewById(R.id.rv_popup_chat_guide_d);
        // Three columns; positions index users directly because the adapter wraps that list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(userAdapter);
        // 勾选框点击
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Flips the tapped user's flag, then rebinds with the "check" payload so only the icon
            // is redrawn.
            GuideUserBean item = users.get(position);
            int id = view.getId();
            if (id == R.id.iv_pop_chat_guide_d_check) { // 更新选中状态
                item.setSelected(!item.isSelected());
                adapter.notifyItemChanged(position, "check"); // 用payload标记，部分刷新
            }
        });
        TextView tvConsent = findViewById(R.id.tv_popup_chat_guide_d_consent);
        CardView ctContent = findViewById(R.id.ct_popup_chat_guide_d_content);
        // Loads users and the consent label before any click can be handled.
        fillGuideContent(tvContent, tvConsent);
        // Captured by the listeners below; msgBean must be non-null here.
        final int actionType = msgBean.getActionType();
        // Back-press handling is disabled only for type 1, the only type for which the close icon
        // is visible.
        setBackPressEnable(actionType != 1);
        if (actionType==1){
            ivClose.setVisibility(View.VISIBLE);
        }else{
            ivClose.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new ClickCallback() {
            @Override
            public void onConfirm() {
                //弹窗中的关闭
                if(msgBean!=null) {
                    // Types 1 and 3 close the popup. Type 2 sends if anyone is checked, otherwise
                    // it shows a toast and stays open. Other values are ignored.
                    switch (actionType) {
                        case 1:
                            dismiss();
                            break;
                        case 2:
                            if (getSelectedAvatars().isEmpty()) {
                                ToastUtils2.show(context.getResources().getString(R.string.please_check_a_chat_partner));
                                return;
                            }
                            String selectedAccountIds = getSelectedAccountIds();
                            sendGuideMessage(selectedAccountIds);
                            break;
                        case 3:
                            dismiss();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        tvConsent.setOnClickListener(new ClickCallback(){
            @Override
            public void onCancel() {
                //不处理
            }
            @Override
            public void onConfirm() {
                // The consent button requires a checked user: with none it shows the toast and
                // stays open.
                String selectedAccountIds = getSelectedAccountIds();
                if (TextUtils.isEmpty(selectedAccountIds)) {
                    ToastUtils2.show(context.getResources().getString(R.string.please_check_a_chat_partner));
                    return;
                }
                sendGuideMessage(selectedAccountIds);
            }
        });
        ctContent.setOnClickListener(new ClickCallback(){
            @Override
            public void onConfirm() {
                // A tap on the content card sends if anyone is checked. With nobody checked, type
                // 3 shows the toast and stays open, and other types close the popup.
                String selectedAccountIds = getSelectedAccountIds();
                if (!TextUtils.isEmpty(selectedAccountIds)) {
                    sendGuideMessage(selectedAccountIds);
                }  else {
                    if (actionType==3){
                        ToastUtils2.show(context.getResources().getString(R.string.please_check_a_chat_partner));
                    }else{
                        dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                //不处理
            }
        });
    }

    /**
     * Avatar sources of the checked users in list order. An empty result means no selection, which
     * the type 2 close path checks.
     */
    private List<String> getSelectedAvatars() {
        List<String> selectedAvatars = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isSelected()) {
                selectedAvatars.add(users.get(i).getAvatarGif());
            }
        }
        return selectedAvatars;
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        // Fetched from the application object; the observer is tied to the given owner's
        // lifecycle.
        sharedViewModel = ((MyApplication)Utils.getApp()).getAppViewModel(SharedViewModel.class);
        sharedViewModel.getPageLoaded().observe(owner, this::onSharedDismiss);
        return super.bindLifecycleOwner(owner);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without dismissing, which consumes the back key.
        return true;// back按下不消失
    }

    @Override
    public View onCreateContentView() {
        // The layout inflated here must contain every view id that bindView looks up.
        return createPopupById(R.layout.pop_chat_guide_skin_2_d_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

}
