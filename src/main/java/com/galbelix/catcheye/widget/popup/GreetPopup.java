/*
 * Shows a full-screen greeting popup in one of three layouts, chosen from the guide type of the
 * bean given to the constructor: 1 selects the A views, 2 the B views, and any other value the C
 * views. The constructor stores the bean and calls bindGuideChat. bindGuideChat hides the other
 * layouts' views, fills the chosen one and records the choice in isTypeA, isTypeB and isTypeC. The
 * click handlers dismissPop and doChat read those flags and the message's action type to open a
 * chat, close the popup or ignore the tap.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.ChatLauncher;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.GuideChatObjBean;
import com.galbelix.catcheye.model.GuideMsgBean;
import com.galbelix.catcheye.widget.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import imageloader.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import razerdp.basepopup.BasePopupWindow;

import util.DimenUtils;
import utils.ImageUtils;
import util.SpanBuilder;

public class GreetPopup extends BasePopupWindow {

    /**
     * Views ending in A belong to layout A, in B to layout B and in C to layout C. tvBtn,
     * ctlContainer and ivDismissAC are used by all three layouts.
     */
    @BindView(R.id.tv_pop_greet_a_active_hint_a)
    public TextView tvActiveHintA;
    @BindView(R.id.tv_pop_greet_medal_02_a)
    public TextView tvMedal02A;
    @BindView(R.id.tv_pop_greet_medal_01_a)
    public TextView tvMedal01A;
    @BindView(R.id.tv_pop_greet_distance_a)
    public TextView tvDistanceA;
    @BindView(R.id.tv_pop_greet_nick_a)
    public TextView tvNickA;
    @BindView(R.id.tv_pop_greet_online_a)
    public TextView tvOnlineA;
    @BindView(R.id.civ_pop_greet_avatar_a)
    public CircleImageView civAvatarA;
    @BindView(R.id.wave_pop_greet_a)
    public WaveView waveViewA;
    @BindView(R.id.ctl_pop_greet_container)
    public ConstraintLayout ctlContainer;
    @BindView(R.id.iv_pop_greet_dismiss)
    public ImageView ivDismissAC;
    @BindView(R.id.iv_pop_greet_dismiss_b)
    public ImageView ivDismissB;
    private Context context;
    @BindView(R.id.tv_pop_greet_btn)
    public TextView tvBtn;
    @BindView(R.id.iv_pop_greet_top_img_b)
    public ImageView ivTopImgB;
    @BindView(R.id.iv_pop_greet_online_b)
    public ImageView ivOnlineB;
    @BindView(R.id.civ_pop_greet_avatar_b)
    public ImageView ivAvatarB;
    @BindView(R.id.tv_pop_greet_nick_b)
    public TextView tvNickB;
    /**
     * Set once in the constructor and read again by both click handlers.
     */
    public GuideChatObjBean guideChatObj;
    @BindView(R.id.tv_pop_greet_bottom_desc_c)
    public TextView tvBottomDescC;
    @BindView(R.id.tv_pop_greet_center_desc_c)
    public TextView tvCenterDescC;
    @BindView(R.id.iv_pop_greet_chat_c)
    public ImageView ivChatImgC;
    @BindView(R.id.tv_pop_greet_chat_c_title)
    public TextView tvChatTitleC;
    /**
     * After bindGuideChat exactly one of these three flags is true, since C is set only when
     * neither A nor B is.
     */
    private boolean isTypeA;
    private boolean isTypeB;
    private boolean isTypeC;
    private Drawable placeholderDrawable;
    @BindView(R.id.iv_pop_greet_gif_img)
    public ImageView ivGifImg;

    public GreetPopup(Context context, @NonNull GuideChatObjBean guideChatObj) {
        super(context);
        this.context = context;
        // Taps outside the popup close it only when MyApplication reports a debug build.
        setOutSideDismiss(MyApplication.isDebugBuild());
        setBackgroundColor(Color.parseColor("#f2000000"));
        this.guideChatObj = guideChatObj;
        // The bound view fields must already be populated by onCreateContentView when this runs,
        // since bindGuideChat uses them directly.
        bindGuideChat(guideChatObj);
    }

    /**
     * Its only caller is the runnable posted from the B branch. It sizes the request from
     * ivAvatarB's width through ImageUtils.getScaledSize, using index 0 as the width and 1 as the
     * height, and rounds the corners by 12dp converted to pixels.
     */
    private void loadAvatar(GuideMsgBean guideMsg) {
        int[] size = ImageUtils.getScaledSize(guideMsg.getAvatarGif(), ivAvatarB.getWidth(), true);
        ImageLoader.with(getContext())
                .load(guideMsg.getAvatarGif())
                .override(size[0], size[1])
                .transform(new RoundedCornersTransformation(DimenUtils.dp2px(getContext(), 12.0), 0))
                .into(ivAvatarB);
    }

    private void onStateChanged(boolean isChanged) {

    }

    private void bindGuideChat(GuideChatObjBean guideChatObj) {
        // Example: type 1 gives A and type 2 gives B; 0, 3 or any other number falls through to C,
        // so an unknown type renders the C layout.
        final int guideType = guideChatObj.getGuideTypeInt();
        final boolean isTypeA = guideType == 1;
        this.isTypeA = isTypeA;
        final boolean isTypeB = guideType == 2;
        this.isTypeB = isTypeB;
        final boolean isTypeC = !isTypeA && !isTypeB;
        this.isTypeC = isTypeC;
        // Each view group gets VISIBLE or GONE in one pass, so views of the unselected layouts
        // take no space in the container.
        final int typeAVisible = isTypeA ? View.VISIBLE : View.GONE;
        final int typeBVisible = isTypeB ? View.VISIBLE : View.GONE;
        final int typeCVisible = isTypeC ? View.VISIBLE : View.GONE;
        waveViewA.setVisibility(typeAVisible);
        civAvatarA.setVisibility(typeAVisible);
        tvOnlineA.setVisibility(typeAVisible);
        tvNickA.setVisibility(typeAVisible);
        tvDistanceA.setVisibility(typeAVisible);
        tvActiveHintA.setVisibility(typeAVisible);

        tvNickB.setVisibility(typeBVisible);
        ivAvatarB.setVisibility(typeBVisible);
        ivOnlineB.setVisibility(typeBVisible);
        ivTopImgB.setVisibility(typeBVisible);
        ivDismissB.setVisibility(typeBVisible);

        if (MyApplication.isMaleUser()) {
            if (context != null) {
                Glide.with(context).load(R.mipmap.icon_greet_b_top).into(ivTopImgB);
            }
        } else {
            if (context != null) {
                Glide.with(context).load(R.mipmap.icon_greet_b_top).into(ivTopImgB);
            }
        }

        tvBottomDescC.setVisibility(typeCVisible);
        tvCenterDescC.setVisibility(typeCVisible);
        ivChatImgC.setVisibility(typeCVisible);
        tvChatTitleC.setVisibility(typeCVisible);


        GuideMsgBean guideMsgBean = guideChatObj.getGuideMsg();
        if (isTypeA) {
            // Action type 1 shows the close icon and turns off back-press dismissal, so the icon
            // becomes the way out. Every other action type hides the icon and allows back press.
            if (guideMsgBean.getActionType() == 1) {
                ivDismissAC.setVisibility(View.VISIBLE);
                setBackPressEnable(false);
            } else {
                ivDismissAC.setVisibility(View.GONE);
                setBackPressEnable(true);
            }
            ctlContainer.setBackgroundResource(R.drawable.pop_greet_a_bg);
            // The wave animation runs only for layout A; the other branch stops it.
            waveViewA.start();

            if (getContext() != null) {
                ImageLoader.with(getContext())
                        .load(guideMsgBean.getAvatarGif())
                        .into(civAvatarA);
            }

            // A null or empty active time hides the online label, which overrides the VISIBLE set
            // for A views above.
            if (TextUtils.isEmpty(guideMsgBean.getActiveTime())) {
                tvOnlineA.setVisibility(View.GONE);
            } else {
                tvOnlineA.setVisibility(View.VISIBLE);
                tvOnlineA.setText(guideMsgBean.getActiveTime());
            }

            String nick = guideMsgBean.getNickName();
            String age = guideMsgBean.getAge();
            String realPerson = guideMsgBean.getRealPersonAuthStatus();
            // Builds the nickname in white. Only when the real-person status equals "PASS" does it
            // add a space and the verification icon, sized dp_18 on both sides and aligned to the
            // text baseline.
            SpanBuilder sb = new SpanBuilder();
            Drawable certifyDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_real_verify_small);
            ContextCompat.getDrawable(context, R.mipmap.icon_godness_small);
            int certifyIconSize = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
            sb.appendColor(nick, Color.WHITE);
            if (TextUtils.equals(realPerson, "PASS")) {
                sb.append(" ").appendImage(certifyDrawable, ImageSpan.ALIGN_BASELINE, certifyIconSize, certifyIconSize);
            }
            tvNickA.setText(sb.build());
            // Example: age "25" and a distance of "3 mi" produce "25 y.o. | 3 mi".
            tvDistanceA.setText(new StringBuilder().append(age).append(" y.o. | ")
                    .append(guideMsgBean.getDistanceMile())
                    .toString());
            // A null or empty list hides both medal labels, and one medal fills only the first
            // label. Two or more medals fill both labels in list order, and anything after the
            // second is ignored.
            List<String> medals = guideMsgBean.getMedals();
            if (medals == null || medals.isEmpty()) {
                tvMedal01A.setVisibility(View.GONE);
                tvMedal02A.setVisibility(View.GONE);
            } else {
                if (medals.size() == 1) {
                    tvMedal01A.setVisibility(View.VISIBLE);
                    tvMedal01A.setText(medals.get(0));

                    tvMedal02A.setVisibility(View.GONE);
                } else {
                    tvMedal01A.setVisibility(View.VISIBLE);
                    tvMedal02A.setVisibility(View.VISIBLE);
                    tvMedal01A.setText(medals.get(0));
                    tvMedal02A.setText(medals.get(1));
                }
            }
            // Only sex "2" selects the "her" strings; any other value, null included, selects the
            // "he" strings.
            boolean isGirl = "2".equals(guideMsgBean.getSex());
            if (isGirl) {
                tvBtn.setText(R.string.chat_with_her);
                tvActiveHintA.setText(R.string.she_want_to_chat_with_you);
            } else {
                tvBtn.setText(R.string.chat_with_he);
                tvActiveHintA.setText(R.string.he_want_to_chat_with_you);
            }
            tvBtn.setTextColor(context.getResources().getColor(R.color.btn_text));

            onStateChanged(true);
        } else {
            // Layouts B and C share one background. The medal labels are hidden here because the
            // visibility pass above does not cover them.
            ctlContainer.setBackgroundResource(R.drawable.pop_greet_bc_bg);
            waveViewA.stop();
            tvMedal01A.setVisibility(View.GONE);
            tvMedal02A.setVisibility(View.GONE);
            if (isTypeB) {
                // Both close icons follow the same rule as layout A. Both blocks test the same
                // action type, so the second setBackPressEnable call sets the same value as the
                // first.
                if (guideMsgBean != null) {
                    if (guideMsgBean.getActionType() == 1) {
                        ivDismissB.setVisibility(View.VISIBLE);
                        setBackPressEnable(false);
                    } else {
                        ivDismissB.setVisibility(View.GONE);
                        setBackPressEnable(true);
                    }
                    if (guideMsgBean.getActionType() == 1) {
                        ivDismissAC.setVisibility(View.VISIBLE);
                        setBackPressEnable(false);
                    } else {
                        ivDismissAC.setVisibility(View.GONE);
                        setBackPressEnable(true);
                    }
                    tvNickB.setText(guideMsgBean.getNickName());
                    tvBtn.setText(R.string.chat_immediate);
                    tvBtn.setTextColor(context.getResources().getColor(R.color.btn_text));

                    // The code to obtain the width value is called prematurely, and may get 0.
                    // post to next render.
                    ivAvatarB.post(() -> loadAvatar(guideMsgBean));

                    // In layout B only the presence of an active time matters; its text is not
                    // shown.
                    if (TextUtils.isEmpty(guideMsgBean.getActiveTime())) {
                        ivOnlineB.setVisibility(View.GONE);
                    } else {
                        ivOnlineB.setVisibility(View.VISIBLE);
                    }
                }
                onStateChanged(true);
            } else {
                // Layout C uses the shared close icon, with the same action-type rule as layout A.
                if (guideMsgBean.getActionType() == 1) {
                    ivDismissAC.setVisibility(View.VISIBLE);
                    setBackPressEnable(false);
                } else {
                    ivDismissAC.setVisibility(View.GONE);
                    setBackPressEnable(true);
                }
                tvBtn.setText(R.string.got_it);
                tvBtn.setTextColor(context.getResources().getColor(R.color.btn_text));
                // A null or empty title falls back to the chat_directly string.
                if (TextUtils.isEmpty(guideChatObj.getGuideMsg().getTitle())) {
                    tvChatTitleC.setText(R.string.chat_directly);
                } else {
                    tvChatTitleC.setText(guideChatObj.getGuideMsg().getTitle());
                }
                String content = guideChatObj.getGuideMsg().getContent();
                // Turns each literal backslash-and-n pair in the message into a real line break.
                // For example, Hi, backslash, n, there is shown as Hi and there on two lines.
                content = content.replace("\\n", "\n");
                tvCenterDescC.setText(content);
                // Without sub-content, the bottom line shows the greet_c_bottom_desc resource
                // parsed as HTML. Otherwise the sub-content goes through
                // MyApplication.applyMarkupStyles together with a fixed foreground color span.
                if (TextUtils.isEmpty(guideChatObj.getGuideMsg().getSubContent())) {
                    String format_hint = getContext().getString(R.string.greet_c_bottom_desc);
                    tvBottomDescC.setText(Html.fromHtml(format_hint));
                } else {
                    String content_format = guideChatObj.getGuideMsg().getSubContent();
                    ForegroundColorSpan foregroundColorSpan_I = new ForegroundColorSpan(Color.parseColor("#EE4C4A"));
                    tvBottomDescC.setText(MyApplication.applyMarkupStyles(content_format, foregroundColorSpan_I));
                }
                onStateChanged(false);
            }
        }

        // Asks for a new layout pass because many child visibilities changed above.
        ctlContainer.requestLayout();
    }

    /**
     * Inflates pop_greet_layout and binds every annotated field and click handler to it through
     * ButterKnife, which populates the fields that bindGuideChat needs.
     */
    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_greet_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Bound to both close icons, and only layouts A and B react. Action types 1 and 2 just close
     * the popup. Type 3 opens a chat with the message's account id, tagged with its close source,
     * and then closes. Any other action type leaves the popup open, and in layout C a tap here
     * does nothing.
     */
    @OnClick({R.id.iv_pop_greet_dismiss, R.id.iv_pop_greet_dismiss_b})
    public void dismissPop(View view) {
        if (isTypeA || isTypeB) {
            if (guideChatObj != null && guideChatObj.getGuideMsg() != null) {
                int actionType = guideChatObj.getGuideMsg().getActionType();
                if (actionType == 1 || actionType == 2) {
                    dismiss();
                } else if (actionType == 3) {
                    String accountId = guideChatObj.getGuideMsg().getAccountId();
                    new ChatLauncher(context, accountId)
                            .setFrom(guideChatObj.getGuideMsg().getCloseFrom())
                            .launch();
                    dismiss();
                }
            }
        }
    }

    /**
     * Bound to the button, its wrapper and the whole container. In A and B any of these opens a
     * chat tagged with the button source and then closes; a null message returns without closing.
     * In C only the button or its wrapper closes the popup, so container taps are ignored.
     */
    @OnClick({R.id.tv_pop_greet_btn, R.id.ctl_pop_greet_container, R.id.rl_pop_greet_btn})
    public void doChat(View view) {
        if (isTypeB || isTypeA) {
            GuideMsgBean guideMsg = guideChatObj.getGuideMsg();
            if (guideMsg == null) {
                return;
            }
            String accountId = guideMsg.getAccountId();
            new ChatLauncher(context, accountId)
                    .setFrom(guideChatObj.getGuideMsg().getBtnFrom())
                    .launch();

            dismiss();
        } else if (isTypeC && (view.getId() == R.id.tv_pop_greet_btn || view.getId() == R.id.rl_pop_greet_btn)) {
            dismiss();
        }
    }
}
