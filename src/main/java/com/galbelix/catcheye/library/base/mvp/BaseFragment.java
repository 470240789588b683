package com.galbelix.catcheye.library.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.galbelix.catcheye.R;

import butterknife.Unbinder;
import loading.LoadingDialog;

/**
 * Base of the app's MVP fragments. onCreateView inflates getLayoutId() (getLayoutResourceId()
 * where a fragment names it so) and binds its ButterKnife views (ViewBindings); onViewCreated then runs the
 * fragment's hooks in one order: createPresenter(), the view hooks (initView, initViews,
 * onInitView, onCreateViewReady, onViewReady, each given the root view), checkVisitorMode(), the
 * listener hooks (initListener, initListeners, onInitListeners) and initData(). onFirstVisible()
 * runs once, the first time the fragment resumes while visible. All hooks are empty by default.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean firstVisibleDone;
    private ViewModelProvider applicationProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View root = inflater.inflate(layoutId, container, false);
        unbinder = ViewBindings.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter();
        initView(view);
        initViews(view);
        onInitView(view);
        onCreateViewReady(view);
        onViewReady(view);
        checkVisitorMode();
        initListener();
        initListeners();
        onInitListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstVisibleDone && getUserVisibleHint() && !isHidden()) {
            firstVisibleDone = true;
            onFirstVisible();
        }
    }

    /** The binding is released last, as the fragments still use their views after super.onDestroyView/onDestroy. */
    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public int getLayoutId() {
        return getLayoutResourceId();
    }

    public int getLayoutResourceId() {
        return 0;
    }

    public void createPresenter() {
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void onInitView(View view) {
    }

    public void onCreateViewReady(View view) {
    }

    public void onViewReady(View view) {
    }

    public void checkVisitorMode() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void onInitListeners() {
    }

    public void initData() {
    }

    public void onFirstVisible() {
    }

    /** Sets the title of the hosting screen's title bar. */
    public void setToolbarTitle(int titleRes) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleText(titleRes);
        }
    }

    /** Sets the left button of the hosting screen's title bar. */
    public void setToolbarLeftButton(int iconRes, View.OnClickListener listener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setLeftIcon(iconRes, listener);
        }
    }

    /** The shared empty-state view (image, text, refresh button), not yet attached to parent. */
    public View inflateEmptyView(ViewGroup parent) {
        return LayoutInflater.from(requireContext()).inflate(R.layout.empty_layout, parent, false);
    }

    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    /** Closes the app's loading dialog. */
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    /** A ViewModel scoped to the application (the Application is the ViewModelStoreOwner). */
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (applicationProvider == null) {
            applicationProvider = new ViewModelProvider((ViewModelStoreOwner) requireActivity().getApplicationContext(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()));
        }
        return applicationProvider.get(modelClass);
    }

    public <T extends ViewModel> T viewModel(@NonNull Class<T> modelClass) {
        return getViewModel(modelClass);
    }
}
