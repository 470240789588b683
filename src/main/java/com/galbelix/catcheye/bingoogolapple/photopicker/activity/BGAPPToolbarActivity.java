package com.galbelix.catcheye.bingoogolapple.photopicker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the photo picker's screens: a toolbar above the screen's layout. onCreate runs
 * initContent(saved) (where the screen calls setContentLayout), initView(), setListener() and
 * loadData(saved), in that order. The toolbar is the screen's action bar unless the window already
 * has one. With useImmersionBar() the status bar is drawn transparent over the content.
 */
public abstract class BGAPPToolbarActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useImmersionBar()) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
        initContent(savedInstanceState);
        initView();
        setListener();
        loadData(savedInstanceState);
    }

    /** Shows layoutResID under the toolbar. */
    public void setContentLayout(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    /** Sets the content (setContentLayout) and reads what the screen was started with. */
    public abstract void initContent(Bundle savedInstanceState);

    public void initView() {
    }

    public void setListener() {
    }

    public void loadData(Bundle savedInstanceState) {
    }

    /** The screen's layout; 0 when it sets its content in initContent. */
    public int getLayoutId() {
        return 0;
    }

    /** The root of the screen's own layout (below the toolbar). */
    public View getContentRootView() {
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (toolbar != null && toolbar.getParent() == root) {
            return ((ViewGroup) root).getChildAt(1);
        }
        return root;
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public boolean useImmersionBar() {
        return true;
    }
}
