/*
 * setData fills a row of overlapping avatars and a reply count from a MessageStateBean, and it can
 * be called again to refresh them. The "again" button closes the popup first and then routes a
 * fixed app scheme URL through SchemeRouter. The close icon only dismisses.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MessageStateBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import razerdp.basepopup.BasePopupWindow;

/**
 * The message bomb has answers: the popup shows the faces of the users who replied and how many;
 * "bomb again" opens the bomb launcher.
 */
public class MessageBoomEndPop extends BasePopupWindow {
    private final Context context;
    private final LinearLayout llHeads;
    private final TextView tvContent;

    public MessageBoomEndPop(Context context) {
        super(context);
        this.context = context;
        llHeads = findViewById(R.id.ll_pop_message_boom_end_heads);
        tvContent = findViewById(R.id.tv_pop_message_boom_end_content);
        findViewById(R.id.tv_pop_message_boom_end_btn).setOnClickListener(this::onAgainClick);
        findViewById(R.id.iv_pop_message_boom_end_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_message_boom_end);
    }

    public void setData(MessageStateBean data) {
        // Clears the old faces first, so a second setData call does not stack new ones on top of
        // them.
        llHeads.removeAllViews();
        List<String> avatars = data == null ? null : data.getAvatars();
        // A null bean or a null avatar list gives no faces and a count of 0.
        int count = avatars == null ? 0 : avatars.size();
        // 44 dp converted to pixels; at density 2 this is 88 px.
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        // At most five faces are drawn, but the text reports the full list size, so 8 replies
        // shows 5 faces and the number 8.
        for (int i = 0; i < count && i < 5; i++) {
            CircleImageView head = new CircleImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Each face after the first is pulled left by a quarter of its size (22 px at density
            // 2), so the faces overlap.
            lp.setMarginStart(i == 0 ? 0 : -size / 4);
            llHeads.addView(head, lp);
            Glide.with(context).load(avatars.get(i)).into(head);
        }
        tvContent.setText(context.getString(R.string.screen_bomb_replies, count));
    }

    private void onAgainClick(View view) {
        dismiss();
        SchemeRouter.interceptUrl(context, "sjapp://bombmsg.pop.html", false);
    }
}
