/*
 * Feeds a banner with one image page per avatar. onCreateHolder inflates the page layout, and
 * onBindView loads the avatar's image URL into it with Glide through the Context given at
 * construction. Locked avatars get a blur and a grey placeholder and error colour, while unlocked
 * ones load unchanged. Both kinds cache on disk with DiskCacheStrategy.ALL.
 */
package com.galbelix.catcheye.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.OtherUserBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * The pictures of a user in the top banner of the user page; a locked picture (any lock set) is
 * shown blurred.
 */
public class BannerUserAdapter extends BannerAdapter<OtherUserBean.AvatarDto, BannerUserAdapter.Holder> {

    private final Context context;

    public BannerUserAdapter(List<OtherUserBean.AvatarDto> datas, Context context) {
        super(datas);
        this.context = context;
    }

    /** One banner page. */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_banner_user);
        }
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_user, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindView(Holder holder, OtherUserBean.AvatarDto data, int position, int size) {
        if (data.getLock() != null) {
            // The blur radius passed to BlurTransformation is 25. The grey colour shows while the
            // image loads and when the load fails, so a reused page does not keep its earlier
            // picture under the blurred one.
            Glide.with(context).load(data.getImageUrl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BlurTransformation(25))
                    .placeholder(R.color.grey_d8)
                    .error(R.color.grey_d8)
                    .into(holder.image);
        } else {
            // With no placeholder or error colour, the page stays blank while the image loads and
            // if the load fails.
            Glide.with(context).load(data.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.image);
        }
    }
}
