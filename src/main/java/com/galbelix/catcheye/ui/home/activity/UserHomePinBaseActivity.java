package com.galbelix.catcheye.ui.home.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.widget.CircleImageView;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import imageloader.ImageLoader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import observer.LoadingObserver;

/**
 * What the pinned home pages (UserHomeMePinActivity, UserHomePinNewActivity) share: the view fields
 * both layouts bind (ButterKnife), the header with its back arrow, the photo grid, a loader that shows
 * the loading dialog and hands over the answer's data, and the clean-up on destroy.
 */
public abstract class UserHomePinBaseActivity extends AppCompatActivity {
    public View headerView;
    public View flHeaderRightContainer;
    public ImageView ivHeaderLeftIcon;
    public ImageView ivHeaderRightIcon;
    public TextView tvHeaderTitle;
    public CircleImageView civAvatar;
    public ImageView ivVipHead;
    public TextView tvName;
    public ImageView ivErifySign;
    public ImageView ivVip;
    public ImageView ivSex;
    public TextView tvOdd;
    public TextView tvEducation;
    public TextView tvHeight;
    public TextView tvProfession;
    public TextView tvSrman;
    public RecyclerView rlOtherDynamic;
    public MyGridView gvUserPhoto;
    public TextView tvWeight;
    public TextView tvUserContent;
    public TextView tvCity;
    public TextView tvPersonalSignature;
    public LinearLayout llPersonLabel;
    public TextView tvAddress;
    public CustomTagFlowLayout flowMineMylableSeleted;
    public LinearLayout llContainer;

    protected final CompositeDisposable disposables = new CompositeDisposable();
    /** The photo grid's image urls. */
    protected final List<String> photos = new ArrayList<>();
    protected BaseAdapter photoAdapter;
    private Unbinder unbinder;

    /** Shows the layout and binds its views. */
    protected void bindLayout(int layoutId) {
        setContentView(layoutId);
        unbinder = ButterKnife.bind(this);
    }

    /** The back arrow closes the page, the header's right part is hidden; the photo grid gets its adapter. */
    protected void setUpHeaderAndPhotos() {
        ivHeaderLeftIcon.setImageResource(R.drawable.ic_screen_back);
        ivHeaderLeftIcon.setOnClickListener(v -> finish());
        flHeaderRightContainer.setVisibility(View.GONE);
        photoAdapter = new PhotoGridAdapter();
        gvUserPhoto.setAdapter(photoAdapter);
    }

    /** Runs the request with the loading dialog up (LoadingObserver); a 100 answer's data, when there is some, goes to onData. */
    protected <T> void loadWithDialog(Observable<ResultResponse<T>> request, Consumer<T> onData) {
        LoadingDialog.show(this);
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingObserver<T>() {
                    @Override
                    protected void onSuccess(T data) {
                        if (data != null) onData.accept(data);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.item_home_pin_photo, parent, false);
            ImageLoader.with(UserHomePinBaseActivity.this).load(photos.get(position)).into(imageView);
            return imageView;
        }
    }
}
