/*
 * Extends the shared pin page base: onCreate binds the layout, sets up the header and photo grid
 * and a horizontal strip for moments, and onResume then fetches the profile behind the base's
 * loading dialog and the moments without it. showProfile writes into the base's views and refills
 * the base's shared photos list before notifying the base grid adapter, so the base setup must
 * have run first. Both requests go into the base's disposables, which the base disposes in
 * onDestroy.
 */
package com.galbelix.catcheye.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.MyMedalActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;
import com.galbelix.catcheye.widget.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import imageloader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import params.CommonParams;

/**
 * My own home page as others see it (Me, "My page"): avatar, name, verification, sex, the profile
 * facts, my photos, my latest moments, my signature and labels. Every part links to where it is
 * edited: the profile rows and the edit button to EditInfoActivity, the photo row to the photo
 * editor there too, the verify sign to video verification and the moments row to my moments.
 */
public class UserHomeMePinActivity extends UserHomePinBaseActivity {
    public LinearLayout ll_weigh;
    public LinearLayout ll_city;
    public RelativeLayout rl_data;
    public RelativeLayout rlUpPhoto;
    public LinearLayout ll_frind;
    /**
     * Upload prompt, visible only while the photo list is empty.
     */
    public TextView tv_up_photo;

    private MomentImageAdapter momentAdapter;

    public static void start(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, UserHomeMePinActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout(R.layout.activity_user_home_me_pin);
        tvHeaderTitle.setText(R.string.screen_my_page_title);
        // Must follow bindLayout, which fills the views it touches, and come before any
        // showProfile, which needs the photo adapter created here.
        setUpHeaderAndPhotos();
        rlOtherDynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        momentAdapter = new MomentImageAdapter();
        rlOtherDynamic.setAdapter(momentAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so edits made in EditInfoActivity show at once.
        loadProfile();
        loadMoments();
    }

    private void loadProfile() {
        loadWithDialog(ApiClient.getService().getEditDetail(ApiClient.toRequestBody(CommonParams.session())), this::showProfile);
    }

    private void loadMoments() {
        // No loading dialog here, unlike the profile; the subscription is kept in disposables so
        // leaving the page cancels it.
        disposables.add(ApiClient.getService().getDynamics(ApiClient.toRequestBody(CommonParams.session()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse<List<DynamicBean>>>() {
                    @Override
                    public void onNext(ResultResponse<List<DynamicBean>> response) {
                        List<String> images = new ArrayList<>();
                        // Any code other than 100, or no data, leaves the list empty and so hides
                        // the strip below.
                        if (response.code == 100 && response.data != null) {
                            for (DynamicBean bean : response.data) {
                                // Each moment contributes at most its first image, and moments
                                // without images are skipped: moments with 2, 0 and 3 images give
                                // 2 thumbnails.
                                if (bean.getImgList() != null && !bean.getImgList().isEmpty()) {
                                    images.add(bean.getImgList().get(0));
                                }
                            }
                        }
                        // Replaces the strip's data on every load, so returning from another
                        // screen never stacks duplicates.
                        momentAdapter.setNewData(images);
                        rlOtherDynamic.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the strip but leaves its data as it was; no
                        // message is shown.
                        rlOtherDynamic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showProfile(EditDetailBean bean) {
        tvName.setText(bean.getNickName());
        ImageLoader.with(this).load(bean.getSmartPhoto()).into(civAvatar);
        // Only the exact string "FEMALE" gives the female icon; any other value, null included,
        // gives the male one.
        ivSex.setImageResource(TextUtils.equals("FEMALE", bean.getSex()) ? R.mipmap.icon_sex_female : R.mipmap.icon_sex_male);
        // The selected state, not visibility, marks the pass: the sign stays on screen either way
        // and is selected only for "PASS".
        ivErifySign.setSelected(TextUtils.equals("PASS", bean.getRealPersonStatus()));
        tvOdd.setText(bean.getBirthday());
        tvHeight.setText(bean.getHeight());
        // A weight of zero or less shows blank rather than "0".
        tvWeight.setText(bean.getWeight() > 0 ? String.valueOf(bean.getWeight()) : "");
        tvProfession.setText(bean.getProfession());
        tvSrman.setText(bean.getIncomeName());
        // The province is appended only when present: city "A" with province "B" gives "A, B",
        // with an empty province just "A".
        String city = TextUtils.isEmpty(bean.getHomeProvince()) ? bean.getHomeCity()
                : bean.getHomeCity() + ", " + bean.getHomeProvince();
        tvCity.setText(city);
        // The same city text feeds both views, as the signature does its two views below.
        tvAddress.setText(city);
        tvPersonalSignature.setText(bean.getPersonalSignature());
        tvUserContent.setText(bean.getPersonalSignature());

        // Cleared and refilled in place because the base grid adapter reads this same list;
        // entries with empty urls are left out.
        photos.clear();
        if (bean.getAvatars() != null) {
            for (EditDetailBean.AvatarDto avatar : bean.getAvatars()) {
                if (!TextUtils.isEmpty(avatar.getImageUrl())) photos.add(avatar.getImageUrl());
            }
        }
        photoAdapter.notifyDataSetChanged();
        // The upload prompt stands in for the grid only when no photo survived the filter.
        tv_up_photo.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);

        // A null label list counts as empty and hides the label block.
        List<String> labels = bean.getPersonalLabel() == null ? new ArrayList<>() : bean.getPersonalLabel();
        llPersonLabel.setVisibility(labels.isEmpty() ? View.GONE : View.VISIBLE);
        // A fresh tag adapter is set on each profile load, inflating one text view per label.
        flowMineMylableSeleted.setAdapter(new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_home_pin_label, parent, false);
                tv.setText(label);
                return tv;
            }
        });
    }

    /** The verify sign: to video verification. */
    public void doVerifyId(View view) {
        startActivity(new Intent(this, VideoVerifyActivity.class));
    }

    /** Any profile row: to the profile editor. */
    public void editMyInfo(View view) {
        EditInfoActivity.start(this);
    }

    /** The photo row: photos are edited in the profile editor. */
    public void upPhoto(View view) {
        EditInfoActivity.start(this);
    }

    /** The moments row: my moments. */
    public void doGoOtherMedal(View view) {
        startActivity(new Intent(this, MyMedalActivity.class));
    }

    private static class MomentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        MomentImageAdapter() {
            super(R.layout.item_home_pin_photo, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String url) {
            // The item layout's root view is cast to ImageView, so that layout must have an
            // ImageView at its root.
            ImageView imageView = (ImageView) helper.getConvertView();
            if (mContext != null) ImageLoader.with(mContext).load(url).into(imageView);
        }
    }
}
