/*
 * Renders the guide-banner row, item type 3, of the nearby list. convert loads the marketing
 * module's guide image into one ImageView with Glide. A tap on the image passes the guide's
 * gotoUrl to SchemeRouter. Rows are always enabled and need no post-convert work.
 */
package ui.nearby;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import provider.BaseNodeProvider;

public class GuideBannerProvider extends BaseNodeProvider<NearByDateBean.NearbyListBean, BaseViewHolder> {
    @Override
    public int getLayoutId() {
        return R.layout.item_moving_guide;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    private void openGuideUrl(NearByDateBean.NearbyListBean data, View v) {
        SchemeRouter.interceptUrl(context, data.getMarketingModule().getGuideMarketing().getGotoUrl(), false);
    }

    @Override
    public void convert(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {

        ImageView guideView = helper.getView(R.id.item_moving_guide);
        Glide.with(context).load(data.getMarketingModule().getGuideMarketing().getImgUrl()).into(guideView);

        // The listener is set again on every bind, so a recycled view always opens the URL of the
        // row it currently shows.
        guideView.setOnClickListener(v -> openGuideUrl(data, v));

    }

    @Override
    public void onPostConvert(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {
    }


    @Override
    public boolean isEnabled(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {
        return true;
    }
}
