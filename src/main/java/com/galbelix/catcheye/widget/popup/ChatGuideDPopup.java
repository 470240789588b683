/*
 * Shows up to three suggested users from a GuideMsgBean as cards, each shown card checked at the
 * start, and posts one greet request naming the checked account ids when the user confirms. The
 * constructor calls bindView, which fills the cards through bindUserCards and wires the click
 * handlers. The selected0..2 flags are the shared state: refreshCheckIcons,
 * collectSelectedAvatars, joinAccountIds and every send path read them. The consent button and the
 * content area both go through sendGreeting, which is throttled by lastSendTime. The close icon,
 * when the action type is 2, builds and posts its own request tagged with the close source. Once
 * bindLifecycleOwner has been called, a page-loaded event from the app-wide SharedViewModel
 * dismisses the popup.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.api.ApiClient;

import io.reactivex.schedulers.Schedulers;

import click.ClickCallback;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import app.dialog.PopupDialogs;

import imageloader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import collection.MapUtils;

import observer.ResultObserver;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import toast.ToastUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.PrefsManager;
import util.StringUtils;

/**
 * 聊天指引弹窗：用于展示最多3个推荐用户选择项，并在用户确认后发送打招呼请求。
 */
public class ChatGuideDPopup extends BasePopupWindow {
    /**
     * Selection flag n belongs to card n and to guideMsg.getUsers().get(n). bindUserCards sets it
     * to true for each user present, and a click on the card flips it.
     */
    private boolean selected1 = false;
    private boolean selected2 = false;
    private boolean selected0 = false; // 第一个用户是否选中
    /**
     * Account ids of the first three users. They are copied from guideMsg only when a send starts,
     * so a slot stays null when the list has fewer users.
     */
    public String accountId0 = null;
    public String accountId1 = null;
    public String accountId2 = null;
    private GuideMsgBean guideMsg;
    private Context context;
    private SharedViewModel sharedViewModel;
    /**
     * Zero until the first accepted send, so the first sendGreeting call passes the interval
     * check: the current time minus 0 is far above 2000.
     */
    private long lastSendTime; // 上次发送的时间戳（毫秒）
    /**
     * Minimum gap between two accepted sendGreeting requests. For example, a second call 1500 ms
     * after the first is dropped with no feedback, while a call at 2000 ms or later goes out.
     */
    private long sendIntervalMillis = 2000; // 发送间隔时间（毫秒）
    // 要显示的 3 个子布局
    private ConstraintLayout userLayout0;
    private ConstraintLayout userLayout1;
    private ConstraintLayout userLayout2;
    /**
     * Comma-joined ids of the checked users, for example "id0,id2" when the first and third cards
     * are checked. Only the close-icon path of action type 2 writes it.
     */
    public String toAccountIds;

