/*
 * Shows a dialog that slides in from the bottom and is filled from the popBean's
 * AfterActivityInputPop: a title, a subtitle, the button label, an optional location row, a stack
 * of other users' avatars and a three-column grid of selectable activity items. onCreate inflates
 * and sizes the window, then runs findViews, bindListeners and bindPopData in that order, because
 * the later two use the view fields that findViews fills. Selection state is kept on the item
 * beans and mirrored in selectedCount, and inputContent holds the reply text typed in an
 * InputMessageDialog. sendInvite posts the login ids, the location flag, the text, the skin
 * activity name and the comma-joined ids of the selected items, and dismisses the dialog when the
 * response code is 100.
 */
package app.dialog;

import util.PrefsManager;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.ui.ada.Skin1InviteContentAda;
import com.galbelix.catcheye.ui.dialog.inputmsg.InputMessageDialog;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.widget.PileLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 邀请 (皮肤)
 */
public class ActivityInviteDialog extends Dialog {

    /**
     * Host activity; it supplies the layout context, the Glide scope, the display height and the
     * loading indicator.
     */
    private Activity activity;
    /**
     * Source of every label and item in the dialog; the item beans inside it also carry the
     * per-item selected flag that the tap handler toggles and sendInvite reads.
     */
    private ActivatePopBean popBean;    //弹窗 数据
    private TextView titleView, subTitleView;
    private TextView inputTextView;    //请输入回复语
    private Button sendLocationToggle;    //发送本地位置
    private Button sendButton;
    private RecyclerView activityList;
    private LinearLayout locationView;
    private TextView locationText;
    private PileLayout pileLayout;
    /**
     * Number of items currently selected, kept up to date by the tap handler rather than recounted
     * from the beans; the send button is enabled only while it is above zero.
     */
    private int selectedCount = 0;
    /**
     * Reply text from the input dialog; it starts empty, so sendInvite leaves out the "content"
     * field until something is typed.
     */
    private String inputContent = "";

    private SharedViewModel sharedViewModel;

    public ActivityInviteDialog(Activity context, ActivatePopBean popBean) {
        super(context, R.style.transparentFrameWindowStyle);
        this.activity = context;
        this.popBean = popBean;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_activity_skin_1_lay, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        // Removes the decor padding so that MATCH_PARENT width really reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialog_bottom_slide);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Sets the window's vertical offset to the full display height; the window is full width
        // and as tall as its content.
        params.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(params);
        // Taken from the application object so that a successful send can re-enable input
        // elsewhere through the same shared model.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        findViews();
        bindListeners();
        bindPopData();
    }

