/*
 * Full-screen folder chooser for a photo picker: a dimmed root layout around a RecyclerView in
 * which FolderAdapter shows each folder's name, count and cover. showPopup places the window under
 * the anchor, slides the list down from above and fades the root in. dismiss plays the reverse,
 * tells the listener, and closes the window only after DURATION_MS. selectedIndex remembers the
 * last tapped row, so onFolderSelected fires only when the choice changes.
 */
package ui.popup2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import photo.PhotoFolderModel;
import common.DisplayUtils;
import ui.popup.BaseViewHolderHelper;
import ui.popup.OnItemClickListener;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.bingoogolapple.photopicker.baseadapter.BGARecyclerViewAdapter;

import java.util.ArrayList;

public class PhotoFolderPopup extends BasePopupWindow2 implements OnItemClickListener {
    public static final int DURATION_MS = 300;
    private OnFolderSelectedListener folderListener;
    private FolderAdapter folderAdapter;
    private LinearLayout folderRoot;
    private RecyclerView folderList;
    private int selectedIndex;


    public PhotoFolderPopup(Activity activity, View anchorView, OnFolderSelectedListener folderListener) {
        super(activity, R.layout.bga_pp_pw_photo_folder, anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.folderListener = folderListener;
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int position) {
        // selectedIndex starts at 0, so a first tap on row 0 reports no selection. Every tap still
        // dismisses the popup.
        if (folderListener != null && selectedIndex != position) {
            folderListener.onFolderSelected(position);
        }
        selectedIndex = position;
        dismiss();
    }

    @Override
    public void initViews() {
        folderRoot = (LinearLayout) findView(R.id.ll_photo_folder_root);
        folderList = (RecyclerView) findView(R.id.rv_photo_folder_content);
    }

    @Override
    public void dismiss() {
        // The list slides up by the decor height while the root snaps to full alpha and fades to
        // 0. The window itself stays open until superDismiss runs DURATION_MS later.
        ViewCompat.animate(folderList).translationY(-decorView.getHeight()).setDuration(DURATION_MS).start();
        ViewCompat.animate(folderRoot).alpha(1.0f).setDuration(0).start();
        ViewCompat.animate(folderRoot).alpha(0.0f).setDuration(DURATION_MS).start();
        // onDismiss fires when the exit animation starts, not when the window actually closes.
        if (folderListener != null) {
            folderListener.onDismiss();
        }
        folderList.postDelayed(new Runnable() {
            @Override
            public void run() {
                superDismiss();
            }
        }, DURATION_MS);
    }

    private void superDismiss() {
        super.dismiss();
    }

    @Override
    public void initList() {
        // 0x90000000 replaces the base class's transparent background with a semi-transparent
        // black scrim.
        setAnimationStyle(android.R.style.Animation);
        ColorDrawable transparentColor = new ColorDrawable(0x90000000);
        setBackgroundDrawable(transparentColor);
        folderList.setLayoutManager(new LinearLayoutManager(activity));
        // bindListeners has already run in the base constructor, so folderAdapter exists by the
        // time it is attached here.
        folderList.setAdapter(folderAdapter);
    }

    @Override
    public void bindListeners() {
        folderRoot.setOnClickListener(this);
        // The adapter is created here, not in initList, because this step runs first and must
        // register the popup as the item listener.
        folderAdapter = new FolderAdapter(folderList);
        folderAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showPopup() {
        // From API 24 the popup is shown at an explicit y just below the anchor. Above API 24 its
        // height is also cut to the screen height minus that y; for example, an anchor bottom at
        // 200 on a 2000-px screen gives a height of 1800. Below API 24 showAsDropDown is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            int yPos = location[1] + anchorView.getHeight();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                setHeight(DisplayUtils.getScreenHeight() - yPos);
            }

            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, yPos);
        } else {
            showAsDropDown(anchorView);
        }
        // Zero-length animations first move the list up by the decor height and make the root
        // transparent. The timed ones then slide the list back to 0 and fade the root in.
        ViewCompat.animate(folderList).translationY(-decorView.getHeight()).setDuration(0).start();
        ViewCompat.animate(folderList).translationY(0).setDuration(DURATION_MS).start();
        ViewCompat.animate(folderRoot).alpha(0.0f).setDuration(0).start();
        ViewCompat.animate(folderRoot).alpha(1.0f).setDuration(DURATION_MS).start();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Can be called only after construction, because folderAdapter is created during the base
     * constructor's bindListeners call.
     */
    public void setFolders(ArrayList<PhotoFolderModel> models) {
        folderAdapter.setData(models);
    }

    @Override
    public void onClick(View v) {
        // A tap on the dimmed root outside the list closes the popup with the exit animation.
        if (v.getId() == R.id.ll_photo_folder_root) {
            dismiss();
        }
    }

    public interface OnFolderSelectedListener {
        void onDismiss();

        void onFolderSelected(int position);
    }

    public class FolderAdapter extends BGARecyclerViewAdapter<PhotoFolderModel> {
        private int imageSize;

        public FolderAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.bga_pp_item_photo_folder);
            mData = new ArrayList<>();
            // Cover thumbnails are requested at one tenth of the screen width, for example 108 px
            // on a 1080-px-wide screen.
            imageSize = DisplayUtils.getScreenWidth() / 10;
        }

        @Override
        public void convert(BaseViewHolderHelper helper, int position, PhotoFolderModel model) {
            helper.setText(R.id.tv_item_photo_folder_name, model.name);
            helper.setText(R.id.tv_item_photo_folder_count, String.valueOf(model.getCount()));
            ImageLoader.loadImageSimple(helper.getImageView(R.id.iv_item_photo_folder_photo), R.mipmap.bga_pp_ic_holder_light, model.coverPath, imageSize);
        }
    }
}
