/*
 * onCreate reads the account id from the intent, finishes at once without one, and otherwise sets
 * up the shared header and photo grid and asks the server for that user through the base's dialog
 * loader. showUser stores the answer in user, which the like, chat and moments actions depend on:
 * before it arrives the chat buttons do nothing and the moments screen gets only the id. Liking is
 * a separate request whose success updates the heart and the count on screen.
 */
package com.galbelix.catcheye.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.ui.medal.OtherUserMedalActivity;

import java.util.HashMap;

import app.api.ApiClient;
import chat.ChatLauncher;
import com.google.gson.JsonElement;
import imageloader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import params.CommonParams;

/**
 * Another user's home page (the pinned layout): opened with the "accountId" extra. Shows their
 * avatar, name, facts, photos, signature and like count; the heart likes them once, the chat
 * button and the bottom bar open the chat with them, the gift button opens the chat with the gift
 * panel, and the moments row opens their moments.
 */
public class UserHomePinNewActivity extends UserHomePinBaseActivity {
    /**
     * Intent key written by start and read back in onCreate.
     */
    public static final String EXTRA_ACCOUNT_ID = "accountId";

    public ImageView ivLikeHeart;
    public TextView tvLikeNum;
    public ConstraintLayout ctButton;
    public TextView tvCheckWechatCount;
    public ImageView ivSendGift;
    public ImageView ivGochat;
    public FrameLayout fmGoChatOnline;

    private String viewAccountId;
    /**
     * Null until showUser runs; its like count and liked flag stay as first loaded, even after a
     * like.
     */
    private OtherUserBean user;

    public static void start(Context context, String accountId) {
        // A null context or an empty id starts nothing.
        if (context == null || TextUtils.isEmpty(accountId)) return;
        Intent intent = new Intent(context, UserHomePinNewActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout(R.layout.activity_user_home_pin_new);
        viewAccountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        // Returning before setup means no request is made for a page that has no account.
        if (TextUtils.isEmpty(viewAccountId)) {
            finish();
            return;
        }
        setUpHeaderAndPhotos();
        // The gift button and the bottom bar both open the chat, differing only in whether the
        // gift panel opens.
        ivSendGift.setOnClickListener(v -> openChat(true));
        fmGoChatOnline.setOnClickListener(v -> openChat(false));
        loadUser();
    }

    private void loadUser() {
        HashMap<String, String> params = CommonParams.session();
        // The viewed account is added to the session parameters from CommonParams.
        params.put("viewAccountId", viewAccountId);
        loadWithDialog(ApiClient.getService().getOtherUser(ApiClient.toRequestBody(params)), this::showUser);
    }

    private void showUser(OtherUserBean bean) {
        user = bean;
        tvHeaderTitle.setText(bean.getNickName());
        tvName.setText(bean.getNickName());
        ImageLoader.with(this).load(bean.getAvatarGif()).into(civAvatar);
        ivSex.setImageResource(TextUtils.equals("FEMALE", bean.getSex()) ? R.mipmap.icon_sex_female : R.mipmap.icon_sex_male);
        // The verify sign is hidden entirely unless the status is exactly "PASS".
        ivErifySign.setVisibility(TextUtils.equals("PASS", bean.getRealPersonStatus()) ? View.VISIBLE : View.GONE);
        tvOdd.setText(bean.getAge());
        tvHeight.setText(bean.getHeight());
        tvWeight.setText(bean.getWeight() > 0 ? String.valueOf(bean.getWeight()) : "");
        tvProfession.setText(bean.getProfession());
        tvCity.setText(bean.getHomeCityName());
        // Here the address view shows the distance and the content view the active time, not the
        // city and the signature.
        tvAddress.setText(bean.getDistanceMile());
        tvPersonalSignature.setText(bean.getPersonalSignature());
        tvUserContent.setText(bean.getActiveTime());
        showLike(bean.isCheckLike(), bean.getLikeNum());
        photos.clear();
        if (bean.getAvatars() != null) {
            for (OtherUserBean.AvatarDto avatar : bean.getAvatars()) {
                if (!TextUtils.isEmpty(avatar.getImageUrl())) photos.add(avatar.getImageUrl());
            }
        }
        photoAdapter.notifyDataSetChanged();
        llPersonLabel.setVisibility(View.GONE);
    }

    private void showLike(boolean liked, int likeNum) {
        ivLikeHeart.setSelected(liked);
        tvLikeNum.setText(String.valueOf(likeNum));
    }

    /** The heart: likes the user once. */
    public void doDianZan(View view) {
        // Three guards: no loaded user, the server already reports a like, or the heart was
        // selected by a like made on this page; user is not updated after a like, so the selected
        // heart is what stops a second request.
        if (user == null || user.isCheckLike() || ivLikeHeart.isSelected()) return;
        HashMap<String, String> params = CommonParams.session();
        params.put("likedAccountId", user.getAccountId());
        disposables.add(ApiClient.getService().likeAccount(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse<JsonElement>>() {
                    @Override
                    public void onNext(ResultResponse<JsonElement> response) {
                        if (response.code == 100) {
                            // The count shown is the loaded value plus one, so 12 likes show as
                            // 13, and the heart becomes selected.
                            showLike(true, user.getLikeNum() + 1);
                        } else {
                            // A non-100 code goes to the shared service-error handler with the
                            // server's message, and the heart stays as it was.
                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** The chat button: a private chat with the user. */
    public void doChatPrivateHer(View view) {
        openChat(false);
    }

    private void openChat(boolean withGift) {
        // Ignored until the user is loaded, since the chat needs their account id.
        if (user == null) return;
        new ChatLauncher(this, user.getAccountId()).setSource("otherview").setOpenGift(withGift).start();
    }

    /** The moments row: the user's moments. */
    public void doGoOtherMedal(View view) {
        Intent intent = new Intent(this, OtherUserMedalActivity.class);
        // The id is always passed; name and sex only once the user has loaded.
        intent.putExtra("viewAccountId", viewAccountId);
        if (user != null) {
            intent.putExtra("name", user.getNickName());
            intent.putExtra("sex", user.getSex());
        }
        startActivity(intent);
    }
}
