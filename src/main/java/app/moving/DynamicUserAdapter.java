/*
 * Binds a horizontally scrolling strip of suggested users, held in the entry's user-marketing
 * block, as item type 8. On each bind it shows or hides the title and sets a horizontal
 * LinearLayoutManager on the inner RecyclerView. It attaches a new UserAdapter filled with the
 * block's user list. Tapping a user opens that user's home page through SchemeRouter, using the
 * tapped user's account id.
 */
package app.moving;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.dynamic.adapter.UserAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import provider.BaseNodeProvider;

/**
 * 横向用户列表
 */
public class DynamicUserAdapter extends BaseNodeProvider<DynamicBean, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.item_moving_user;
    }

    @Override
    public int getItemType() {
        return 8;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicBean item, int position) {
        RecyclerView recyclerView = helper.getView(R.id.rv_item_moving_user);
        TextView titleView = helper.getView(R.id.tv_item_moving_user_title);
        UserAdapter userAdapter = new UserAdapter(null);
        // getUserMarketing must be non-null, because it is read here and again for the list
        // without a check.
        if (TextUtils.isEmpty(item.getUserMarketing().getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(item.getUserMarketing().getTitle());
        }
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous entry's users.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(userAdapter);
        userAdapter.setNewData(item.getUserMarketing().getList());
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The account id is read from the adapter's current data at the tapped index,
                // which is the list passed to setNewData for this entry.
                String accountId = userAdapter.getData().get(i).getAccountId();
                SchemeRouter.openOtherUserHome(context,accountId);
            }
        });
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DynamicBean item, int position) {
        // Returning true consumes long presses, so nothing further reacts to them.
        return true;
    }

    @Override
    public void onClick(BaseViewHolder helper, DynamicBean item, int position) {

    }
}