    /**
     * The views are filled and wired right away, so guideMsg must be non-null here, because
     * bindView reads its action type directly. A tap outside the popup closes it only when
     * MyApplication.isVipOnlineAudit() returns true.
     */
    public ChatGuideDPopup(Context context, GuideMsgBean guideMsg) {
        super(context);
        this.context = context;
        this.guideMsg = guideMsg;
        bindView();

        setOutSideDismiss(MyApplication.isVipOnlineAudit());
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    /**
     * 创建弹窗内容布局。
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_guided_layout);
    }

    /**
     * 弹窗关闭回调。
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * 消费返回键事件。
     */
    @Override
    public boolean onBackPressed() {
        // Whether the back key may close the popup is set separately, through setBackPressEnable
        // in bindView, according to the action type.
        return true;
    }

    /**
     * 监听页面加载完成事件，自动关闭弹窗。
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner owner) {
        // The view model comes from MyApplication, so it is shared app-wide and a page-loaded post
        // from any screen reaches this popup. Observing with owner ties the subscription to that
        // lifecycle.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        sharedViewModel.getPageLoaded().observe(owner, this::onDismissEvent);
        return super.bindLifecycleOwner(owner);
    }

    /**
     * 关闭弹窗处理。
     */
    private void onDismissEvent(Boolean isPageDismiss) {
        // Only a true value dismisses the popup; false leaves it open.
        if (isPageDismiss) {
            dismiss();
        }
    }

    /**
     * 绑定控件与事件。
     */
    private void bindView() {
        ImageView iv_popup_chat_guide_d_close = findViewById(R.id.iv_popup_chat_guide_d_close);
        TextView tv_popup_chat_guide_d_des = findViewById(R.id.tv_popup_chat_guide_d_des);
        ImageView iv_pop_chat_guide_d_a_0 = findViewById(R.id.iv_pop_chat_guide_d_a_0);
        ImageView iv_pop_chat_guide_d_a_1 = findViewById(R.id.iv_pop_chat_guide_d_a_1);
        ImageView iv_pop_chat_guide_d_a_2 = findViewById(R.id.iv_pop_chat_guide_d_a_2);
        // 第一个选择框
        ImageView iv_pop_chat_guide_d_check0 = findViewById(R.id.iv_pop_chat_guide_d_check0);
        ImageView iv_pop_chat_guide_d_check1 = findViewById(R.id.iv_pop_chat_guide_d_check1);
        ImageView iv_pop_chat_guide_d_check2 = findViewById(R.id.iv_pop_chat_guide_d_check2);
        TextView tv_pop_chat_guide_d_name0 = findViewById(R.id.tv_pop_chat_guide_d_name0);
        TextView tv_pop_chat_guide_d_name1 = findViewById(R.id.tv_pop_chat_guide_d_name1);
        TextView tv_pop_chat_guide_d_name2 = findViewById(R.id.tv_pop_chat_guide_d_name2);
        TextView tv_pop_chat_guide_d_des0 = findViewById(R.id.tv_pop_chat_guide_d_des0);
        TextView tv_pop_chat_guide_d_des1 = findViewById(R.id.tv_pop_chat_guide_d_des1);
        TextView tv_pop_chat_guide_d_des2 = findViewById(R.id.tv_pop_chat_guide_d_des2);
        TextView tv_popup_chat_guide_d_consent = findViewById(R.id.tv_popup_chat_guide_d_consent);
        CardView iv_pop_chat_guide_d_0 = findViewById(R.id.cv_pop_chat_guide_d_0);
        CardView iv_pop_chat_guide_d_1 = findViewById(R.id.cv_pop_chat_guide_d_1);
        CardView iv_pop_chat_guide_d_2 = findViewById(R.id.cv_pop_chat_guide_d_2);
        ConstraintLayout ct_popup_chat_guide_d_content = findViewById(R.id.ct_popup_chat_guide_d_content);
        // The three row containers are kept in fields because bindUserCards hides them all first
        // and then reveals one per user.
        userLayout0 = findViewById(R.id.cl0);
        userLayout1 = findViewById(R.id.cl1);
        userLayout2 = findViewById(R.id.cl2);
        // This must run before refreshCheckIcons, because bindUserCards sets the flags that the
        // icons are drawn from.
        bindUserCards(tv_popup_chat_guide_d_des,
                iv_pop_chat_guide_d_a_0, iv_pop_chat_guide_d_a_1, iv_pop_chat_guide_d_a_2,
                tv_pop_chat_guide_d_name0, tv_pop_chat_guide_d_name1, tv_pop_chat_guide_d_name2,
                tv_pop_chat_guide_d_des0, tv_pop_chat_guide_d_des1, tv_pop_chat_guide_d_des2,
                tv_popup_chat_guide_d_consent);
        refreshCheckIcons(iv_pop_chat_guide_d_check0, iv_pop_chat_guide_d_check1, iv_pop_chat_guide_d_check2);
        // Each card click flips only its own flag but passes all three check icons, since
        // refreshCheckIcons redraws all three every time.
        iv_pop_chat_guide_d_0.setOnClickListener(v -> toggleSelected0(iv_pop_chat_guide_d_check0, iv_pop_chat_guide_d_check1, iv_pop_chat_guide_d_check2, v));
        iv_pop_chat_guide_d_1.setOnClickListener(v -> toggleSelected1(iv_pop_chat_guide_d_check0, iv_pop_chat_guide_d_check1, iv_pop_chat_guide_d_check2, v));
        iv_pop_chat_guide_d_2.setOnClickListener(v -> toggleSelected2(iv_pop_chat_guide_d_check0, iv_pop_chat_guide_d_check1, iv_pop_chat_guide_d_check2, v));
        // Action type 1 shows the close icon and disables back-press closing. Any other value
        // hides the icon and enables back press.
        final int actionType = guideMsg.getActionType();
        if (actionType==1){
            iv_popup_chat_guide_d_close.setVisibility(View.VISIBLE);
            setBackPressEnable(false);
        }else{
            iv_popup_chat_guide_d_close.setVisibility(View.GONE);
            setBackPressEnable(true);
        }
        // onFastClick is left empty, so only onSingleClick acts on a tap.
        iv_popup_chat_guide_d_close.setOnClickListener(new ClickCallback() {
            @Override
            public void onFastClick() {

            }

            @Override
            public void onSingleClick() {
                if (guideMsg == null) {
                    return;
                }
                // Types 1 and 3 only close the popup. Type 2 greets the checked users directly,
                // without going through sendGreeting or touching lastSendTime.
                switch (actionType) {
                    case 1:
                        dismiss();
                        break;
                    case 2:
                        // True only when no card is checked. In that case a toast asks for a chat
                        // partner and the popup stays open.
                        final boolean isSelected = !selected0 && !selected1 && !selected2;
                        if (isSelected){

                            ToastUtils2.show(context.getResources().getString(R.string.please_check_a_chat_partner));
                            return;
                        }
                        // The avatar list is taken before the request so that the callback can
                        // reuse it. Its size picks the singular or plural success text.
                        final List<String> selectedAvatars = collectSelectedAvatars();
                        final int avatarCount = selectedAvatars.size();
                        HashMap<String, String> map = new HashMap<>();
                        // Each pass rebuilds toAccountIds from the ids read so far, and only the
                        // last pass counts. Trace with three users and the second unchecked: the
                        // passes give "id0,null", "id0,null" and finally "id0,id2". Users past the
                        // third are read by no branch.
                        for (int i =0;i<guideMsg.getUsers().size();i++){
                            if(i==0){
                                accountId0 = guideMsg.getUsers().get(0).getAccountId();
                                toAccountIds = joinAccountIds(accountId0, null, null);
                            }
                            if(i==1){
                                accountId1 = guideMsg.getUsers().get(1).getAccountId();
                                toAccountIds = joinAccountIds(accountId0, accountId1, null);
                            }
                            if(i==2){
                                accountId2 = guideMsg.getUsers().get(2).getAccountId();
                                toAccountIds = joinAccountIds(accountId0, accountId1, accountId2);
                            }
                        }
                        map.put("toAccountId", toAccountIds);
                        // The login account and session ids come from preferences and are added
                        // only when they are non-empty.
                        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                        if (!StringUtils.isEmpty(accountId)) {
                            map.put("accountId", accountId);
                        }
                        if (!StringUtils.isEmpty(sessionId)) {
                            map.put("sessionId", sessionId);
                        }
                        // The close source is the tag here; the consent and content paths send
                        // getBtnFrom instead.
                        map.put("from", guideMsg.getCloseFrom());
                        RequestBody body = ApiClient.toRequestBody(map);
                        // The request runs on the io scheduler and its result comes back on the
                        // main thread, where the success popup and the error handlers touch the
                        // UI.
                        ApiClient.getService().greet(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<Object>>() {
                            @Override
                            public void onNext(ResultResponse<Object> data) {
                                // Only code 100 counts as success. Any other code is passed to
                                // ExceptionUtils.serviceException together with the server
                                // message.
                                if (data.code == 100) {
                                    String successText;
                                    if (avatarCount > 1) {
                                        successText = "Messages sent successfully";
                                    } else {
                                        successText = "Message sent successfully";
                                    }
                                    // Casting context to Activity means this popup has to be built
                                    // with an Activity context for the success list to show.
                                    PopupDialogs.getInstance().showPushNoticeList((Activity) context, false, selectedAvatars, successText, "", "");
                                } else {
                                    ExceptionUtils.serviceException(data.code, data.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        // dismiss runs right after subscribing and does not wait for the response.
                        dismiss();
                        break;
                    case 3:
                        dismiss();
                        break;

                }
            }
        });
        // The consent button and the content area run the same send steps through two separate
        // methods.
        tv_popup_chat_guide_d_consent.setOnClickListener(v -> onConsentClick(v));
        ct_popup_chat_guide_d_content.setOnClickListener(v -> onContentClick(v)); // 添加点击监听器
    }

    /**
     * 刷新选择框图标。
     */
    private void refreshCheckIcons(ImageView iconView0, ImageView iconView1, ImageView iconView2) {
        (selected0 ? ImageLoader.with(context).load(R.mipmap.icon_cheked) : ImageLoader.with(context).load(R.mipmap.icon_unchecked)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView0);
        (selected1 ? ImageLoader.with(context).load(R.mipmap.icon_cheked) : ImageLoader.with(context).load(R.mipmap.icon_unchecked)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView1);
        (selected2 ? ImageLoader.with(context).load(R.mipmap.icon_cheked) : ImageLoader.with(context).load(R.mipmap.icon_unchecked)).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView2);
    }

    /**
     * Fills up to three cards from guideMsg.getUsers() and marks every filled card as checked.
     * Rows for missing users stay INVISIBLE and so keep their space in the layout. With a null
     * guideMsg nothing is changed and every flag stays false. The description line is the age
     * alone, or the age followed by " y.o. | " and the distance when a distance is present: age 24
     * with distance "3 mi" gives "24 y.o. | 3 mi".
     */
    private void bindUserCards(TextView tv_popup_chat_guide_d_des,
            ImageView iv_pop_chat_guide_d_a_0, ImageView iv_pop_chat_guide_d_a_1, ImageView iv_pop_chat_guide_d_a_2,
            TextView tv_pop_chat_guide_d_name0, TextView tv_pop_chat_guide_d_name1, TextView tv_pop_chat_guide_d_name2,
            TextView tv_pop_chat_guide_d_des0, TextView tv_pop_chat_guide_d_des1, TextView tv_pop_chat_guide_d_des2,
            TextView tv_popup_chat_guide_d_consent) {
        if (guideMsg == null) {
            return;
        }
        // 处理 subTitle
        String subTitle = guideMsg.getSubTitle();
        // A null or empty subtitle falls back to a built-in string resource.
        if (TextUtils.isEmpty(subTitle)) {
            tv_popup_chat_guide_d_des.setText(R.string.high_quality_girls_carefully_selected_for_you);
        } else {
            tv_popup_chat_guide_d_des.setText(subTitle);
        }
        // 隐藏所有用户布局
        userLayout0.setVisibility(View.INVISIBLE);
        userLayout1.setVisibility(View.INVISIBLE);
        userLayout2.setVisibility(View.INVISIBLE);

        // The index-based ifs map user n onto card n, so only the first three users are shown.
        for (int i =0;i<guideMsg.getUsers().size();i++){
            if(i==0){
                String avatarGif = guideMsg.getUsers().get(0).getAvatarGif();
                ImageLoader.with(context).load(avatarGif).into(iv_pop_chat_guide_d_a_0);
                int age = guideMsg.getUsers().get(0).getAge();
                String distanceMile = guideMsg.getUsers().get(0).getDistanceMile();
                if (TextUtils.isEmpty(distanceMile)){
                    tv_pop_chat_guide_d_des0.setText(age+"");
                }else{
                    tv_pop_chat_guide_d_des0.setText(age+" y.o. | "+distanceMile);
                }
                tv_pop_chat_guide_d_name0.setText(guideMsg.getUsers().get(0).getNickName());
                userLayout0.setVisibility(View.VISIBLE);
                // 默认勾选该用户
                selected0 = true;
            }
            if(i==1){
                String avatarGif = guideMsg.getUsers().get(1).getAvatarGif();
                ImageLoader.with(context).load(avatarGif).into(iv_pop_chat_guide_d_a_1);
                int age = guideMsg.getUsers().get(1).getAge();
                String distanceMile = guideMsg.getUsers().get(1).getDistanceMile();
                if (TextUtils.isEmpty(distanceMile)){
                    tv_pop_chat_guide_d_des1.setText(age+"");
                }else{
                    tv_pop_chat_guide_d_des1.setText(age+" y.o. | "+distanceMile);
                }
                tv_pop_chat_guide_d_name1.setText(guideMsg.getUsers().get(1).getNickName());
                userLayout1.setVisibility(View.VISIBLE);
                // 默认勾选该用户
                selected1 = true;
            }
            if(i==2){
                String avatarGif = guideMsg.getUsers().get(2).getAvatarGif();
                ImageLoader.with(context).load(avatarGif).into(iv_pop_chat_guide_d_a_2);
                int age = guideMsg.getUsers().get(2).getAge();
                String distanceMile = guideMsg.getUsers().get(2).getDistanceMile();
                if (TextUtils.isEmpty(distanceMile)){
                    tv_pop_chat_guide_d_des2.setText(age+"");
                }else{
                    tv_pop_chat_guide_d_des2.setText(age+" y.o. | "+distanceMile);
                }
                tv_pop_chat_guide_d_name2.setText(guideMsg.getUsers().get(2).getNickName());
                userLayout2.setVisibility(View.VISIBLE);
                // 默认勾选该用户
                selected2 = true;
            }
        }

        // 处理 btnName
        tv_popup_chat_guide_d_consent.setText(guideMsg.getBtnName());
    }

    /**
     * 切换第一个用户的选择状态。
     */
    private void toggleSelected0(ImageView iconView0, ImageView iconView1, ImageView iconView2, View view) {
        // The other two flags are left as they are. Unchecking all three is allowed here and is
        // caught only when a send is tried.
        selected0 = !selected0;
        refreshCheckIcons(iconView0, iconView1, iconView2);
    }

    /**
     * 切换第二个用户的选择状态。
     */
    private void toggleSelected1(ImageView iconView0, ImageView iconView1, ImageView iconView2, View view) {
        selected1 = !selected1;
        refreshCheckIcons(iconView0, iconView1, iconView2);
    }

    /**
     * 切换第三个用户的选择状态。
     */
    private void toggleSelected2(ImageView iconView0, ImageView iconView1, ImageView iconView2, View view) {
        selected2 = !selected2;
        refreshCheckIcons(iconView0, iconView1, iconView2);
    }

    /**
     * 点击同意按钮后发送打招呼请求。
     */
    private void onConsentClick(View view) {
        // True only when nothing is checked. Sending is then refused with a toast and the popup
        // stays open.
        final boolean isSelected = !selected0 && !selected1 && !selected2;
        if (isSelected){

            ToastUtils2.show(context.getResources().getString(R.string.please_check_a_chat_partner));
            return;
        }
        // Copies the ids of up to three present users into the public fields. A field for a
        // missing user keeps its earlier value.
        for (int i =0;i<guideMsg.getUsers().size();i++){
            if(i==0){
                accountId0 = guideMsg.getUsers().get(0).getAccountId();
            }
            if(i==1){
                accountId1 = guideMsg.getUsers().get(1).getAccountId();
            }
            if(i==2){
                accountId2 = guideMsg.getUsers().get(2).getAccountId();
            }
        }
        // The seven branches cover every non-empty combination of flags and list the chosen ids in
        // card order. For example, the second and third checked give "id1,id2".
        StringBuilder sb = new StringBuilder();
        // Scenario 1: Select accountId0 and accountId1
        if (selected0 && selected1 && !selected2) {
            sb.append(accountId0).append(",").append(accountId1);
        }
        // Scenario 2: Select accountId0 and accountId2
        else if (selected0 && !selected1 && selected2) {
            sb.append(accountId0).append(",").append(accountId2);
        }
        // Scenario 3: Select accountId1 and accountId2
        else if (!selected0 && selected1 && selected2) {
            sb.append(accountId1).append(",").append(accountId2);
        }
        // Scenario 4: Select only accountId0
        else if (selected0 && !selected1 && !selected2) {
            sb.append(accountId0);
        }
        // Scenario 5: Select only accountId1
        else if (!selected0 && selected1 && !selected2) {
            sb.append(accountId1);
        }
        // Scenario 6: Select only accountId2
        else if (!selected0 && !selected1 && selected2) {
            sb.append(accountId2);
        }
        // Scenario 7: Select all three
        else if (selected0 && selected1 && selected2) {
            sb.append(accountId0).append(",").append(accountId1).append(",").append(accountId2);
        }

        String toAccountId = sb.toString();
        // sendGreeting may drop the request inside the 2000 ms window, but dismiss runs either
        // way.
        sendGreeting(toAccountId);
        dismiss();
    }
    /**
     * Posts one greet request for the given comma-joined ids, tagged with the button source,
     * unless less than sendIntervalMillis has passed since the last accepted send. A dropped call
     * does nothing and shows nothing. lastSendTime moves only when a request goes out.
     */
    private void sendGreeting(String toAccountIds) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSendTime >= sendIntervalMillis) {
            lastSendTime = currentTime;
            // The avatar list is read from the flags at call time. Its size picks the singular or
            // plural success text, and the list itself is shown in the success popup.
            final List<String> selectedAvatars = collectSelectedAvatars();
            final int avatarCount = selectedAvatars.size();
            HashMap<String, String> map = MapUtils.of("toAccountId", toAccountIds);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            map.put("from",guideMsg.getBtnFrom());
            RequestBody body = ApiClient.toRequestBody(map);
            ApiClient.getService().greet(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<Object>>() {
                        @Override
                        public void onNext(ResultResponse<Object> data) {
                            // Success and error handling match the close-icon path: code 100 shows
                            // the sent popup, any other code goes to serviceException.
                            if (data.code == 100) {
                                String successText;
                                if (avatarCount > 1) {
                                    successText = "Messages sent successfully";
                                } else {
                                    successText = "Message sent successfully";
                                }
                                PopupDialogs.getInstance().showPushNoticeList((Activity) context, false, selectedAvatars, successText, "", "");
                            } else {
                                ExceptionUtils.serviceException(data.code, data.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }
    /**
     * 汇总当前选中的用户头像。
     */
    private List<String> collectSelectedAvatars() {
        // Avatar URLs of the checked users, in card order; the list is empty when none is checked.
        // A checked flag reads getUsers().get(n) directly, so it relies on bindUserCards setting
        // flags only for users that exist.
        List<String> avatarUrls = new ArrayList<>();
        if (selected0 && selected1 && selected2) {
            avatarUrls.add(guideMsg.getUsers().get(0).getAvatarGif());
            avatarUrls.add(guideMsg.getUsers().get(1).getAvatarGif());
            avatarUrls.add(guideMsg.getUsers().get(2).getAvatarGif());

        }else if (selected0 && selected1 && !selected2) {
            avatarUrls.add(guideMsg.getUsers().get(0).getAvatarGif());
            avatarUrls.add(guideMsg.getUsers().get(1).getAvatarGif());

        }else if (selected0 && !selected1 && selected2) {
            avatarUrls.add(guideMsg.getUsers().get(0).getAvatarGif());
            avatarUrls.add(guideMsg.getUsers().get(2).getAvatarGif());

        }else if(!selected0 && selected1 && selected2){
            avatarUrls.add(guideMsg.getUsers().get(1).getAvatarGif());
            avatarUrls.add(guideMsg.getUsers().get(2).getAvatarGif());

        }else if(selected0 && !selected1 && !selected2){
            avatarUrls.add(guideMsg.getUsers().get(0).getAvatarGif());

        }else if(!selected0 && selected1 && !selected2){
            avatarUrls.add(guideMsg.getUsers().get(1).getAvatarGif());

        }else if(!selected0 && !selected1 && selected2){
            avatarUrls.add(guideMsg.getUsers().get(2).getAvatarGif());
        }
        return avatarUrls;
    }
    /**
     * 将选中的accountId拼接为逗号分隔的字符串。
     */
    private String joinAccountIds(String accountId0, String accountId1, String accountId2) {
        // The parameters shadow the fields of the same names, so the fields are not read here. The
        // flags decide which arguments appear: only the second checked gives accountId1 alone, and
        // none checked gives an empty string. A checked argument that is still null is written as
        // the text "null" by StringBuilder, which is why the close-icon loop keeps only its last
        // call.
        StringBuilder sb = new StringBuilder();
        if (selected0 && selected1 && selected2){
            sb.append(accountId0).append(",").append(accountId1).append(",").append(accountId2);
        }else if (selected0 && selected1 && !selected2) {
            sb.append(accountId0).append(",").append(accountId1);
        }else if (selected0 && !selected1 && selected2) {
            sb.append(accountId0).append(",").append(accountId2);
        }else if (!selected0 && selected1 && selected2){
            sb.append(accountId1).append(",").append(accountId2);
        }else if (selected0 && !selected1 && !selected2) {
            sb.append(accountId0);
        }else if (!selected0 && selected1 && !selected2){
            sb.append(accountId1);
        }else if (!selected0 && !selected1 && selected2){
            sb.append(accountId2);
        }
        return sb.toString();
    }
    /**
     * 点击内容区域后发送打招呼请求。
     */
    private void onContentClick(View view) { // 处理内容部分的点击事件
        // Repeats onConsentClick step for step, so a change to one method needs the same change in
        // the other.
        final boolean isSelected = !selected0 && !selected1 && !selected2;
        if (isSelected){

            ToastUtils2.show(context.getResources().getString(R.string.please_check_a_chat_partner));
            return;
        }
        // Fills accountId0..2 for the present users before the join below reads them.
        for (int i =0;i<guideMsg.getUsers().size();i++){
            if(i==0){
                accountId0 = guideMsg.getUsers().get(0).getAccountId();
            }
            if(i==1){
                accountId1 = guideMsg.getUsers().get(1).getAccountId();
            }
            if(i==2){
                accountId2 = guideMsg.getUsers().get(2).getAccountId();
            }
        }
        StringBuilder sb = new StringBuilder();
        // Scenario 1: Select accountId0 and accountId1
        if (selected0 && selected1 && !selected2) {
            sb.append(accountId0).append(",").append(accountId1);
        }
        // Scenario 2: Select accountId0 and accountId2
        else if (selected0 && !selected1 && selected2) {
            sb.append(accountId0).append(",").append(accountId2);
        }
        // Scenario 3: Select accountId1 and accountId2
        else if (!selected0 && selected1 && selected2) {
            sb.append(accountId1).append(",").append(accountId2);
        }
        // Scenario 4: Select only accountId0
        else if (selected0 && !selected1 && !selected2) {
            sb.append(accountId0);
        }
        // Scenario 5: Select only accountId1
        else if (!selected0 && selected1 && !selected2) {
            sb.append(accountId1);
        }
        // Scenario 6: Select only accountId2
        else if (!selected0 && !selected1 && selected2) {
            sb.append(accountId2);
        }
        // Scenario 7: Select all three
        else if (selected0 && selected1 && selected2) {
            sb.append(accountId0).append(",").append(accountId1).append(",").append(accountId2);
        }

        String toAccountId = sb.toString();
        sendGreeting(toAccountId);
        dismiss();
    }

}
