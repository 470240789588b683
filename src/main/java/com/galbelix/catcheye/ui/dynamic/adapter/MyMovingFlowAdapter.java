/*
 * Picks one of seven row layouts for each feed entry from the size of its image list and whether a
 * single entry is a video. The library's multi-item adapter asks getViewType for each item's type
 * and hands the row to the provider registered for that type in registerItemProvider, so the TYPE_
 * constants are the values that link the two.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.galbelix.catcheye.model.DynamicBean;

import java.util.List;

import app.moving.MomentFourAdapter;
import app.moving.MovingFiveImageAdapter;
import app.moving.MovingThreeAdapter;
import app.moving.MovingTwoAdapter;
import app.moving.MovingVideoAdapter;
import app.moving.DynamicSixImageAdapter;
import app.moving.OneImageMovingProvider;

public class MyMovingFlowAdapter extends MultipleItemRvAdapter<DynamicBean, BaseViewHolder> {
    public static final int TYPE_ONE_IMAGE = 1;
    public static final int TYPE_TWO_IMAGES = 2;
    public static final int TYPE_THREE_IMAGES = 3;
    public static final int TYPE_FOUR_IMAGES = 4;
    public static final int TYPE_FIVE_IMAGES = 5;
    public static final int TYPE_SIX_IMAGES = 6;
    public static final int TYPE_VIDEO = 7;
    public MyMovingFlowAdapter(@Nullable List<DynamicBean> data) {
        super(data);
        // finishInitialize() must follow super(data): the library's multi-item adapter builds
        // mProviderDelegate and calls registerItemProvider() from it, so skipping it leaves no
        // providers.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OneImageMovingProvider());
        mProviderDelegate.registerProvider(new MovingTwoAdapter());
        mProviderDelegate.registerProvider(new MovingThreeAdapter());
        mProviderDelegate.registerProvider(new MomentFourAdapter());
        mProviderDelegate.registerProvider(new MovingFiveImageAdapter());
        mProviderDelegate.registerProvider(new DynamicSixImageAdapter());
        mProviderDelegate.registerProvider(new MovingVideoAdapter());
    }

    @Override
    public int getViewType(DynamicBean dynamicBean) {
        // getImgList() must not be null here. Sizes outside 1 to 6, including an empty list or a
        // list of 8 images, fall to default and render as TYPE_ONE_IMAGE (1).
        switch (dynamicBean.getImgList().size()){
            case 2:
                return TYPE_TWO_IMAGES;
            case 3:
                return TYPE_THREE_IMAGES;
            case 4:
                return TYPE_FOUR_IMAGES;
            case 5:
                return TYPE_FIVE_IMAGES;
            case 6:
                return TYPE_SIX_IMAGES;
            case 1:
                // Only a single-entry list is checked for video, by substring anywhere in the
                // path: clip.mp4 gives TYPE_VIDEO (7), clip.jpg gives TYPE_ONE_IMAGE (1).
                if (dynamicBean.getImgList().get(0).contains("mp4")){
                    return TYPE_VIDEO;
                }
                return TYPE_ONE_IMAGE;
            default:
                return TYPE_ONE_IMAGE;
        }
    }
}
