/*
 * Sets up the form from a MessageBombPopBean. It sets fixed defaults for age, distance, the dating
 * choice and the checkbox, then the greeting, the send button label, the user's own avatar and up
 * to six avatars from the bean. "Change" steps through a greetings string array, the help icon
 * shows a toast, and a tap on the outer container closes the popup. The public view fields are
 * bound by ButterKnife.bind in onCreateContentView and are used right after super(activity), so
 * they must be bound by then. Send routes a fixed scheme URL through SchemeRouter and then closes.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.MessageBombPopBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.List;

import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;
import razerdp.basepopup.BasePopupWindow;
import toast.ToastUtils2;

/**
 * The message bomb for male users: one greeting sent at once to many women who match. It shows
 * the bombs left, the match settings (age, distance, what I am looking for, with photo), the
 * greeting (another one on "change") and the women it may reach; "send" fires the bomb
 * (sjapp://common.url.html?type=AUTO_BOMB) and closes.
 */
public class MessageBoomMalePop extends BasePopupWindow {
    public TextView tvAgeNum;
    public RelativeLayout rlAge;
    public TextView tvDistanceNum;
    public RelativeLayout rlDistance;
    public LinearLayout llInterest;
    public RadioGroup radioGroup;
    public RadioButton rbHookUp;
    public RadioButton rbHangOut;
    public RadioButton rbDating;
    public RelativeLayout rlContent;
    public TextView tvChange;
    public TextView tvContent;
    public CircleImageView ivHead;
    public ImageView ivHelp;
    public TextView tvBtnSend;
    public ConstraintLayout ctOutside;
    public ConstraintLayout ctContainer;
    public RelativeLayout rlCheckBox;
    public CheckBox checkBox;
    public ConstraintLayout ctHeadContainer;
    public CircleImageView ivHead1;
    public CircleImageView ivHead2;
    public CircleImageView ivHead3;
    public CircleImageView ivHead4;
    public CircleImageView ivHead5;
    public CircleImageView ivHead6;
    public ImageView ivMessageBig;
    public ImageView ivSmallCircle;
    public ImageView ivBigCircle;
    public ImageView ivIcon;
    public ImageView ivHeadBig;
    public CircleImageView ivEnd;

    private final Activity activity;
    /**
     * Greeting texts from a resource array, which "change" walks through in order.
     */
    private String[] greetings;
    /**
     * Index of the greeting from the array that is on screen; it starts at 0, matching
     * greetings[0].
     */
    private int greetingIndex;

    public MessageBoomMalePop(Activity activity, MessageBombPopBean bean) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.parseColor("#cc000000"));
        greetings = activity.getResources().getStringArray(R.array.BombGreetings);
        tvAgeNum.setText("18-40");
        tvDistanceNum.setText(activity.getString(R.string.screen_miles, 50));
        rbDating.setChecked(true);
        checkBox.setChecked(true);
        // A greeting from the bean is shown first, but greetingIndex stays 0, so the first
        // "change" moves to greetings[1].
        if (bean != null && bean.getContent() != null && !bean.getContent().isEmpty()) {
            tvContent.setText(bean.getContent());
        } else {
            tvContent.setText(greetings[0]);
        }
        String buttonName = bean == null ? null : bean.getButtonName();
        tvBtnSend.setText(buttonName == null || buttonName.isEmpty()
                ? activity.getString(R.string.screen_send_bomb, bean == null ? 0 : bean.getBombNum()) : buttonName);
        // The user's own avatar is loaded only when that view exists in the layout.
        if (ivHead != null) Glide.with(activity).load(MyApplication.getLoginHead()).into(ivHead);
        showHeads(bean == null ? null : bean.getAvatars());
        tvChange.setOnClickListener(v -> {
            // The index wraps around: with 5 greetings, index 4 goes back to 0.
            greetingIndex = (greetingIndex + 1) % greetings.length;
            tvContent.setText(greetings[greetingIndex]);
        });
        rlCheckBox.setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
        ivHelp.setOnClickListener(v -> ToastUtils2.show(activity.getString(R.string.screen_bomb_help)));
        tvBtnSend.setOnClickListener(this::onSendClick);
        ctOutside.setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_message_boom_male_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shows one head per avatar, in order, and hides the rest. With 2 avatars, heads 1 and 2 show
     * and heads 3 to 6 are gone. A null list hides all six, and any avatar past the sixth is
     * ignored.
     */
    private void showHeads(List<String> avatars) {
        CircleImageView[] heads = {ivHead1, ivHead2, ivHead3, ivHead4, ivHead5, ivHead6};
        for (int i = 0; i < heads.length; i++) {
            // A head the layout does not contain is skipped.
            if (heads[i] == null) continue;
            if (avatars != null && i < avatars.size()) {
                heads[i].setVisibility(View.VISIBLE);
                Glide.with(activity).load(avatars.get(i)).into(heads[i]);
            } else {
                heads[i].setVisibility(View.GONE);
            }
        }
    }

    private void onSendClick(View view) {
        SchemeRouter.interceptUrl(activity, "sjapp://common.url.html?type=AUTO_BOMB", false);
        dismiss();
    }
}