    private void bindPopData() {
        // Nothing is bound unless the pop, its AfterActivityInputPop and a non-empty item list all
        // exist; otherwise every view keeps its layout default.
        if (popBean != null){
            if (popBean.getAfterActivityInputPop() != null){
                if (popBean.getAfterActivityInputPop().getActivityObjs() != null
                        && popBean.getAfterActivityInputPop().getActivityObjs().size() != 0) {
                    //发送位置默认选中
                    sendLocationToggle.setSelected(true);
                    titleView.setText(popBean.getAfterActivityInputPop().getTitle());
                    subTitleView.setText(popBean.getAfterActivityInputPop().getContent());
                    sendButton.setText(popBean.getAfterActivityInputPop().getBtnName());
                    //显示 发送位置
                    if (popBean.getAfterActivityInputPop().isShowSendLocation()) {
                        // The location row is made visible only when the pop asks for it; when the
                        // flag is false the layout's own visibility stays in place.
                        locationText.setText(popBean.getAfterActivityInputPop().getSendLocationText());
                        locationView.setVisibility(View.VISIBLE);
                    }
                    //展示其它人头像
                    pileLayout.removeAllViews();
                    if (popBean.getAfterActivityInputPop().getOtherAvatar().size() > 0) {
                        View view = null;
                        ImageView iv_img = null;
                        for (int i = 0; i < popBean.getAfterActivityInputPop().getOtherAvatar().size(); i++) {
                            // Each avatar URL gets its own inflated item view, loaded with a
                            // fade-in animation and full disk caching, and added to the pile
                            // layout in list order.
                            view = View.inflate(activity, R.layout.items_user_img_view, null);
                            iv_img = view.findViewById(R.id.siv_img);
                            Glide.with(activity)
                                    .load(popBean.getAfterActivityInputPop().getOtherAvatar().get(i))
                                    .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                                    .apply(new RequestOptions()
                                            .centerInside()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .skipMemoryCache(false)
                                    )
                                    .into(iv_img);
                            pileLayout.addView(view);
                        }
                        pileLayout.setVisibility(View.VISIBLE);
                    }
                    //列表
                    LinearLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    activityList.setLayoutManager(gridLayoutManager);
                    //创建并设置Adapter
                    Skin1InviteContentAda skinInviteContentAda = new Skin1InviteContentAda(activity, popBean.getAfterActivityInputPop().getActivityObjs(), popBean.getAfterActivityInputPop().getActivitySkin());
                    activityList.setAdapter(skinInviteContentAda);
                    //item点击事件
                    skinInviteContentAda.setListener(new Skin1InviteContentAda.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Flips the tapped item's selected flag on the bean itself;
                            // selectedCount follows it, rising by one on select and falling by one
                            // on deselect.
                            popBean.getAfterActivityInputPop().getActivityObjs().get(position).setSelect(!popBean.getAfterActivityInputPop().getActivityObjs().get(position).isSelect());
                            if (popBean.getAfterActivityInputPop().getActivityObjs().get(position).isSelect()) {
                                selectedCount += 1;
                            } else {
                                selectedCount -= 1;
                            }
                            // 超过最大可选数量
                            if (!TextUtils.isEmpty(popBean.getAfterActivityInputPop().getSelMaxNum())) {
                                // Example with selMaxNum "2": two items are selected and a third
                                // is tapped, so the count becomes 3, which is above 2; the third
                                // item is unselected again, the count goes back to 2 and
                                // errorToast is shown if it is non-empty.
                                if (selectedCount > Integer.parseInt(popBean.getAfterActivityInputPop().getSelMaxNum())) {
                                    //撤回
                                    if (popBean.getAfterActivityInputPop().getActivityObjs().get(position).isSelect()) {
                                        popBean.getAfterActivityInputPop().getActivityObjs().get(position).setSelect(false);
                                        selectedCount -= 1;
                                    }
                                    //吐司
                                    if (!TextUtils.isEmpty(popBean.getAfterActivityInputPop().getErrorToast())) {
                                        ToastUtils.showShort(popBean.getAfterActivityInputPop().getErrorToast());
                                    }
                                }
                            }
                            // 有选中且需要输入的项时显示输入入口
                            inputTextView.setVisibility(View.GONE);
                            for (int i = 0; i < popBean.getAfterActivityInputPop().getActivityObjs().size(); i++) {
                                if (popBean.getAfterActivityInputPop().getActivityObjs().get(i).isSelect() &&popBean.getAfterActivityInputPop().getActivityObjs().get(i).isShowInput()) {
                                    inputTextView.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            // Recomputed on every tap, so deselecting the last item disables
                            // sending.
                            sendButton.setEnabled(selectedCount > 0);
                            // Rebinds the tapped item and the items after it so that their
                            // selected appearance matches the beans.
                            skinInviteContentAda.notifyItemRangeChanged(position, skinInviteContentAda.getItemCount());
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                }
            }
        }

    }

    /**
     * 初始化事件
     */
    private void bindListeners() {
        //请输入回复语
        inputTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new input dialog is built on every tap, limited to 300 characters.
                    InputMessageDialog inputMsgDialog = new InputMessageDialog(activity,R.style.dialog_bottom_slide);
                    inputMsgDialog.setMaxLength(300);
                    if (popBean != null){
                        if (popBean.getAfterActivityInputPop() != null
                                && popBean.getAfterActivityInputPop() != null
                                && popBean.getAfterActivityInputPop().getActivityObjs() != null
                                && popBean.getAfterActivityInputPop().getActivityObjs().size() > 0){
                            // Title, icon and hint come from the first item with showInput set,
                            // whether or not that item is selected.
                            for (int i = 0; i < popBean.getAfterActivityInputPop().getActivityObjs().size(); i++) {
                                if (popBean.getAfterActivityInputPop().getActivityObjs().get(i).isShowInput()) {
                                    inputMsgDialog.setTitle(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getTitle());
                                    inputMsgDialog.loadImage(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getIcon());
                                    inputMsgDialog.setHint(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getInputInletText());
                                    break;
                                }
                            }
                        }
                    }
                    // Prefills the earlier text so that a reopened dialog continues where the user
                    // stopped.
                    inputMsgDialog.setInputText(inputContent);
                    inputMsgDialog.showKeyboardDelayed();
                    inputMsgDialog.show();

                    // Both cancel and confirm store the current text, so text typed before a
                    // cancel is still sent.
                    inputMsgDialog.setListener(new InputMessageDialog.OnInputListener() {
                        @Override
                        public void onCancel(String str) {
                            inputContent = str;
                        }

                        @Override
                        public void onConfirm(String str) {
                            inputContent = str;
                        }
                    });
                } catch (Exception e) {
                    // Any failure while building or showing the input dialog is only printed, and
                    // the invite dialog stays open.
                    e.printStackTrace();
                }
            }
        });

