/*
 * Shows the signed-in user's membership page: a top card with avatar, level name, status text and
 * expiry, a list of benefits, and an optional footer list of extra offers. Once the views are
 * bound, initView builds the header and both lists and connects to the shared and purchase view
 * models, bindListeners wires the clicks, and loadData sends the first request. requestVipInfo
 * posts the stored account and session ids and passes the reply to handleVipResult or handleError
 * on the main thread. A login trigger or a payment event repeats the request, and bindVipInfo then
 * redraws the page from the new VipPageInfoBean.
 */
package com.galbelix.catcheye.ui.mine.activity;

import util.PrefsManager;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.livedata.PurchaseViewModel;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.HttpException;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.VipPageInfoBean;
import com.galbelix.catcheye.ui.mine.adapter.MyVipAdapter;
import com.galbelix.catcheye.ui.mine.adapter.MyVipFooterAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import click.ClickFilter;

import imageloader.ImageLoader;

import observer.ResultObserver;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import util.DimenUtils;
import loading.LoadingDialog;

public class MyVipActivity extends BaseCustomActivity {

    /**
     * Views from the activity layout, assigned by MyVipActivity_ViewBinding from the window's view
     * tree and set back to null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.rlv_act_vip_content)
    public RecyclerView recyclerView;

    @BindView(R.id.fl_act_vip_btn_container)
    public FrameLayout flMoreBtnContainer;

    @BindView(R.id.tv_act_vip_more_btn)
    public TextView tvMoreBtn;

    @BindView(R.id.position_view)
    public View positionView;

    @BindView(R.id.iv_headerview_left_logo)
    public ImageView ivHeaderviewLeftLogo;

    @BindView(R.id.fl_headerview_left_logo_container)
    public FrameLayout flHeaderviewLeftLogoContainer;

    @BindView(R.id.tv_headerview_sub_title)
    public TextView tvHeaderviewSubTitle;

    @BindView(R.id.tv_headerview_left_txt)
    public TextView tvHeaderviewLeftTxt;

    @BindView(R.id.view_headerview_left_txt_under_line)
    public View viewHeaderviewLeftTxtUnderLine;

    @BindView(R.id.tv_headerview_center_txt)
    public TextView tvHeaderviewCenterTxt;

    @BindView(R.id.iv_headerview_center_icon)
    public ImageView ivHeaderviewCenterIcon;

    @BindView(R.id.iv_headerview_right_logo)
    public ImageView ivHeaderviewRightLogo;

    @BindView(R.id.fl_headerview_right_logo_container)
    public FrameLayout flHeaderviewRightLogoContainer;

    @BindView(R.id.tv_headerview_right_txt)
    public TextView tvHeaderviewRightTxt;

    @BindView(R.id.view_header_comment_root)
    public ConstraintLayout viewHeaderCommentRoot;

    @BindView(R.id.view_act_vip_top_back)
    public View viewActVipTopBack;

    @BindView(R.id.civ_act_vip_photo)
    public CircleImageView civPhoto;

    @BindView(R.id.iv_act_vip_vip_layer)
    public ImageView ivPhotoLayer;

    @BindView(R.id.tv_act_vip_name)
    public TextView tvName;

    @BindView(R.id.pb_act_vip)
    public ProgressBar progressBar;

    @BindView(R.id.tv_act_vip_des)
    public TextView tvVipDes;

    @BindView(R.id.tv_act_isvip_data)
    public TextView tvisVipData;

    /**
     * Declared as a QMUIRoundButton but used as a label: bindVipInfo fills it with the deadline
     * text only for status 2.
     */
    @BindView(R.id.tv_act_novip_data)
    public QMUIRoundButton tvNoVipData;

    @BindView(R.id.ct_act_vip_top)
    public ConstraintLayout ctTop;

    @BindView(R.id.rl_act_vip_godness)
    public RelativeLayout rlGodness;

    @BindView(R.id.tv_act_vip_godness)
    public TextView tvGodness;

    @BindView(R.id.tv_act_vip_godness_btn)
    public QMUIRoundButton tvGodnessBtn;
    /**
     * Inflated once in setupRecyclerView; showEmptyState swaps its image and hands it to
     * vipAdapter whenever the page has no data to show.
     */
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;


