/*
 * Shows each path in a list as a zoomable photo page in a RecyclerView and turns touches on a page
 * into one of three actions: toggling the bars, closing the preview, or opening a user's home
 * screen. A touch that ends animates the toolbar and bottom bar out of view or back in, depending
 * on the shared toolbarHidden flag, which only the animation-end callbacks update. A vertical drag
 * closes the preview activity. A leftward drag on the last page opens the home screen for imageUrl
 * and closes the activity a second later. setNewData swaps in a new list and redraws every page.
 */
package com.galbelix.catcheye.bingoogolapple.photopicker.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.github.chrisbanes.photoview.PhotoView;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

import java.util.List;

import util.DimenUtils;

public class BGAPhotoPageAdapter extends RecyclerView.Adapter<BGAPhotoPageAdapter.PhotoViewHolder> {
    /**
     * Set on every bound PhotoView as its tap listener.
     */
    private OnPhotoTapListener photoTapListener;
    private List<String> photoPaths;
    private BGAPhotoPreviewActivity previewActivity;
    private Toolbar toolbar;
    private ConstraintLayout bottomBar;

    /**
     * Changes only when a bar animation ends, so a touch that ends mid-animation still sees the
     * old state and picks its direction from it.
     */
    private boolean toolbarHidden = false;
    /**
     * The down/up coordinates live on the adapter, not on a page, so all pages share them; upX and
     * upY are only recorded and logged.
     */
    public float downX = 0;
    public float upX = 0;
    public float downY = 0;
    public float upY = 0;
    /**
     * Target for the last-page swipe; when it is null or empty, that swipe falls through to the
     * vertical check.
     */
    private String imageUrl;

    /**
     * With no activity or bars, hide/show do nothing visible and drags never close anything.
     */
    public BGAPhotoPageAdapter(OnPhotoTapListener photoTapListener, List<String> photoPaths) {
        this.photoTapListener = photoTapListener;
        this.photoPaths = photoPaths;
    }

    /**
     * With a toolbar but no activity, only the last block of hideBars/showBars animates the
     * toolbar.
     */
    public BGAPhotoPageAdapter(OnPhotoTapListener photoTapListener, List<String> photoPaths, Toolbar toolbar) {
        this.photoTapListener = photoTapListener;
        this.photoPaths = photoPaths;
        this.toolbar = toolbar;
    }

    /**
     * imageUrl stays null here, so the last-page swipe never opens a user home.
     */
    public BGAPhotoPageAdapter(OnPhotoTapListener photoTapListener, List<String> photoPaths, BGAPhotoPreviewActivity previewActivity, Toolbar toolbar, ConstraintLayout constraintLayout) {
        this.photoTapListener = photoTapListener;
        this.photoPaths = photoPaths;
        this.previewActivity = previewActivity;
        this.toolbar = toolbar;
        this.bottomBar = constraintLayout;
    }

    public BGAPhotoPageAdapter(OnPhotoTapListener photoTapListener, List<String> photoPaths, BGAPhotoPreviewActivity previewActivity, Toolbar toolbar, ConstraintLayout constraintLayout, String imageUrl) {
        this.photoTapListener = photoTapListener;
        this.photoPaths = photoPaths;
        this.previewActivity = previewActivity;
        this.toolbar = toolbar;
        this.bottomBar = constraintLayout;
        this.imageUrl = imageUrl;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero pages.
        return photoPaths == null ? 0 : photoPaths.size();
    }

    public String getPhotoPath(int position) {
        // A null list yields ""; otherwise an out-of-range position throws from List.get.
        return photoPaths == null ? "" : photoPaths.get(position);
    }

