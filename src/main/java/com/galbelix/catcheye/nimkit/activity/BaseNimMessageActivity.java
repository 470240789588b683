/*
 * Base activity for a chat session screen. In onCreate2 it reads the peer account and an optional
 * serialized session customization from the launching intent. It adds the customization's option
 * buttons to the action bar, then asks the subclass to build the message fragment. Activity
 * results are passed on to both the fragment and the customization, and back presses go to the
 * fragment first. It also offers helpers that replace fragments and show or hide the soft
 * keyboard.
 */
package com.galbelix.catcheye.nimkit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.common.util.sys.ReflectionUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.library.base.mvp.BaseFragment;
import com.galbelix.catcheye.nimkit.fragment.NimMessageFragment;

import java.util.List;

public abstract class BaseNimMessageActivity extends BaseCustomActivity {

    /**
     * Read from the "account" intent extra and null when that extra is absent; passed to every
     * option button click.
     */
    public String account;

    /**
     * Set once by createMessageFragment in onCreate2; it may be null, so every use checks it
     * first.
     */
    private NimMessageFragment messageFragment;

    /**
     * Null when the intent has no "customization" extra; then no buttons are added and no results
     * are passed to it.
     */
    private SessionCustomization customization;

    /**
     * Calls the fragment manager's noteStateNotSaved by name through reflection, just before the
     * default back handling.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    /**
     * Does nothing for a null or empty list or a missing action bar; otherwise it puts a
     * right-aligned, vertically centred row with one image button per option into the action bar.
     */
    private void addOptionButtons(BaseNimMessageActivity activity, List<SessionCustomization.OptionsButton> btnList) {
        if (btnList == null || btnList.size() == 0) {
            return;
        }

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Inflated with no parent, so its size comes from the action bar params set at the end.
        LinearLayout customLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (SessionCustomization.OptionsButton item : btnList) {
            ImageButton btn = new ImageButton(activity);
            btn.setImageResource(item.iconId);
            btn.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            // Each lambda captures its own item, so a click reaches that option along with the
            // current account.
            btn.setOnClickListener(v -> BaseNimMessageActivity.this.onOptionButtonClick(item, v));
            customLayout.addView(btn, layoutParam);
        }

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        actionBar.setCustomView(customLayout, params);
    }

    private void onOptionButtonClick(SessionCustomization.OptionsButton item, View v) {
        item.onClick(BaseNimMessageActivity.this, v, account);
    }

    /**
     * Runs before createMessageFragment, so subclasses can already read account when they build
     * the fragment.
     */
    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
            addOptionButtons(BaseNimMessageActivity.this, customization.buttons);
        }
    }

    /**
     * The fragment gets the result first, then the customization; either is skipped when null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 交给fragment处理
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            invokeFragmentManagerNoteStateNotSaved();
            super.onBackPressed();
        }
    }

    public abstract NimMessageFragment createMessageFragment();

    public BaseFragment replaceFragment(@IdRes int layoutId, BaseFragment fragment) {
        return replaceFragmentWithOptionalBackStack(layoutId, fragment, false);
    }

    /**
     * Tags the fragment with its class's simple name, so two fragments of the same class share a
     * tag. With needBackStack set, a back press can undo the replace. The same fragment instance
     * is returned.
     */
    public BaseFragment replaceFragmentWithOptionalBackStack(@IdRes int layoutId, BaseFragment fragment, boolean needBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(layoutId, fragment, fragment.getClass().getSimpleName());
        if (needBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }

    /**
     * 软键盘控制
     */
    public void showKeyboard(boolean resumed) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (resumed) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(2, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        parseIntent();
        messageFragment = createMessageFragment();
    }
}
