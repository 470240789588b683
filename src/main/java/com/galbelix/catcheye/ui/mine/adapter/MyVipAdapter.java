package com.galbelix.catcheye.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.galbelix.catcheye.model.VipPageInfoBean;

import java.util.List;

/**
 * The VIP privileges listed on the my-VIP page: icon, title and description of each.
 */
public class MyVipAdapter extends MyVipFooterAdapter {

    public MyVipAdapter(@Nullable List<VipPageInfoBean.TmpAuthoritiesBean> data) {
        super(data);
    }
}
