/*
 * Chooses a layout provider for each DynamicBean from its type code and image list, inside a
 * multi-type list adapter. Beans whose type is empty or "0" are sorted by image count: one to six
 * images map to the constants of the same value, and a single "mp4" entry maps to TYPE_VIDEO. Type
 * "1" maps to TYPE_TEXT_LINK, and any other non-empty type maps to TYPE_TEXT_ONLY. The nine
 * registered providers handle rendering, and their view types must match these constants.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.galbelix.catcheye.model.DynamicBean;

import java.util.List;

import app.moving.FiveImageMovingProvider;
import app.moving.DynamicUserAdapter;
import app.moving.DynamicVideoAdapter;
import app.moving.GuideMarketingAdapter;
import app.moving.MomentAdapter;
import app.moving.MomentSixAdapter;
import app.moving.MovingFourAdapter;
import app.moving.MovingOneImageAdapter;
import app.moving.ThreeImageMovingProvider;

public class MovingFlowAdapter extends MultipleItemRvAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Types 1 to 6 equal the image count they stand for, which lets getViewType return the
     * constant straight from a count.
     */
    public static final int TYPE_SINGLE_IMAGE = 1;
    public static final int TYPE_TWO_IMAGES = 2;
    public static final int TYPE_THREE_IMAGES = 3;
    public static final int TYPE_FOUR_IMAGES = 4;
    public static final int TYPE_FIVE_IMAGES = 5;
    public static final int TYPE_SIX_IMAGES = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_TEXT_LINK = 8;
    public static final int TYPE_TEXT_ONLY = 9;

    public MovingFlowAdapter(@Nullable List<DynamicBean> data) {
        // finishInitialize must run after super(data). It triggers registerItemProvider, and no
        // row can be bound before the providers are registered.
        super(data);
        finishInitialize();

    }

    @Override
    public void registerItemProvider() {
        // Registration happens once per adapter. A type returned by getViewType that no provider
        // claims has no layout to bind with.
        mProviderDelegate.registerProvider(new MovingOneImageAdapter());
        mProviderDelegate.registerProvider(new MomentAdapter());
        mProviderDelegate.registerProvider(new ThreeImageMovingProvider());
        mProviderDelegate.registerProvider(new MovingFourAdapter());
        mProviderDelegate.registerProvider(new FiveImageMovingProvider());
        mProviderDelegate.registerProvider(new MomentSixAdapter());
        mProviderDelegate.registerProvider(new DynamicVideoAdapter());
        mProviderDelegate.registerProvider(new DynamicUserAdapter());
        mProviderDelegate.registerProvider(new GuideMarketingAdapter());
    }

    @Override
    public int getViewType(DynamicBean bean) {
        // imgCount also stores the type code chosen in the first branch, and that value is
        // returned at the end.
        int imgCount = 0;
        // A null, empty or "0" type means a media post. For example, type "0" with three images
        // returns 3, and type "2" returns 9.
        if(!TextUtils.isEmpty(bean.getType()) && !"0".equals(bean.getType())){
            if ("1".equals(bean.getType())){
                imgCount = TYPE_TEXT_LINK;
            } else {
                imgCount = TYPE_TEXT_ONLY;
            }
        }else{
            // On this branch getImgList() must not be null. An empty list or more than six entries
            // falls to default and is shown as a single image.
            imgCount = bean.getImgList().size();
            switch (imgCount) {
                case 1:
                    // Only the lone entry is checked for "mp4". A video mixed with other images is
                    // counted as an image post.
                    if (bean.getImgList().get(0).contains("mp4")) {
                        return MovingFlowAdapter.TYPE_VIDEO;
                    } else {
                        return MovingFlowAdapter.TYPE_SINGLE_IMAGE;
                    }
                case 2:
                    return MovingFlowAdapter.TYPE_TWO_IMAGES;
                case 3:
                    return MovingFlowAdapter.TYPE_THREE_IMAGES;
                case 4:
                    return MovingFlowAdapter.TYPE_FOUR_IMAGES;
                case 5:
                    return MovingFlowAdapter.TYPE_FIVE_IMAGES;
                case 6:
                    return MovingFlowAdapter.TYPE_SIX_IMAGES;
                default:
                    return MovingFlowAdapter.TYPE_SINGLE_IMAGE;
            }
        }
        return imgCount;
    }
}
