/*
 * Shows a bottom-sliding panel where the user picks items from a three-column grid, can attach a
 * typed message and a location flag, and sends the choice to the server. onCreate sets up the
 * window and then calls findViews, bindListeners and fillPopData in that order, because the later
 * two read the view fields that findViews fills. The selection lives on the item objects inside
 * popBean and in selectedCount, and the typed text lives in content. submitSelection reads all
 * three to build the request. A reply with code 100 clears a stored toast text, turns input on in
 * the shared view model and closes the dialog.
 */
package app.dialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.api.ApiClient;
import loading.LoadingDialog;
import graphics.GradientHelper;
import util.PrefsManager;
import util.StringUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ActivateInviteDialog extends Dialog {

    /**
     * Used as the Context for inflating, image loading and the child input dialog; inside
     * submitSelection a local String of the same name hides it.
     */
    private Activity activity;
    /**
     * Server-supplied popup data; its item list is also where the per-item select flags are kept
     * and changed.
     */
    private ActivatePopBean popBean;
    private PileLayout pileLayout;
    private TextView titleView;
    private TextView subTitleView;
    private TextView inputButton;
    private Button locationToggle;
    private Button nextButton;
    private RecyclerView recyclerView;
    private LinearLayout locationView;
    private TextView locationText;
    /**
     * Running count of selected items. It starts at 0 and only the grid click handler changes it,
     * which keeps it in step with the items' select flags.
     */
    private int selectedCount = 0;
    /**
     * Latest text returned by the input dialog, whether it was confirmed or cancelled; it is sent
     * only when non-empty and is used to prefill the input dialog the next time it opens.
     */
    private String content = "";
    /**
     * Set in onCreate; after a successful send it is told that input is enabled.
     */
    private SharedViewModel sharedViewModel;

    public ActivateInviteDialog(Activity activity, ActivatePopBean data) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.popBean = data;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_activity_skin_2_lay, null);
        setContentView(root, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The window spans the full width and wraps its content height, with the bottom-slide
        // animation; the attributes are pushed through onWindowAttributesChanged.
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_slide);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);
        // Fetched through the application object, so the flag set after a successful send can be
        // seen outside this dialog.
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        findViews();
        bindListeners();
        fillPopData();
    }

    /**
     * Fills the views only when the bean, its pop object and a non-empty item list are all
     * present; otherwise the layout keeps its defaults, the grid has no adapter, and the next
     * button keeps whatever state the layout gives it.
     */
    private void fillPopData() {

        if (popBean != null && popBean.getAfterActivityInputPop() != null && popBean.getAfterActivityInputPop().getActivityObjs() != null && popBean.getAfterActivityInputPop().getActivityObjs().size() != 0) {
            // The location toggle starts selected, so "sendLocation" goes out as "true" unless the
            // user taps it off.
            locationToggle.setSelected(true);
            titleView.setText(popBean.getAfterActivityInputPop().getTitle());
            subTitleView.setText(popBean.getAfterActivityInputPop().getContent());
            nextButton.setText(popBean.getAfterActivityInputPop().getBtnName());
            // Paints the title with a three-colour gradient whose stops sit at 0, 0.1 and 1 of its
            // extent.
            GradientHelper.applyGradient(titleView, new int[]{Color.parseColor("#F6BA5F"),
                    Color.parseColor("#FFE3AD"),
                    Color.parseColor("#F2B355")
            }, new float[]{0.0f, 0.1f, 1f});
            // The location row is shown only when the pop asks for it. The toggle's state is sent
            // either way.
            if (popBean.getAfterActivityInputPop().isShowSendLocation()) {
                locationText.setText(popBean.getAfterActivityInputPop().getSendLocationText());
                locationView.setVisibility(View.VISIBLE);
            }
            // Clears the avatar stack first so that running this again does not stack duplicate
            // avatars.
            pileLayout.removeAllViews();
            if (popBean.getAfterActivityInputPop().getOtherAvatar().size() > 0) {
                for (int i = 0; i < popBean.getAfterActivityInputPop().getOtherAvatar().size(); i++) {
                    View view = View.inflate(activity, R.layout.items_user_img_view, null);
                    ImageView imageView = view.findViewById(R.id.siv_img);
                    // Each avatar is loaded centre-inside with full disk caching and an entry
                    // animation, then added to the pile in list order.
                    Glide.with(activity).load(popBean.getAfterActivityInputPop().getOtherAvatar().get(i))
                            .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                            .apply((new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(false))
                            .into(imageView);
                    pileLayout.addView(view);
                }
                pileLayout.setVisibility(View.VISIBLE);
            }

            // The grid has three columns and scrolls vertically.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            Skin1InviteContentAda skin1InviteContentAda = new Skin1InviteContentAda(activity, popBean.getAfterActivityInputPop().getActivityObjs(), popBean.getAfterActivityInputPop().getActivitySkin());
            recyclerView.setAdapter(skin1InviteContentAda);
            skin1InviteContentAda.setListener(new Skin1InviteContentAda.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Flips the tapped item's select flag and moves selectedCount by one in the
                    // same direction.
                    popBean.getAfterActivityInputPop().getActivityObjs().get(position).setSelect(!popBean.getAfterActivityInputPop().getActivityObjs().get(position).isSelect());
                    if (popBean.getAfterActivityInputPop().getActivityObjs().get(position).isSelect()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    // The limit check applies only when a maximum is given. For example, with a
                    // maximum of "2" and two items already selected, a third tap makes the count
                    // 3, which is over 2. The item is then unselected, the count returns to 2, and
                    // the error toast shows if one is set. A deselecting tap can never go over the
                    // limit.
                    if (!TextUtils.isEmpty(popBean.getAfterActivityInputPop().getSelMaxNum())) {
                        if (selectedCount > Integer.parseInt(popBean.getAfterActivityInputPop().getSelMaxNum())) {
                            if (popBean.getAfterActivityInputPop().getActivityObjs().get(position).isSelect()) {
                                popBean.getAfterActivityInputPop().getActivityObjs().get(position).setSelect(false);
                                selectedCount--;
                            }
                            if (!TextUtils.isEmpty(popBean.getAfterActivityInputPop().getErrorToast())) {
                                ToastUtils.showShort(popBean.getAfterActivityInputPop().getErrorToast());
                            }
                        }
                    }

                    // The input button is shown only while at least one selected item has
                    // showInput set; it is hidden first and then shown again if any selected item
                    // qualifies.
                    inputButton.setVisibility(View.GONE);
                    for (int i = 0; i < popBean.getAfterActivityInputPop().getActivityObjs().size(); i++) {
                        if (popBean.getAfterActivityInputPop().getActivityObjs().get(i).isSelect()) {
                            if (popBean.getAfterActivityInputPop().getActivityObjs().get(i).isShowInput()) {
                                inputButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Next is usable only while at least one item is selected.
                    nextButton.setEnabled(selectedCount > 0);
                    // Redraws from the tapped position onward so the grid reflects the changed
                    // select flags.
                    skin1InviteContentAda.notifyItemRangeChanged(position, skin1InviteContentAda.getItemCount());
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

        }

    }

    private void bindListeners() {

        // Opens a bottom input dialog limited to 300 characters. Its title, icon and hint come
        // from the first item in the list that has showInput, whether or not that item is
        // selected.
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMessageDialog dialog = new InputMessageDialog(activity, R.style.dialog_bottom_slide);
                    dialog.setMaxLength(300);
                    if (popBean != null && popBean.getAfterActivityInputPop() != null && popBean.getAfterActivityInputPop().getActivityObjs() != null && popBean.getAfterActivityInputPop().getActivityObjs().size() > 0) {
                        for (int i = 0; i < popBean.getAfterActivityInputPop().getActivityObjs().size(); i++) {
                            if (popBean.getAfterActivityInputPop().getActivityObjs().get(i).isShowInput()) {
                                dialog.setTitle(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getTitle());
                                dialog.loadImage(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getIcon());
                                dialog.setHint(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getInputInletText());
                                break;
                            }
                        }

                    }
                    dialog.setConfirmBackground(R.drawable.skin2_next_btn_bg);
                    // Prefills the dialog with the earlier text so reopening it does not lose what
                    // was typed.
                    dialog.setInputText(content);
                    dialog.showKeyboardDelayed();
                    dialog.show();
                    // Both cancel and confirm save the text, so text typed and then cancelled is
                    // still sent.
                    dialog.setListener(new InputMessageDialog.OnInputListener() {
                        @Override
                        public void onCancel(String inputText) {
                            content = inputText;
                        }

                        @Override
                        public void onConfirm(String inputText) {
                            content = inputText;
                        }
                    });
                } catch (Exception error) {
                    // Any exception while building or showing the input dialog is only printed,
                    // and the click has no other effect.
                    error.printStackTrace();
                }
            }
        });



        // The toggle's selected state is what submitSelection sends as "sendLocation".
        locationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationToggle.setSelected(!locationToggle.isSelected());
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    //初始化view
    private void findViews() {
        pileLayout = findViewById(R.id.pl_pileLayout);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_subTitle);
        inputButton = findViewById(R.id.tv_txtBtn1);
        locationToggle = findViewById(R.id.tv_txtBtn2);
        nextButton = findViewById(R.id.b_nextBtn);
        recyclerView = findViewById(R.id.recyclerView);
        locationView = findViewById(R.id.ll_locationView);
        locationText = findViewById(R.id.tv_locationTxt);
    }

    /**
     * Shows the loading indicator, collects the login ids, the location flag, the message, the
     * skin activity name and the selected item ids into a map, and posts it as one request body.
     */
    public void submitSelection() {

        LoadingDialog.showLoading(activity);
        HashMap<String, String> maps = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        // From here on, "activity" means this String and not the Activity field; the showLoading
        // call above still uses the field.
        String activity = MyApplication.getActivitySkinActivity();
        if (!StringUtils.isEmpty(accountId)) {
            maps.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            maps.put("sessionId", sessionId);
        }

        // Always sent, as the text "true" or "false".
        maps.put("sendLocation", String.valueOf(locationToggle.isSelected()));

        if (!TextUtils.isEmpty(content)) {
            maps.put("content", content);
        }

        if (!StringUtils.isEmpty(activity)) {
            maps.put("activity", activity);
        }

        //拼接IDS
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the ids of the selected items in list order. For example, selected ids 4 and 9
        // give "4,9," and the trailing comma is then removed to leave "4,9".
        if (popBean != null && popBean.getAfterActivityInputPop() != null && popBean.getAfterActivityInputPop().getActivityObjs() != null && popBean.getAfterActivityInputPop().getActivityObjs().size() > 0) {
            for (int i = 0; i < popBean.getAfterActivityInputPop().getActivityObjs().size(); i++) {
                if (popBean.getAfterActivityInputPop().getActivityObjs().get(i).isSelect()) {
                    stringBuilder.append(popBean.getAfterActivityInputPop().getActivityObjs().get(i).getId());
                    stringBuilder.append(",");
                }
            }
        }
        String ids = "";
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            ids = String.valueOf(stringBuilder);
        }

        // "ids" is always present; it is an empty string when nothing is selected.
        maps.put("ids", ids);

        RequestBody body = ApiClient.toRequestBody(maps);

        // The request runs on the IO scheduler and its callbacks run on the main thread, so the UI
        // calls inside them are made on the UI thread.
        ApiClient.getService().submitActivityInput(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse<JsonElement>>() {

                    @Override
                    public void onNext(ResultResponse<JsonElement> baseResponse) {
                        LoadingDialog.hideLoading();
                        // Only code 100 counts as success. Any other code hides the loading
                        // indicator and leaves the dialog open with no message.
                        if (baseResponse.code == 100) {
                            PrefsManager.getInstance().remove("key_congrats_toast_txt");
                            ToastUtils.showShort("Sent successfully");
                            sharedViewModel.setInputEnabled(Boolean.TRUE);
                            dismiss();
                        }


                    }

                    @Override
                    public void onComplete() {
                        // Also hides the loading indicator, so after a normal reply hideLoading is
                        // called both here and in onNext.
                        LoadingDialog.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hideLoading();
                        // A network or parsing failure keeps the dialog open so the user can tap
                        // next again.
                        ToastUtils.showShort("Failed to send, please try again");

                    }
                });


    }

}
