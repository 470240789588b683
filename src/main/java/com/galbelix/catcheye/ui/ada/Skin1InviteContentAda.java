/*
 * Shows a list of activity items as tags, each with an icon loaded through Glide, a title and a
 * selected look. The look depends on the skinType string given at construction and on each item's
 * isSelect flag. The caller owns the list and any ItemClickListener, which must be set before rows
 * are bound for those rows to report clicks.
 */
package com.galbelix.catcheye.ui.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ActivatePopBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class Skin1InviteContentAda extends RecyclerView.Adapter<Skin1InviteContentAda.ViewHolder> {
    /**
     * Stored as given, not copied; a null list makes the adapter report zero rows.
     */
    private List<ActivatePopBean.AfterActivityInputPopBean.ActivityObjsBean> items;
    private Context context;
    private LayoutInflater mInflater;
    private ItemClickListener listener;
    private String skinType;

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public Skin1InviteContentAda(Context context, List<ActivatePopBean.AfterActivityInputPopBean.ActivityObjsBean> items, String skinType) {
        this.context = context;
        this.items = items;
        this.skinType = skinType;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Icons are cached on disk for every variant, kept in memory, and scaled with centerInside
        // so the whole image fits the view.
        Glide.with(context)
                .load(items.get(position).getIcon())
                .apply(new RequestOptions()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                .into(holder.tv_txt1);

        holder.tv_txt2.setText(items.get(position).getTitle());

        // Switching on a String throws NullPointerException when skinType is null. Any value other
        // than 'skin1' or 'skin2' leaves the background and check icon as a recycled holder last
        // had them.
        switch (skinType) {
            case "skin1":
                // Both skins share the unselected look and differ only in the selected background
                // and check icon.
                if (!items.get(position).isSelect()) {
                    holder.v_viewBg.setBackgroundResource(R.drawable.tags_select_flase);
                    holder.iv_selectType.setVisibility(View.GONE);
                } else {
                    holder.v_viewBg.setBackgroundResource(R.drawable.tags_select_ture);
                    holder.iv_selectType.setImageResource(R.mipmap.tab_select_yes_icon);
                    holder.iv_selectType.setVisibility(View.VISIBLE);
                }
                break;

            case "skin2":
                if (!items.get(position).isSelect()) {
                    holder.v_viewBg.setBackgroundResource(R.drawable.tags_select_flase);
                    holder.iv_selectType.setVisibility(View.GONE);
                } else {
                    holder.v_viewBg.setBackgroundResource(R.drawable.tags_select_skin2_ture);
                    holder.iv_selectType.setImageResource(R.mipmap.icon_cheked_skin2);
                    holder.iv_selectType.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The click listener is attached only when one is set at bind time; rows bound earlier are
        // not updated by a later setListener.
        if (listener != null) {
            holder.fl_tagsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // the row's current place rather than the place it had when bound.
                    listener.onItemClick(holder.fl_tagsView, holder.getLayoutPosition());
                }
            });
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fl_tagsView)
        public FrameLayout fl_tagsView;
        @BindView(R.id.tv_txt1)
        public ImageView tv_txt1;
        @BindView(R.id.tv_txt2)
        public TextView tv_txt2;
        @BindView(R.id.v_viewBg)
        public View v_viewBg;
        @BindView(R.id.iv_selectType)
        public ImageView iv_selectType;

        public ViewHolder(View view) {
            super(view);

            // Binding in the constructor means each holder looks up its views once, when its row
            // view is inflated.
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new ViewHolder(mInflater.inflate(R.layout.skin1_club_invite_items, parent, false));
    }
}
