/*
 * RecyclerView adapter that renders a list of option beans as selectable cards, in one of three
 * display modes fixed at construction. onBindViewHolder first resets the recycled holder, then
 * fills it for the mode. Modes 0 and 1 show the option text as a title, mode 1 as a scrolling
 * marquee. Mode 2 shows a contact-type label, with the option value or an add prompt beneath it.
 * Checked options get a second card color. Taps on the card or the content text go, with the
 * holder's current position, to the OptionClickListener given through setListener.
 */
package com.galbelix.catcheye.ui.ada;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.TipsyViewBean;

import java.util.List;

import common.OptionPresenter;

public class TipsyMomentOptionAda extends RecyclerView.Adapter<TipsyMomentOptionAda.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private List<TipsyViewBean.TipsyOptionListBean.OptionListBean> options;
    /**
     * Only 0, 1 and 2 have a branch; any other value leaves the card, title and content row hidden
     * after the reset in onBindViewHolder.
     */
    private int displayMode;
    private OptionClickListener listener;
    private OptionPresenter presenter;

    //0.仅展示选项值  1. 展示选项值(跑马灯)   2. 展示可关联渠道账号 及 渠道值(未关联时提示添加)
    public TipsyMomentOptionAda(Context context, List<TipsyViewBean.TipsyOptionListBean.OptionListBean> options, int displayMode) {
        this.context = context;
        this.options = options;
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Holders are reused, so every view this method may show is hidden first and the card gets
        // the unchecked color back; each mode branch then turns on only what it needs.
        viewHolder.cdSelectBtn.setVisibility(View.GONE);
        viewHolder.tvTitle.setVisibility(View.GONE);
        viewHolder.llContentView.setVisibility(View.GONE);

        viewHolder.cdSelectBtn.setCardBackgroundColor(Color.parseColor("#912AFD"));

        switch (displayMode) {
            case 0:
                viewHolder.tvTitle.setText(options.get(i).getOption());
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                // Title is 18 in modes 0 and 2 but 16 in marquee mode 1.
                viewHolder.tvTitle.setTextSize(18);
                if (options.get(i).isChecked()) {
                    viewHolder.cdSelectBtn.setCardBackgroundColor(Color.parseColor("#FD45ED"));
                }
                viewHolder.cdSelectBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.tvTitle.setText(options.get(i).getOption());
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setTextSize(16);
                if (options.get(i).isChecked()) {
                    viewHolder.cdSelectBtn.setCardBackgroundColor(Color.parseColor("#FD45ED"));
                }
                viewHolder.tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A TextView marquee scrolls only while the view is selected, so without this call
                // the long title would stay still.
                viewHolder.tvTitle.setSelected(true);
                viewHolder.cdSelectBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setTextSize(18);
                if (options.get(i).isChecked()) {
                    viewHolder.cdSelectBtn.setCardBackgroundColor(Color.parseColor("#FD45ED"));
                }
                // A switch on a String throws NullPointerException when the contact type is null.
                // Unlisted types get an empty title.
                switch (options.get(i).getContactType()) {
                    case "SNAPCHAT":
                        viewHolder.tvTitle.setText("Snapchat");
                        break;
                    case "PHONE":
                        viewHolder.tvTitle.setText("Phone");
                        break;
                    case "INSTAGRAM":
                        viewHolder.tvTitle.setText("Instagram");
                        break;
                    case "FACEBOOK":
                        viewHolder.tvTitle.setText("Facebook");
                        break;
                    default:
                        viewHolder.tvTitle.setText("");
                        break;
                }
                // TextUtils.isEmpty covers both null and "". An empty value shows the amber "Click
                // to add" prompt with the more arrow; a filled value is shown in white at 0x50
                // alpha with the arrow hidden.
                if (TextUtils.isEmpty(options.get(i).getOption())) {
                    viewHolder.tvContent.setText("Click to add");
                    viewHolder.tvContent.setTextColor(Color.parseColor("#FFC107"));
                    viewHolder.ivMoreView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvContent.setText(options.get(i).getOption());
                    viewHolder.tvContent.setTextColor(Color.parseColor("#50ffffff"));
                    viewHolder.ivMoreView.setVisibility(View.GONE);
                }
                viewHolder.llContentView.setVisibility(View.VISIBLE);
                viewHolder.cdSelectBtn.setVisibility(View.VISIBLE);
                break;
        }

        // The listener is read at bind time, so only holders bound after setListener get click
        // handlers.
        if (listener != null) {
            viewHolder.cdSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the tap happens, so an item that has moved
                    // reports its current position rather than the i captured at bind time.
                    listener.onOptionClick(viewHolder.cdSelectBtn, viewHolder.getLayoutPosition());
                }
            });

            viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOptionClick(viewHolder.tvContent, viewHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Receives the tapped view, either the card or the content text, together with the item
     * position.
     */
    public interface OptionClickListener {
        public void onOptionClick(View view, int i);
        public void onOptionAltClick(View view, int i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new ViewHolder(inflater.inflate(R.layout.skin3_card_tipsy_option_items_view, viewGroup, false));
    }

    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the generated binding class,
     * using the ids of the inflated item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cdSelectBtn)
        public CardView cdSelectBtn;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvContent)
        public TextView tvContent;
        @BindView(R.id.ivMoreView)
        public ImageView ivMoreView;
        @BindView(R.id.llContentView)
        public LinearLayout llContentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