        //切换是否发送位置
        sendLocationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's selected state is the location flag that sendInvite sends;
                // bindPopData turns it on by default.
                sendLocationToggle.setSelected(!sendLocationToggle.isSelected());
            }
        });

        //发送
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             sendInvite();
            }
        });
    }

    private void findViews() {
        pileLayout = findViewById(R.id.pl_pileLayout);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_subTitle);
        inputTextView = findViewById(R.id.tv_txtBtn1);
        sendLocationToggle = findViewById(R.id.tv_txtBtn2);
        sendButton = findViewById(R.id.b_nextBtn);
        activityList = findViewById(R.id.recyclerView);
        locationView = findViewById(R.id.ll_locationView);
        locationText = findViewById(R.id.tv_locationTxt);
    }

    /**
     * 发送
     */
    public void sendInvite() {
        // The loading indicator stays up until onNext, onComplete or onError hides it.
        LoadingDialog.showLoading(activity);
        HashMap<String, String> hashMap = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // This local String shadows the activity field, so within sendInvite the name means the
        // skin activity name and not the host Activity.
        String activity = MyApplication.getActivitySkinActivity();
        // Account and session ids from preferences are added only when they are non-empty.
        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }
        // Always sent, as the string "true" or "false".
        hashMap.put("sendLocation", String.valueOf(sendLocationToggle.isSelected()));
        if (!TextUtils.isEmpty(inputContent)) {
            hashMap.put("content", inputContent);
        }
        if (!StringUtils.isEmpty(activity)) {
            hashMap.put("activity", activity);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (popBean != null) {
            if (popBean.getAfterActivityInputPop() != null && popBean.getAfterActivityInputPop().getActivityObjs() != null && popBean.getAfterActivityInputPop().getActivityObjs().size() > 0) {
                // Appends each selected item's id followed by a comma, in list order.
                for (int i = 0; i < popBean.getAfterActivityInputPop().getActivityObjs().size(); i++) {
                    ActivatePopBean.AfterActivityInputPopBean.ActivityObjsBean objsBean = popBean.getAfterActivityInputPop().getActivityObjs().get(i);
                    if (objsBean.isSelect()) {
                        stringBuilder.append(objsBean.getId());
                        stringBuilder.append(",");
                    }
                }
            }
        }
        String ids = "";
        // Example: ids 4 and 7 are selected, so the builder holds "4,7,", the trailing comma is
        // removed and the value is "4,7"; with nothing selected ids stays "" and is still sent.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            ids = String.valueOf(stringBuilder);
        }
        hashMap.put("ids", ids);
        // All fields go into one request body built by ApiClient from the map.
        RequestBody body = ApiClient.toRequestBody(hashMap);

        // The request runs on the IO scheduler and the results are handled on the main thread, so
        // the callbacks can touch views and show toasts.
        ApiClient.getService().submitActivityInvite(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<JsonElement>>() {

                    @Override
                    public void onNext(ResultResponse<JsonElement> jsonElementResultResponse) {
                        LoadingDialog.hideLoading();
                        // Only code 100 counts as success; any other code hides the loading
                        // indicator and leaves the dialog open with no message.
                        if (jsonElementResultResponse.code == 100) {
                            // On success the stored congrats toast text is removed, input is
                            // re-enabled through the shared view model and the dialog closes.
                            PrefsManager.getInstance().remove("key_congrats_toast_txt");
                            ToastUtils.showShort("Sent successfully");
                            sharedViewModel.setInputEnabled(true);
                            ActivityInviteDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hiding the indicator again here and in onError means it is also cleared
                        // when the request fails and onNext never runs.
                        LoadingDialog.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.hideLoading();
                    }
                });

    }

}
