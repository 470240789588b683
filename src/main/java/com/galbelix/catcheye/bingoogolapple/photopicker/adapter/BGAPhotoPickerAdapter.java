/*
 * Shows a grid of photo thumbnails, optionally led by a camera entry, and marks the selected paths
 * with a checked flag and a tinted mask. The layout resource id serves as the view type, so
 * getItemViewType, addChildClickListeners and convert all branch on the same value. The adapter
 * only reads selectedPaths, and getSelectedPaths hands out the same live list that convert checks.
 */
package com.galbelix.catcheye.bingoogolapple.photopicker.adapter;

import androidx.recyclerview.widget.RecyclerView;

import ui.popup.BaseViewHolderHelper;

import app.image.ImageLoader;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.bingoogolapple.photopicker.baseadapter.BGARecyclerViewAdapter;

import photo.PhotoFolderModel;

import common.DisplayUtils;

import java.util.ArrayList;

public class BGAPhotoPickerAdapter extends BGARecyclerViewAdapter<String> {
    /**
     * 所有被选中图片地址的集合
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * 是否在第一项显示拍照入口
     */
    private boolean showCamera;
    private int thumbnailSize;

    public BGAPhotoPickerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.bga_pp_item_photo_picker);
        // Integer third of the screen width, e.g. 1080px gives 360px per thumbnail.
        this.thumbnailSize = DisplayUtils.getScreenWidth() / 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The camera cell appears only at position 0 and only when showCamera is set.
        if (showCamera && position == 0) {
            return R.layout.bga_pp_item_photo_camera;
        } else {
            return R.layout.bga_pp_item_photo_picker;
        }
    }

    @Override
    public void addChildClickListeners(BaseViewHolderHelper helper, int viewType) {
        if (viewType == R.layout.bga_pp_item_photo_camera) {
            helper.setItemChildClickListener(R.id.iv_item_photo_camera_camera);
        } else {
            helper.setItemChildClickListener(R.id.iv_item_photo_picker_flag);
            helper.setItemChildClickListener(R.id.iv_item_photo_picker_photo);
        }
    }

    @Override
    public void convert(BaseViewHolderHelper helper, int position, String model) {
        // Camera cells need no binding, so their model is ignored.
        if (getItemViewType(position) == R.layout.bga_pp_item_photo_picker) {
            ImageLoader.loadImageSimple(helper.getImageView(R.id.iv_item_photo_picker_photo), R.mipmap.bga_pp_ic_holder_dark, model, thumbnailSize);
            // contains does a linear equals scan over the selected paths.
            if (selectedPaths.contains(model)) {
                helper.setImageResource(R.id.iv_item_photo_picker_flag, R.mipmap.bga_pp_ic_cb_checked);
                helper.getImageView(R.id.iv_item_photo_picker_photo).setColorFilter(helper.getContext().getResources().getColor(R.color.bga_pp_photo_selected_mask));
            } else {
                helper.setImageResource(R.id.iv_item_photo_picker_flag, R.mipmap.bga_pp_ic_cb_normal);
                // Clears the filter because recycled views may still carry a selected item's mask.
                helper.getImageView(R.id.iv_item_photo_picker_photo).setColorFilter(null);
            }
        }
    }

    /**
     * 获取已选择的图片数量
     */
    public int getSelectedCount() {
        return selectedPaths.size();
    }

    /**
     * 获取所有被选中图片地址的集合
     */
    public ArrayList<String> getSelectedPaths() {
        // Callers that change this list see the change only on the next bind or notify.
        return selectedPaths;
    }

    /**
     * 刷新图片列表中的数据。
     */
    public void applySelection(PhotoFolderModel photoFolderModel) {
        // showCamera is set first, so items bound after setData use the new layout choice.
        showCamera = photoFolderModel.isShowCamera();
        setData(photoFolderModel.getPhotoPaths());
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        // A null argument keeps the current selection but still redraws.
        if (selectedPaths != null) {
            this.selectedPaths = selectedPaths;
        }

        notifyDataSetChanged();
    }
}
