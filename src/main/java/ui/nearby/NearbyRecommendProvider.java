/*
 * Binds the recommended-users row, item type 2, of the nearby list. The row shows a title taken
 * from the user marketing module, a background chosen by whether the item has recommendation
 * reasons, and a horizontal RecyclerView of users backed by NearbyUserAdapter. Tapping a user
 * passes that user's gotoUrl to SchemeRouter.
 */
package ui.nearby;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.NearByDateBean;
import com.galbelix.catcheye.ui.home.adapter.NearbyUserAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import provider.BaseNodeProvider;

public class NearbyRecommendProvider extends BaseNodeProvider<NearByDateBean.NearbyListBean, BaseViewHolder> {
    @Override
    public int getLayoutId() {
        return R.layout.item_nearby_user;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public void convert(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {

        RecyclerView recyclerView = helper.getView(R.id.rv_item_nearby_user);

        TextView title = helper.getView(R.id.tv_item_nearby_title);
        ConstraintLayout containLayout = helper.getView(R.id.ct_item_nearby_container);
        // Both branches set the title's visibility, so a recycled row never keeps the previous
        // row's title state.
        if (TextUtils.isEmpty(data.getMarketingModule().getUserMarketing().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(data.getMarketingModule().getUserMarketing().getTitle());
            title.setVisibility(View.VISIBLE);
        }

        // A non-empty recReasons list gets the bg_shape_blue_purple_corner drawable; an empty one
        // gets a flat #F8F8F8. getRecReasons must not return null here.
        if (!data.getRecReasons().isEmpty()) {
            containLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_blue_purple_corner));
        } else {
            containLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }


        // A new adapter and layout manager are built on every bind and replace whatever the
        // recycled RecyclerView held. The list is then filled only by setNewData below.
        NearbyUserAdapter userAdapter = new NearbyUserAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(userAdapter);

        userAdapter.setNewData(data.getMarketingModule().getUserMarketing().getList());

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position indexes the inner adapter's user list. It shadows the outer row
                // position given to convert.
                NearByDateBean.NearbyListBean.MarketingModuleBean.UserMarketingBean.ListBean item = userAdapter.getData().get(position);

                SchemeRouter.interceptUrl(context, item.getGotoUrl(), false);
            }
        });


    }

    @Override
    public void onPostConvert(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {
    }

    @Override
    public boolean isEnabled(BaseViewHolder helper, NearByDateBean.NearbyListBean data, int position) {
        return true;
    }
}
