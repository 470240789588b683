// Stand-in for the NetEase IM UI kit (NIM UIKit): avatar loading for chat rows.
package com.netease.nim.uikit.common.media;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class ImageLoaderKit {

    private final Context context;

    public ImageLoaderKit(Context context) {
        this.context = context;
    }

    /** Starts loading the logged-in user's avatar into the image cache, so chat rows show it at once. */
    public void buildImageCache() {
        UserInfo self = DataCacheManager.getUserInfo(com.netease.nim.uikit.NimUIKit.getAccount());
        if (self != null && !TextUtils.isEmpty(self.getAvatar())) {
            Glide.with(context).load(self.getAvatar()).preload();
        }
    }

    /** Shows the account's avatar, or defaultRes when it has none. */
    public void loadAvatar(ImageView view, String account, int defaultRes) {
        UserInfo user = DataCacheManager.getUserInfo(account);
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            view.setImageResource(defaultRes);
            return;
        }
        view.setImageResource(defaultRes);
        Glide.with(view).load(user.getAvatar()).into(view);
    }
}