    //加入判断现在是会员吗
    private boolean isVip;
    /**
     * App-wide purchase model taken from MyApplication's services; its pay-params stream makes
     * this page reload after a payment.
     */
    private PurchaseViewModel payLiveData;
    private MyVipAdapter vipAdapter;
    /**
     * Assigned in initView and read in bindListeners, so initView has to run first or
     * bindListeners throws a NullPointerException.
     */
    private SharedViewModel sharedViewModel;
    /**
     * footerView holds the footer list and the present banner; it is attached to vipAdapter as its
     * footer only when a response carries a non-empty tmpAuthorities list.
     */
    private MyVipFooterAdapter footerAdapter;
    private RecyclerView footerRecyclerView;
    private View footerView;
    private ConstraintLayout footerPresentLayout;
    private TextView footerPresentText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    public void bindListeners() {

        // The godness row and its button both open VideoVerifyActivity.
        rlGodness.setOnClickListener(this::onGodnessClick);
        tvGodnessBtn.setOnClickListener(this::onGodnessBtnClick);
        // 登入刷新
        sharedViewModel.getLoginTrigger().observe(this, this::onRefreshRequested);

        tvMoreBtn.setOnClickListener(this::onMoreBtnClick);
    }

    @Override
    public void initView() {
        // setupRecyclerView must run before any response arrives, because bindVipInfo,
        // showEmptyState and handleError all use the adapters and inflated views it creates.
        setupHeader();
        setupRecyclerView();
        sharedViewModel = (SharedViewModel) getAppViewModel(SharedViewModel.class);

        // The purchase model lives on the Application object, so a payment finished on another
        // screen still reaches this page; with this activity as owner, values are delivered only
        // while it is at least started, and the observer is removed on destroy.
        payLiveData = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payLiveData.getPayParamsLiveData().observe(this, this::onPayReceived);
    }

    private void setupRecyclerView() {

        vipAdapter = new MyVipAdapter(null);
        LayoutInflater inflater = LayoutInflater.from(this);

        tvName.setText("");

        // Inflated against the list's parent without attaching, so the view gets layout params
        // from that parent but is placed only when handed to the adapter as its empty view.
        emptyView = inflater.inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);

        emptyImageView = emptyView.findViewById(R.id.iv_empty_image);
        emptyTextView = emptyView.findViewById(R.id.tv_empty_dir);

        footerView = inflater.inflate(R.layout.item_vip_footer_view, (ViewGroup) recyclerView.getParent(), false);

        footerPresentLayout = footerView.findViewById(R.id.ct_vip_footer_present);

        footerPresentText = footerView.findViewById(R.id.tv_vip_footer_present);