    /**
     * 隐藏底部bar和Toolbar
     */
    private void hideBars() {
        // The toolbar slides up by its own height; the flag flips only once the animation ends.
        if (toolbar != null && previewActivity != null) {
            ViewCompat.animate(toolbar).translationY(-toolbar.getHeight()).setInterpolator(new DecelerateInterpolator(2.0F)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    toolbarHidden = true;
                }
            }).start();
        }
        // Slides the bar below its height plus 20dp; e.g. height 100px at density 3 moves 100 + 60
        // = 160px. The dp conversion needs the activity, hence the extra check.
        if (bottomBar != null && previewActivity != null) {
            ViewCompat.animate(bottomBar).translationY(bottomBar.getHeight() + DimenUtils.dp2px(previewActivity, 20.0F)).setInterpolator(new DecelerateInterpolator(2.0F)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    toolbarHidden = true;
                }
            }).start();
        }
        /**
         * 辅助Toolbar--隐藏
         */
        if (toolbar != null) {
            // Covers the case of a toolbar with no activity.
            ViewCompat.animate(toolbar).translationY(-toolbar.getHeight()).setInterpolator(new DecelerateInterpolator(2.0F)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    toolbarHidden = true;
                }
            }).start();
        }
    }


    private void showBars() {
        // Translating back to 0 returns each bar to its layout position and clears the flag at the
        // end.
        if (toolbar != null && previewActivity != null) {
            ViewCompat.animate(toolbar).translationY(0).setInterpolator(new DecelerateInterpolator(2.0F)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    toolbarHidden = false;
                }
            }).start();
        }
        if (bottomBar != null && previewActivity != null) {
            ViewCompat.animate(bottomBar).translationY(0).setInterpolator(new DecelerateInterpolator(2.0F)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    toolbarHidden = false;
                }
            }).start();
        }
        if (toolbar != null) {
            ViewCompat.animate(toolbar).translationY(0).setInterpolator(new DecelerateInterpolator(2.0F)).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    toolbarHidden = false;
                }
            }).start();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder photoViewHolder, @SuppressLint("RecyclerView") final int position) {
        // Shows the placeholder resource while the path at this position loads.
        ImageLoader.loadImageSized(photoViewHolder.photoView, R.mipmap.bga_pp_ic_holder_dark, photoPaths.get(position), Integer.MIN_VALUE, Integer.MIN_VALUE);
        photoViewHolder.photoView.setOnPhotoTapListener(photoTapListener);

        // Each bind installs a fresh listener, which resets userHomeOpened for a recycled holder.
        photoViewHolder.photoView.setOnTouchListener(new View.OnTouchListener() {
            // Keeps repeated MOVE events from opening the user home more than once per bound
            // listener.
            private boolean userHomeOpened = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Records the start point that the MOVE deltas are measured from.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    //当手指按下的时候
                    Log.e("photoDown", "x1==" + downX + " x2==" + upX + " y1==" + downY + " y2==" + upY + "size==" + photoPaths.size() + " position==" + position);
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Deltas run from the last down point; e.g. a down at x=300 and a move to
                    // x=270 give dx=-30, which passes the -20 test below.
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    Log.e("photoMove", "x1==" + downX + " x2==" + upX + " dx==" + dx + " y2==" + upY + "size==" + photoPaths.size() + " position==" + position);
                    // Triggers only on the final page, for a move more than 20px to the left.
                    if (dx < -20 && position == photoPaths.size() - 1) {
                        if (previewActivity != null && !TextUtils.isEmpty(imageUrl)) {
                            if (!userHomeOpened) {
                                userHomeOpened = true;
                                SchemeRouter.openOtherUserHome(previewActivity, imageUrl);
                                // Finishes the preview 1000ms after launching the other screen.
                                photoViewHolder.photoView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        previewActivity.finish();
                                    }
                                }, 1000);
                            }
                            // Consumes the event and skips the vertical check.
                            return true;
                        }
                    }
                    // Any vertical move beyond 20px either way (e.g. dy=25 or dy=-21) finishes the
                    // activity; later MOVE events past the threshold call finish again.
                    if ((dy > 20 || dy < -20) && previewActivity != null) {
                        previewActivity.finish();
                    }
                }
                // Every up event toggles the bars, however far the finger moved.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指松开的时候
                    upX = event.getX();
                    upY = event.getY();

                    Log.e("photoUp", "x1==" + downX + " x2==" + upX + " y1==" + downY + " y2==" + upY + "size==" + photoPaths.size() + " position==" + position);
                    if (toolbarHidden) {
                        showBars();
                    } else {
                        hideBars();
                    }
                }
                // Returning true for every action means the view's own onTouchEvent handling never
                // runs.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies layout params; attach is false because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_preview_layout, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    /**
     * Caches the PhotoView lookup so binding skips findViewById.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        public PhotoViewHolder(@NonNull View view) {
            super(view);
            photoView = view.findViewById(R.id.photoview_imageview);
        }
    }


    /**
     * Stores the given list reference and redraws all pages; null shows zero pages.
     */
    public void setNewData(List<String> data) {
        this.photoPaths = data;
        notifyDataSetChanged();
    }
}
