/*
 * Shows a popup that offers visit products for purchase. Its data comes either from a bean handed
 * in or from a server request. Both constructors set up the product grid, then applyResult themes
 * the card by the bean's skin, fills the banner header, picks the checked product and loads the
 * list into the adapter. Tapping a product moves the selection and updates the button label and
 * tip; either buy action then opens a PayPopupWindow for the selected product, and cancelling that
 * window fetches the data again. bindLifecycleOwner registers a payment observer that closes the
 * popup on a VISITED payment, and dismiss(boolean) unregisters it.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.livedata.PurchaseViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.VisitPopBean;
import com.galbelix.catcheye.ui.vip.adapter.VisitPAdapter;
import com.galbelix.catcheye.ui.web.WebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import collection.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoader;

import observer.ResultObserver;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;

public class BuyVisitPGPopup extends BasePopupWindow {

    @BindView(R.id.iv_popup_buy_visit_head)
   public ImageView ivHead;
    @BindView(R.id.iv_visity_top_head_logo)
    public CircleImageView ivHeadLogo;

    @BindView(R.id.tv_visity_top_banner_title_head)
    public TextView tvHeadTitle;

    @BindView(R.id.tv_visity_top_banner_desc_head)
    public TextView tvHeadDes;

    @BindView(R.id.rlv_pop_buy_visit)
    public RecyclerView rlvProducts;

    @BindView(R.id.tv_pop_cs_coin_btn)
    public TextView tvBtn;

    @BindView(R.id.tv_pop_coin_save)
    public TextView tvButtonTips;

    @BindView(R.id.cd_popBg)
    public CardView cd_popBg;

    @BindView(R.id.ll_skin1TitleView)
    public LinearLayout ll_skin1TitleView;

    @BindView(R.id.iv_skin1Icon1)
    public ImageView iv_skin1Icon1;

    @BindView(R.id.iv_skin1Icon2)
    public ImageView iv_skin1Icon2;

    @BindView(R.id.tv_skin1ActivityContent)
    public TextView tv_skin1ActivityContent;

    @BindView(R.id.iv_bannerTipsBg)
    public ImageView iv_bannerTipsBg;

    /**
     * The Activity given to the constructors; used to load images, open the policy pages and show
     * toasts, and cast back to Activity for PayPopupWindow.
     */
    private Context context;

    /**
     * Holds the product list and the selected position that both buy actions read.
     */
    private VisitPAdapter productAdapter;

    /**
     * Ids of every product in the latest result, in list order; rebuilt in applyResult only when
     * products is non-null, and handed whole to PayPopupWindow.
     */
    public List<String> productIds;

    /**
     * Both are assigned only in bindLifecycleOwner; dismiss(boolean) reads them, so binding a
     * lifecycle owner must come before any dismiss.
     */
    private PurchaseViewModel payViewModel;
    private Observer<HashMap<String, String>> payObserver;

    /**
     * from is sent with the request and the pay parameters, and applyResult replaces it with the
     * server's value; couponId is set only by the coupon constructor and only sent by
     * fetchPopData.
     */
    private String from, couponId;

    @BindView(R.id.tv_termsDesc)
    public  TextView tv_termsDesc;

    /**
     * Passing code 100 makes the bean go through the same success path as a server response, so
     * this constructor shows the popup at once.
     */
    public BuyVisitPGPopup(final Activity context, String from, VisitPopBean bean) {
        super(context);
        this.context = context;
        this.from = from;
        initViews(context);

        setBackgroundColor(Color.parseColor("#f2000000"));

        applyResult(100, "", bean);
    }

    public void setFrom(String from) {
    }

    /**
     * from and couponId are stored before fetchPopData because it reads both; the popup is shown
     * only once a response reaches applyResult.
     */
    public BuyVisitPGPopup(final Activity context, String from, String couponId) {
        super(context);
        this.context = context;
        this.from = from;
        this.couponId = couponId;
        initViews(context);
        fetchPopData();

        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    /**
     * Finds the two phrases in the text the view already holds and turns each into a link that
     * opens its policy page in WebViewActivity. indexOf returns -1 for a missing phrase, and the
     * start checks then skip that span; e.g. in "Read Terms Of Purchase" start1 is 5 and end1 is 5
     * + 17 = 22.
     */
    private void setupTermsLinks() {
        String fullText = tv_termsDesc.getText().toString();
        SpannableString spannableString = new SpannableString(fullText);

        int start1 = fullText.indexOf("Terms Of Purchase");
        int end1 = start1 + "Terms Of Purchase".length();
        int start2 = fullText.indexOf("Privacy Policy");
        int end2 = start2 + "Privacy Policy".length();
        int mColor33= Color.parseColor("#ffffff");
        if (start1 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebViewActivity.start(context, "https://policies.example/nfop/value_added_rolup/index.htm" );
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mColor33);
                    ds.setSubpixelText(true);
                    ds.setFakeBoldText(true); //加粗
                    ds.setLinearText(true);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (start2 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebViewActivity.start(context, "https://policies.example/nfop/privacy_rolup/index.htm");
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mColor33);
                    ds.setSubpixelText(true);
                    ds.setFakeBoldText(true); //加粗
                    ds.setLinearText(true);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The movement method is what lets the spans receive taps, and the clear highlight keeps a
        // tapped link from being tinted.
        tv_termsDesc.setText(spannableString);
        tv_termsDesc.setHighlightColor(Color.parseColor("#00000000"));
        tv_termsDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tv_termsDesc.setVisibility(View.VISIBLE);
    }

    /**
     * A code of 100 shows the popup if it is hidden, then closes it again when there are no
     * products; any other code closes a showing popup and passes code and message on for error
     * reporting.
     */
    private void applyResult(int mCode,String mMsg,VisitPopBean data) {

        // 100: request succeeded
        if (mCode == 100) {

            if (!BuyVisitPGPopup.this.isShowing()) {
                BuyVisitPGPopup.this.showPopupWindow();
            }
            boolean desVipProducts = data == null || data.getProducts() == null || data
                    .getProducts().isEmpty();
            if (desVipProducts) {
                try {
                    BuyVisitPGPopup.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // From here on, re-fetches and the pay parameters use the server's from.
                from = data.getFrom();
                // Hidden by default so that only the skin2 branch shows the tip background.
                iv_bannerTipsBg.setVisibility(View.GONE);
                int checkedPosition = 0;
                //弹窗主题是红色
                if (!TextUtils.isEmpty(data.getActivitySkin()) && data.getActivitySkin().equals("skin1")){
                    tv_skin1ActivityContent.setText(data.getActivityContent());
                    iv_skin1Icon1.setVisibility(View.VISIBLE);
                    iv_skin1Icon2.setVisibility(View.VISIBLE);
                    cd_popBg.setCardBackgroundColor(Color.parseColor("#AA100D"));
                    tvBtn.setBackgroundResource(R.drawable.btn_corner_red_shape);
                    tvButtonTips.setBackgroundResource(R.drawable.bg_button_tips);
                    tvHeadTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvHeadDes.setTextColor(Color.parseColor("#ffffff"));
                }else if (!TextUtils.isEmpty(data.getActivitySkin()) && data.getActivitySkin().equals("skin2")){
                    tv_skin1ActivityContent.setText(data.getActivityContent());
                    iv_skin1Icon1.setVisibility(View.VISIBLE);
                    iv_skin1Icon2.setVisibility(View.VISIBLE);
                    cd_popBg.setCardBackgroundColor(Color.parseColor("#01364B"));
                    iv_bannerTipsBg.setVisibility(View.VISIBLE);
                    tvHeadTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvHeadDes.setTextColor(Color.parseColor("#ffffff"));
                    tvBtn.setBackgroundResource(R.drawable.skin2_vip_pop_btn_bg);
                    tvButtonTips.setBackgroundResource(R.drawable.skin2_button_tips_bg);
                }else {
                    //弹窗主题是白色
                    ll_skin1TitleView.setVisibility(View.GONE);
                    iv_skin1Icon1.setVisibility(View.GONE);
                    iv_skin1Icon2.setVisibility(View.GONE);
                    cd_popBg.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    tvHeadTitle.setTextColor(Color.parseColor("#ff333333"));
                    tvHeadDes.setTextColor(Color.parseColor("#66000000"));
                    tvBtn.setBackgroundResource(R.drawable.btn_corner_red_shape);
                    tvButtonTips.setBackgroundResource(R.drawable.bg_button_tips);
                }

                // isClose lets an outside tap or the back key close the popup; debug builds always
                // allow both.
                boolean isClose = data.isClose();
                setOutSideDismiss(isClose || MyApplication.isDebugBuild());
                        setBackPressEnable(isClose || MyApplication.isDebugBuild());

                // The list holds at most the one banner from the bean, so banners.get(0) below is
                // that banner.
                List<VisitPopBean.BannerBean> banners = new ArrayList<>();
                if (null != data.getBanner()) {
                    banners.add(data.getBanner());
                }

                // The header image, avatar and texts are filled only when a banner exists;
                // otherwise they keep their layout state.
                if (null != banners && banners.size() != 0) {
                    ivHead.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getActivitySkin()) && data.getActivitySkin().equals("skin1")){
                        ivHead.setImageResource(MyApplication.isMaleUser() ?
                                R.mipmap.icon_female_visited_skin1:
                                R.mipmap.icon_female_visited_skin1);
                    }else if (!TextUtils.isEmpty(data.getActivitySkin()) && data.getActivitySkin().equals("skin2")){
                        ivHead.setImageResource(MyApplication.isMaleUser() ?
                                R.mipmap.icon_female_visited_skin1:
                                R.mipmap.icon_female_visited_skin1);
                    }else{
                        ivHead.setImageResource(MyApplication.isMaleUser() ?
                                R.mipmap.icon_male_visited:
                                R.mipmap.icon_male_visited);
                    }
                    ivHeadLogo.setVisibility(View.VISIBLE);
                    tvHeadTitle.setVisibility(View.VISIBLE);
                    tvHeadDes.setVisibility(View.VISIBLE);


                    if (null != context) {
                        ImageLoader.with(context)
                                .load(data.getAvatarGif())
                                .centerCrop()
                                .into(ivHeadLogo);
                    }

                    tvHeadTitle.setText(banners.get(0).getName());
                    tvHeadDes.setText(banners.get(0).getText());
                }

                // The loop sets the tip from each product in turn and stops at the first checked
                // one, whose index and button name are used. E.g. [A with tip "x", B checked with
                // no tip]: at i=0 the tip shows "x", at i=1 it is hidden and B is selected. With
                // no product checked, position 0 is selected, the button text is left unchanged
                // and the tip reflects the last product.
                List<VisitPopBean.ProductsBean> products = data.getProducts();
                if (null != products) {
                    for (int i = 0; i < products.size(); i++) {
                        VisitPopBean.ProductsBean productsBean = products.get(i);
                        boolean checked = productsBean.isChecked();
                        if (TextUtils.isEmpty(data.getProducts().get(i).getButtonDesc())) {
                            tvButtonTips.setVisibility(View.GONE);
                        }else {
                            tvButtonTips.setVisibility(View.VISIBLE);
                            tvButtonTips.setText(data.getProducts().get(i).getButtonDesc());
                        }
                        if (checked) {
                            checkedPosition = i;
                            setButtonText(productsBean);
                            break;
                        }
                    }
                    productIds = new ArrayList<>();
                    for (VisitPopBean.ProductsBean product:products){
                        productIds.add(product.getProductId());
                    }
                }
                // An empty skin leaves the adapter's previous skin in place.
                if (!TextUtils.isEmpty(data.getActivitySkin())){
                    productAdapter.setSkinName(data.getActivitySkin());
                }
                // The selection is set before the new data so that the list is drawn with it.
                productAdapter.setSelectedPosition(checkedPosition);
                productAdapter.setNewData(products);
            }


        } else {
            if (BuyVisitPGPopup.this.isShowing()) {
                try {
                    BuyVisitPGPopup.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after the dismiss, whether or not the popup was showing.
            ExceptionUtils.serviceException(mCode, mMsg,false);
        }
    }

    /**
     * Sends only the non-empty fields among account, session, from and couponId. The response goes
     * to applyResult, and any stream error hides the loading dialog and dismisses the popup.
     */
    private void fetchPopData() {
        HashMap<String, String> params = new HashMap<>();

        // A missing account or session is simply left out of the request.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(from)){
            params.put("from", from);
        }
        if (!TextUtils.isEmpty(couponId)){
            params.put("couponId", couponId);
        }

        RequestBody body = ApiClient.toRequestBody(params);

        // The dialog is shown before the request and hidden when a response or an error arrives.
        LoadingDialog.show(context);

        // The request runs on the io scheduler and results arrive on the main thread, because
        // applyResult changes views.
        ApiClient.getService().getVisitPop(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<VisitPopBean>>() {
                    @Override
                    public void onNext(ResultResponse<VisitPopBean> vipPopBeanResultResponse) {
                        LoadingDialog.hide();
                        applyResult(vipPopBeanResultResponse.code, vipPopBeanResultResponse.msg, vipPopBeanResultResponse.data);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error only hides the loading dialog and closes the popup; it is
                        // not reported the way a non-100 code is.
                        LoadingDialog.hide();
                        try {
                            BuyVisitPGPopup.this.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Sets up a three-column grid whose adapter starts with no data until applyResult fills it,
     * and routes item taps to onProductClick.
     */
    private void initViews(Context context) {
        productAdapter = new VisitPAdapter(null);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        rlvProducts.setLayoutManager(layoutManager);
        rlvProducts.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(this::onProductClick);

        // The policy links are added only while the app is in its online VIP audit state;
        // otherwise tv_termsDesc keeps its layout visibility.
        if (MyApplication.isVipOnlineAudit()){
            setupTermsLinks();
        }

    }

    /**
     * Moves the adapter's selection to the tapped item, which is the position both buy actions
     * later read, and updates the tip and button label from that item.
     */
    private void onProductClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        productAdapter.notifyDataSetChanged();
        productAdapter.setSelectedPosition(i);
        VisitPopBean.ProductsBean item = productAdapter.getItem(i);

        if (item != null) {

            if (TextUtils.isEmpty(item.getButtonDesc())) {
                tvButtonTips.setVisibility(View.GONE);
            }else {
                tvButtonTips.setVisibility(View.VISIBLE);
                tvButtonTips.setText(item.getButtonDesc());
                }
            setButtonText(item);
        }
    }

    /**
     * The main button shows the selected product's button name.
     */
    private void setButtonText(VisitPopBean.ProductsBean item) {

        tvBtn.setText(item.getButtonName());
    }

    /**
     * The observer is tied to the given owner's lifecycle and watches the shared purchase view
     * model; a payment whose productType is "VISITED" closes this popup.
     */
    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        payViewModel = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payObserver = new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(HashMap<String, String> payPrams) {
                Log.e("pay-message-observe", "  payPrams=" + payPrams + "  position==buyVisitedPop");
                if (TextUtils.equals(payPrams.get("productType"), "VISITED")) {
                    try {
                        BuyVisitPGPopup.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        payViewModel.getPayParamsLiveData().observe(lifecycleOwner, payObserver);
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * Unregisters the payment observer after the base dismiss, so a later pay event no longer
     * reaches this popup.
     */
    @Override
    public void dismiss(boolean a) {
        super.dismiss(a);
        payViewModel.getPayParamsLiveData().removeObserver(payObserver);
    }

    /**
     * Close action for the cancel view.
     */
    @OnClick(R.id.btn_buy_vip_cancle)
    public void doClose() {
        try {
            BuyVisitPGPopup.this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as doBuyVisitP, started from the pay-method view: builds productId, productType
     * and payProductType "VISITED", payAmount and from if set, then opens PayPopupWindow with the
     * selected position, "subs" and all product ids. Cancelling payment fetches the popup data
     * again; an empty id list shows a toast instead.
     */
    @OnClick(R.id.ct_buy_visitied_pay_method)
    public void doBuyVisitMethod() {
        int checkedPos = productAdapter.getSelectedPosition();
        VisitPopBean.ProductsBean item = productAdapter.getItem(checkedPos);
        if (item != null) {
            String productId = item.getProductId();
            String amount = item.getAmount();
            HashMap<String, String> params = MapUtils.of("productId", productId, "productType", "VISITED");
            params.put("payAmount", amount);
            params.put("payProductType", "VISITED");
            if (!TextUtils.isEmpty(from)){
                params.put("from", from);
            }
            if (!productIds.isEmpty()) {
                PayPopupWindow payPopup = new PayPopupWindow((Activity) context, params, checkedPos,"subs",productIds);

                payPopup.setCancelCallback(new PayPopupWindow.PayCancelCallback() {
                    @Override
                    public void onCancel() {
                        BuyVisitPGPopup.this.fetchPopData();
                    }
                });
            } else {
                ToastUtils.showShort(context.getString(R.string.please_select_a_product));
            }
        }
    }

    /**
     * Started from the main button; sends the same parameters as doBuyVisitMethod for the product
     * at the adapter's selected position, and does nothing if there is no item there.
     */
    @OnClick(R.id.tv_pop_cs_coin_btn)
    public void doBuyVisitP() {
        int checkedPos = productAdapter.getSelectedPosition();
        VisitPopBean.ProductsBean item = productAdapter.getItem(checkedPos);
        if (item != null) {
            String productId = item.getProductId();
            String amount = item.getAmount();
            HashMap<String, String> params = MapUtils.of("productId", productId, "productType", "VISITED");
            params.put("payAmount", amount);
            params.put("payProductType", "VISITED");
            if (!TextUtils.isEmpty(from)){
                params.put("from", from);
            }
            if (!productIds.isEmpty()) {
                PayPopupWindow payPopup = new PayPopupWindow((Activity) context, params, checkedPos,"subs",productIds);

                payPopup.setCancelCallback(new PayPopupWindow.PayCancelCallback() {
                    @Override
                    public void onCancel() {
                        BuyVisitPGPopup.this.fetchPopData();
                    }
                });
            } else {
                ToastUtils.showShort(context.getString(R.string.please_select_a_product));
            }
        }
    }

    /**
     * Inflates the popup layout and binds the annotated fields and click handlers to it; the other
     * methods touch those fields only after this binding.
     */
    @Override
    public View onCreateContentView() {
        View mView = createPopupById(R.layout.pop_buy_visit_layout);
        ButterKnife.bind(this, mView);
        return mView;
    }
}
