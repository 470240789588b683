/*
 * Shows a dimmed popup about video verification for another user. It loads their avatar, builds a
 * title and a gender-based description, and uses the logged-in user's stored video status to
 * decide whether to offer a verify action. The constructor sets up dismissal and the background,
 * then calls bindData, which reads views that the binding in onCreateContentView must already have
 * filled. The verify action opens VideoVerifyActivity and closes the popup; the other button only
 * closes it.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;

import text.TextBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import razerdp.basepopup.BasePopupWindow;

public class RealVerifyPop extends BasePopupWindow {

    @BindView(R.id.iv_real_pop_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_real_pop_head_title)
    public TextView tvTitle;
    @BindView(R.id.tv_real_pop_head_content)
    public TextView tvContent;
    @BindView(R.id.tv_real_pop_head_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_real_pop_head_verify)
    public TextView tvVerify;

    private Context context;

    public RealVerifyPop(Context context, String nick, String gender, String url) {
        super(context);
        this.context = context;
        setOutSideDismiss(true);
        setBackPressEnable(true);
        // The 0xCC alpha is 204 of 255, so the backdrop is black at about 80% opacity.
        setBackgroundColor(Color.parseColor("#CC000000"));
        bindData(nick, gender, url);

    }

    private void bindData(String nick, String gender, String url) {
        if (context!=null)
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);

        tvTitle.setText(TextBuilder.from(nick).append(context.getResources().getString(R.string.verify_title)).toString());

        // gender must be non-null. Exactly "MALE" appends " him."; any other value, such as "male"
        // or "FEMALE", appends " her.".
        if (gender.equals("MALE")) {
            tvContent.setText(context.getResources().getString(R.string.verify_descripe) + " him.");
        } else {
            tvContent.setText(context.getResources().getString(R.string.verify_descripe) +" her.");
        }

        String status = PrefsManager.getInstance().getString("key_login_user_video_status");
        // The array needs at least five entries, since indices 1, 2 and 4 are read below.
        String[] stages = context.getResources().getStringArray(R.array.VideoVerifyStatus);

        boolean hideVerifyBtn =
                TextUtils.equals(stages[2], status) ||
                TextUtils.equals(stages[4], status);
        TextUtils.equals(stages[3], status);

        // The verify link is hidden when the status equals entry 1, 2 or 4 of VideoVerifyStatus.
        // It is shown for any other value, for example entry 0, entry 3 or a status that was never
        // stored.
        if (TextUtils.equals(stages[1], status) || hideVerifyBtn) {
            tvVerify.setVisibility(View.GONE);
        } else {
            tvVerify.setVisibility(View.VISIBLE);
        }

        tvVerify.setOnClickListener(this::onVerifyClick);
        tvBtn.setOnClickListener(this::onCloseClick);
    }

    /**
     * Dismisses after starting the activity, so the popup is closed when the verification screen
     * opens.
     */
    private void onVerifyClick(View v) {
        Intent intent = new Intent(context, VideoVerifyActivity.class);
        context.startActivity(intent);
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_real_verify_explain_layout);
        ButterKnife.bind(this, view);
        return view;
    }
}