        footerRecyclerView = footerView.findViewById(R.id.rl_vip_footer);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The gap goes to whichever adapter position equals vipAdapter.getItemCount() - 1; with
        // five rows, position 4 gets 60dp and positions 0 to 3 get none.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // extra bottom space below the last item
                outRect.bottom = parent.getChildAdapterPosition(view) == vipAdapter.getItemCount() - 1 ? DimenUtils.dp2px(parent.getContext(), 60.0) : 0;
            }

        });

        vipAdapter.setHeaderAndEmpty(false);
        recyclerView.setAdapter(vipAdapter);

        // The footer list has its own layout manager and adapter, separate from the main list it
        // sits in as a footer.
        LinearLayoutManager footerLinearLayoutManager = new LinearLayoutManager(this);
        footerRecyclerView.setLayoutManager(footerLinearLayoutManager);

        footerAdapter = new MyVipFooterAdapter(null);
        footerRecyclerView.setAdapter(footerAdapter);

        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /***************** onEvent begin  *****************/
    private void onBackClick(View v) {
        finish();
    }

    private void onGodnessClick(View view) {
        startActivity(new Intent(MyVipActivity.this, VideoVerifyActivity.class));
    }

    private void onGodnessBtnClick(View view) {
        startActivity(new Intent(MyVipActivity.this, VideoVerifyActivity.class));
    }


    /**
     * Only a true login trigger reloads; false leaves the page as it is.
     */
    private void onRefreshRequested(Boolean refresh) {
        if (refresh) {
            requestVipInfo();
        }
    }

    private void onMoreBtnClick(View view) {
        // Taps that ClickFilter reports as too fast are ignored, so a burst of taps opens one
        // popup.
        if (ClickFilter.isFastClick()) return;

        // R.array.VipForm must hold at least 16 entries, or this throws
        // ArrayIndexOutOfBoundsException. The window shows itself once its data has loaded.
        String[] vipTypeForms = getResources().getStringArray(R.array.VipForm);
        new BuyVipPopupWindow(this, "HEADER", vipTypeForms[15]);

    }

    /***************** onEvent end  *****************/


    /***************** onSuccess onError  begin  *****************/

    private void onPayReceived(HashMap payPrams) {
        // The payment parameters are only logged; the reload is what updates the status card and
        // benefits after a purchase.
        Log.e("pay_ob_receivemess", "  payPrams=" + payPrams + " position==vipActivity");
        //更新会员状态 和 页面权益
        requestVipInfo();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyBackground(VipPageInfoBean vipPageInfoBean) {

        // Called last from bindVipInfo, after the texts and sizes are set.
        int isVipType = vipPageInfoBean.getVipStatusNew();
        ctTop.setVisibility(View.VISIBLE);
        // Any value other than the exact string MALE, null included, gets the female background.
        if ("MALE".equals(vipPageInfoBean.getSex())) {
            ctTop.setBackground(getResources().getDrawable(R.mipmap.bg_vip_male));
        } else {
            ctTop.setBackground(getResources().getDrawable(R.mipmap.bg_vip_female));
        }
        if (isVipType == 1) {
            //是会员
        } else if (isVipType == 0) {
            // Status 0 turns name and description white; other statuses keep whatever colour the
            // views already had, so a reload that moves from 0 to 1 keeps the white.
            tvName.setTextColor(Color.parseColor("#ffffff"));
            tvVipDes.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void bindVipInfo(VipPageInfoBean vipPageInfoBean) {

        flMoreBtnContainer.setVisibility(View.VISIBLE);

        // Every "_small" in the gif URL is removed, so "pic_small.gif" becomes "pic.gif"; a URL
        // without that marker is used unchanged.
        String avatarUrl = "";
        if (!TextUtils.isEmpty(vipPageInfoBean.getAvatarGif())) {
            if (vipPageInfoBean.getAvatarGif().contains("_small")) {
                avatarUrl = vipPageInfoBean.getAvatarGif().replace("_small", "");
            } else {
                avatarUrl = vipPageInfoBean.getAvatarGif();
            }
        }
        ImageLoader.with(this).load(avatarUrl).into(civPhoto);

        // 女神的状态
        if (!TextUtils.isEmpty(vipPageInfoBean.getSex()) && vipPageInfoBean.getSex().equals("FEMALE")) {
            if (vipPageInfoBean.isGoddessFlag()) {
                rlGodness.setVisibility(View.GONE);
                tvGodness.setText(R.string.you_have_complete_godness_verify);
                tvGodnessBtn.setVisibility(View.GONE);
            } else {
                rlGodness.setVisibility(View.GONE);
                tvGodness.setText(R.string.complete_godness_vierify);
                tvGodnessBtn.setVisibility(View.VISIBLE);
            }
        } else {
            rlGodness.setVisibility(View.GONE);
        }


        tvName.setText(vipPageInfoBean.getNickLevelName());
        tvVipDes.setText(vipPageInfoBean.getText());
        isVip = vipPageInfoBean.getVipStatusNew() == 1;

        tvMoreBtn.setText(vipPageInfoBean.getBtnName());

        // Status 1 shows the deadline in tvisVipData, 0 hides both deadline views, 2 shows it in
        // tvNoVipData; any other value leaves those views as the last bind set them.
        int isVipType = vipPageInfoBean.getVipStatusNew();
        if (isVipType == 1) {
            //是会员
            tvNoVipData.setVisibility(View.GONE);
            tvisVipData.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            tvisVipData.setText(vipPageInfoBean.getDeadlineText());
            tvVipDes.setTextSize(12);

        } else if (isVipType == 0) {
            //不是会员
            tvVipDes.setTextSize(13);
            //不显示
            tvNoVipData.setVisibility(View.GONE);
            tvisVipData.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

        } else if (isVipType == 2) {
            tvVipDes.setTextSize(13);
            tvNoVipData.setText(vipPageInfoBean.getDeadlineText());
            tvNoVipData.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tvisVipData.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vipPageInfoBean.getTmpTitle())) {
            footerPresentLayout.setVisibility(View.VISIBLE);
            footerPresentText.setText(vipPageInfoBean.getTmpTitle());
        } else {
            footerPresentLayout.setVisibility(View.GONE);
        }


        List<VipPageInfoBean.TmpAuthoritiesBean> tmpAuthoritiesBeans = vipPageInfoBean.getTmpAuthorities();


        // The listeners are set again on each bind that has offers, replacing earlier ones; both
        // read the tapped offer from footerAdapter's current data by position.
        if (tmpAuthoritiesBeans != null && tmpAuthoritiesBeans.size() != 0) {
            footerAdapter.setNewData(tmpAuthoritiesBeans);
            vipAdapter.setFooterView(footerView);


            footerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    VipPageInfoBean.TmpAuthoritiesBean vipPageInfoData = (VipPageInfoBean.TmpAuthoritiesBean) footerAdapter.getData().get(position);

                    // Child clicks route only for the button id; the item listener below sends a
                    // row tap to the same gotoUrl.
                    switch (view.getId()) {
                        case R.id.tv_item_vip_footer_btn: {
                            SchemeRouter.interceptUrl(MyVipActivity.this, vipPageInfoData.getGotoUrl(), false);
                        }
                        break;
                    }

                }
            });


            footerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                    VipPageInfoBean.TmpAuthoritiesBean vipPageInfoData = (VipPageInfoBean.TmpAuthoritiesBean) footerAdapter.getData().get(position);

                    SchemeRouter.interceptUrl(MyVipActivity.this, vipPageInfoData.getGotoUrl(), false);

                }
            });
        }

        // Replaced on each bind, so a reload never appends to the old rows.
        vipAdapter.setNewData(vipPageInfoBean.getAuthorities());


        applyBackground(vipPageInfoBean);


    }


    private void handleVipResult(int code, String message, VipPageInfoBean vipPageInfoBean) {
        // The reply can arrive after the user has left; views of a finishing or destroyed activity
        // are not touched.
        if (MyVipActivity.this.isDestroyed() || MyVipActivity.this.isFinishing()) {
            return;
        }
        // Code 100 is the success case. On failure the more-button container doubles as a has-data
        // flag: bindVipInfo makes it VISIBLE while loadData and showEmptyState make it INVISIBLE,
        // so a page already showing data keeps it and only toasts the message.
        if (code == 100) {
            if (vipPageInfoBean != null) {
                bindVipInfo(vipPageInfoBean);
            } else {
                showEmptyState(false);
            }
        } else {
            ExceptionUtils.serviceException(code, message, false);
            if (flMoreBtnContainer.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(message);
            } else {
                showEmptyState(false);
            }
        }
    }

    /**
     * Also hides the more button, which tells a later failed reply that no data is on screen.
     */
    private void showEmptyState(boolean isNetworkError) {


        if (isNetworkError) {
            emptyImageView.setImageResource(R.mipmap.ic_network_error);
        } else {
            emptyImageView.setImageResource(R.mipmap.ic_data_error);

        }
        // The text is cleared, so only the image tells a network failure from a data failure.
        emptyTextView.setText("");
        vipAdapter.setEmptyView(emptyView);

        flMoreBtnContainer.setVisibility(View.INVISIBLE);

    }


    private void handleError(Throwable th) {
        if (MyVipActivity.this.isDestroyed() || MyVipActivity.this.isFinishing()) {
            return;
        }
        HttpException e = ExceptionUtils.handleException(th, false);

        // Here the adapter's own data decides: with no benefits shown the empty state appears,
        // with the network image only for code 1002; otherwise the rows stay and the message is
        // toasted.
        if (vipAdapter.getData().isEmpty()) {
            showEmptyState(e.getCode() == 1002);
        } else {
            ToastUtils.showShort(e.getDisplayMessage());
        }
    }

    /***************** onSuccess onError end  *****************/

    @Override
    public void loadData() {
        // Stays hidden until the first successful bind, which is what lets handleVipResult treat
        // its visibility as has-data.
        flMoreBtnContainer.setVisibility(View.INVISIBLE);
        // Only the first load shows the dialog; reloads from login or payment call requestVipInfo
        // directly, and every reply or error dismisses it.
        LoadingDialog.show(this);
        requestVipInfo();

    }


    private void requestVipInfo() {

        HashMap<String, String> paramsMap = new HashMap<>();
        // The ids come from the stored login prefs; an empty id is left out of the body rather
        // than sent blank, so a request may carry neither.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            paramsMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            paramsMap.put("sessionId", sessionId);
        RequestBody body = ApiClient.toRequestBody(paramsMap);
        // The call runs on the io scheduler and its result is observed on the main thread, so both
        // handlers can touch views directly.
        ApiClient.getService().getVipPageInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<VipPageInfoBean>>() {
                    @Override
                    public void onNext(ResultResponse<VipPageInfoBean> resultResponse) {
                        LoadingDialog.dismiss();
                        handleVipResult(resultResponse.code, resultResponse.msg, resultResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        handleError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /***************** header begin  *****************/

    private void setupHeader() {
        // The left header icon acts as back and finishes the activity.
        setHeaderTitle(R.string.my_vip);
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, this::onBackClick);

    }
    /***************** header end  *****************/

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
