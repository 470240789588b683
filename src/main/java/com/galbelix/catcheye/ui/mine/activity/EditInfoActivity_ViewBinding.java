/*
 * Connects EditInfoActivity's fields and handler methods to views found under a root view, and
 * later undoes that link. The constructor looks up each view by resource id and stores it in the
 * activity's fields. It attaches listeners that forward edits to the nick and friend-said inputs,
 * and clicks on the containers, the empty layout, the state row and the chat row, to the
 * activity's methods. Every view that gets a listener is also kept in a private field, so unbind
 * can detach exactly those listeners. The constructor must run before the activity reads any bound
 * field, and unbind can be called only once.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.IndicatorSeekBar;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * While an instance exists it keeps the activity reachable through target, until unbind clears
 * that reference.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and unbind checks it to tell whether the bindings were already
     * cleared.
     */
    private EditInfoActivity target;

    /**
     * Views that received a listener are kept here, apart from the activity's fields, because
     * unbind nulls those fields before it detaches the listeners.
     */
    private View viewNick;
    /**
     * The exact watcher instance is kept because removeTextChangedListener removes by identity; a
     * new watcher object would leave this one attached.
     */
    private TextWatcher viewNickTextWatcher;
    private View viewBirthday;
    private View viewHeight;
    private View viewWeight;
    private View viewIncome;
    private View viewFriendSaid;
    private TextWatcher viewFriendSaidTextWatcher;
    private View viewHome;
    private View viewEducation;
    private View viewSign;
    private View viewSignTwo;
    private View viewJob;
    private View viewEmpty;
    private View viewUserState;
    /**
     * The chat row is the only listened view with no matching activity field, so this is the sole
     * reference to it for detaching its click listener.
     */
    private View viewWxChat;

    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
        // Stored first so that unbind can later tell whether the bindings are still live.
        this.target = target;

        // Reused for each view that needs both a field and a listener: findRequiredView fetches it
        // untyped, castView types it for the field, and the same reference is kept for the
        // listener and for unbind.
        View view;
        // Field-only bindings fetch and type the view in one call; the quoted text names the field
        // the lookup is for.
        target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.nsl_act_edit_info, "field 'scrollView'", NestedScrollView.class);
        target.tvHeaderRightTxt = ViewFinder.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderRightTxt'", TextView.class);
        target.rlvPhotoContainer = ViewFinder.findRequiredViewAsType(source, R.id.rlv_act_edit_info_photo, "field 'rlvPhotoContainer'", RecyclerView.class);
        // The description names both the field and the handler, since this one view serves both.
        view = ViewFinder.findRequiredView(source, R.id.et_act_edit_info_nick, "field 'etNick' and method 'onNickChanged'");
        // castView reuses the view just found, so the field and the watcher below refer to the
        // same EditText.
        target.etNick = ViewFinder.castView(view, R.id.et_act_edit_info_nick, "field 'etNick'", EditText.class);
        viewNick = view;
        // Of the three callbacks only afterTextChanged forwards, so onNickChanged receives the
        // finished Editable once per change, including text set from code.
        viewNickTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onNickChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewNickTextWatcher);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_birthday_container, "field 'llBirthdayContainer' and method 'doSetBirthday'");
        target.llBirthdayContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_birthday_container, "field 'llBirthdayContainer'", LinearLayout.class);
        viewBirthday = view;
        // The anonymous listener captures target, which is why unbind must detach it; clicks reach
        // doSetBirthday through onDebouncedClick.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSetBirthday(v);
            }
        });
        target.tvBirthday = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_birthday, "field 'tvBirthday'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_height_container, "field 'llHeightContainer' and method 'doSetHeight'");
        target.llHeightContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_height_container, "field 'llHeightContainer'", LinearLayout.class);
        viewHeight = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSetHeight(v);
            }
        });
        target.tvHeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_height, "field 'tvHeight'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_weight_container, "field 'llWeightContainer' and method 'doSetWeight'");
        target.llWeightContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_weight_container, "field 'llWeightContainer'", LinearLayout.class);
        viewWeight = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSetWeight(v);
            }
        });
        target.tvWeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_weight, "field 'tvWeight'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_income_container, "field 'llIncomeContainer' and method 'doSetIncome'");
        target.llIncomeContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_income_container, "field 'llIncomeContainer'", LinearLayout.class);
        viewIncome = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSetIncome(v);
            }
        });
        target.tvIncome = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_income, "field 'tvIncome'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.et_act_edit_info_friend_said, "field 'etFriendSaid' and method 'onFriendSaidChanged'");
        target.etFriendSaid = ViewFinder.castView(view, R.id.et_act_edit_info_friend_said, "field 'etFriendSaid'", EditText.class);
        viewFriendSaid = view;
        // Follows the same pattern as the nick watcher: only afterTextChanged forwards, here to
        // onFriendSaidChanged.
        viewFriendSaidTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onFriendSaidChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewFriendSaidTextWatcher);
        // The counter next to the friend-said input is bound only as a field and gets no listener.
        target.tvFriendSaidInputCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_friend_said_input_count, "field 'tvFriendSaidInputCount'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_home_container, "field 'llHomeContainer' and method 'doSetHome'");
        target.llHomeContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_home_container, "field 'llHomeContainer'", LinearLayout.class);
        viewHome = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSetHome(v);
            }
        });
        target.tvHome = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_home, "field 'tvHome'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_education_container, "field 'llEducationContainer' and method 'doSetEducation'");
        target.llEducationContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_education_container, "field 'llEducationContainer'", LinearLayout.class);
        viewEducation = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSetEducation(v);
            }
        });
        target.tvEducation = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_education, "field 'tvEducation'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_sign_container, "field 'llSignContainer' and method 'doSign'");
        target.llSignContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_sign_container, "field 'llSignContainer'", LinearLayout.class);
        viewSign = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSign(v);
            }
        });
        // The second sign container forwards to the same doSign as the first, so doSign receives
        // whichever container was clicked as v.
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_sign_container_two, "field 'llSignContainerTwo' and method 'doSign'");
        target.llSignContainerTwo = ViewFinder.castView(view, R.id.ll_act_edit_info_sign_container_two, "field 'llSignContainerTwo'", LinearLayout.class);
        viewSignTwo = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doSign(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_act_edit_info_job_container, "field 'llJobContainer' and method 'doJob'");
        target.llJobContainer = ViewFinder.castView(view, R.id.ll_act_edit_info_job_container, "field 'llJobContainer'", LinearLayout.class);
        viewJob = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doJob(v);
            }
        });
        // Looked up as a TextView even though the field name begins with et.
        target.etJob = ViewFinder.findRequiredViewAsType(source, R.id.et_act_edit_info_job, "field 'etJob'", TextView.class);
        // The empty-state root is stored as a plain View with no cast, and clicking it calls
        // reloadUserInfo.
        view = ViewFinder.findRequiredView(source, R.id.ctl_empty_layout_root, "field 'emptyView' and method 'reloadUserInfo'");
        target.emptyView = view;
        viewEmpty = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.reloadUserInfo(v);
            }
        });
        target.emptyImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'emptyImage'", ImageView.class);
        target.emptyDir = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_dir, "field 'emptyDir'", TextView.class);
        target.tvWxNumber = ViewFinder.findRequiredViewAsType(source, R.id.tv_wx_number, "field 'tvWxNumber'", TextView.class);
        // From here down most views are field-only; only rlState and the chat row get listeners.
        target.indicatorSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.indicator_seek_bar, "field 'indicatorSeekBar'", IndicatorSeekBar.class);
        target.rl_goddess = ViewFinder.findRequiredViewAsType(source, R.id.rl_goddess, "field 'rl_goddess'", RelativeLayout.class);
        target.rl_data_compile = ViewFinder.findRequiredViewAsType(source, R.id.rl_data_compile, "field 'rl_data_compile'", RelativeLayout.class);
        target.rlComplete = ViewFinder.findRequiredViewAsType(source, R.id.rl_complete, "field 'rlComplete'", RelativeLayout.class);
        target.iv_edit_complete40 = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_complete40, "field 'iv_edit_complete40'", ImageView.class);
        target.iv_edit_uncomplete40 = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_uncomplete40, "field 'iv_edit_uncomplete40'", ImageView.class);
        target.iv_edit_complete100 = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_complete100, "field 'iv_edit_complete100'", ImageView.class);
        target.iv_edit_uncomplete100 = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_uncomplete100, "field 'iv_edit_uncomplete100'", ImageView.class);
        target.rlComplete80 = ViewFinder.findRequiredViewAsType(source, R.id.rl_complete80, "field 'rlComplete80'", RelativeLayout.class);
        target.iv_edit_complete40Two = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_complete40_two, "field 'iv_edit_complete40Two'", ImageView.class);
        target.iv_edit_uncomplete40Two = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_uncomplete40_two, "field 'iv_edit_uncomplete40Two'", ImageView.class);
        target.iv_edit_complete100Two = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_complete100_two, "field 'iv_edit_complete100Two'", ImageView.class);
        target.iv_edit_uncomplete100Two = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_uncomplete100_two, "field 'iv_edit_uncomplete100Two'", ImageView.class);
        target.flowMineMylableSeleted = ViewFinder.findRequiredViewAsType(source, R.id.flow_mine_mylable_seleted, "field 'flowMineMylableSeleted'", CustomTagFlowLayout.class);
        target.tvUserContentState = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_content_state, "field 'tvUserContentState'", TextView.class);
        // rlState is both a field and the click source for doUserState.
        view = ViewFinder.findRequiredView(source, R.id.rl_user_state, "field 'rlState' and method 'doUserState'");
        target.rlState = ViewFinder.castView(view, R.id.rl_user_state, "field 'rlState'", RelativeLayout.class);
        viewUserState = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doUserState(v);
            }
        });
        target.tv_act_edit_info_sign = ViewFinder.findRequiredViewAsType(source, R.id.tv_act_edit_info_sign, "field 'tv_act_edit_info_sign'", TextView.class);
        target.tvGoddessContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_goddess_content, "field 'tvGoddessContent'", TextView.class);
        target.sbEditInfoSwitch = ViewFinder.findRequiredViewAsType(source, R.id.sb_edit_info_switch, "field 'sbEditInfoSwitch'", SwitchButton.class);
        target.ll_aboutView = ViewFinder.findRequiredViewAsType(source, R.id.ll_aboutView, "field 'll_aboutView'", LinearLayout.class);
        // Handler-only binding: the description names just the method, and no activity field is
        // written.
        view = ViewFinder.findRequiredView(source, R.id.rl_wx_chat, "method 'doMyweChat'");
        viewWxChat = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.doMyweChat(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared at once while the rest of the method still
        // reaches the activity.
        EditInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a repeated call stops at the check above instead of
        // running teardown again.
        this.target = null;

        // Nulls the view fields the constructor set on the activity, so the activity stops holding
        // its views; code that reads these fields after unbind gets null.
        target.scrollView = null;
        target.tvHeaderRightTxt = null;
        target.rlvPhotoContainer = null;
        target.etNick = null;
        target.llBirthdayContainer = null;
        target.tvBirthday = null;
        target.llHeightContainer = null;
        target.tvHeight = null;
        target.llWeightContainer = null;
        target.tvWeight = null;
        target.llIncomeContainer = null;
        target.tvIncome = null;
        target.etFriendSaid = null;
        target.tvFriendSaidInputCount = null;
        target.llHomeContainer = null;
        target.tvHome = null;
        target.llEducationContainer = null;
        target.tvEducation = null;
        target.llSignContainer = null;
        target.llSignContainerTwo = null;
        target.llJobContainer = null;
        target.etJob = null;
        target.emptyView = null;
        target.emptyImage = null;
        target.emptyDir = null;
        target.tvWxNumber = null;
        target.indicatorSeekBar = null;
        target.rl_goddess = null;
        target.rl_data_compile = null;
        target.rlComplete = null;
        target.iv_edit_complete40 = null;
        target.iv_edit_uncomplete40 = null;
        target.iv_edit_complete100 = null;
        target.iv_edit_uncomplete100 = null;
        target.rlComplete80 = null;
        target.iv_edit_complete40Two = null;
        target.iv_edit_uncomplete40Two = null;
        target.iv_edit_complete100Two = null;
        target.iv_edit_uncomplete100Two = null;
        target.flowMineMylableSeleted = null;
        target.tvUserContentState = null;
        target.rlState = null;
        target.tv_act_edit_info_sign = null;
        target.tvGoddessContent = null;
        target.sbEditInfoSwitch = null;
        target.ll_aboutView = null;

        ((TextView) viewNick).removeTextChangedListener(viewNickTextWatcher);
        // The watcher reference is dropped only after the removal just before it, which needed
        // this same instance.
        viewNickTextWatcher = null;
        viewNick = null;
        // Clearing each click listener releases the anonymous listener and its captured reference
        // to the activity; the view reference is nulled afterwards.
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewHeight.setOnClickListener(null);
        viewHeight = null;
        viewWeight.setOnClickListener(null);
        viewWeight = null;
        viewIncome.setOnClickListener(null);
        viewIncome = null;
        ((TextView) viewFriendSaid).removeTextChangedListener(viewFriendSaidTextWatcher);
        // Follows the same order as the nick watcher: the watcher is removed first, then both
        // references are dropped.
        viewFriendSaidTextWatcher = null;
        viewFriendSaid = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewSignTwo.setOnClickListener(null);
        viewSignTwo = null;
        viewJob.setOnClickListener(null);
        viewJob = null;
        viewEmpty.setOnClickListener(null);
        viewEmpty = null;
        viewUserState.setOnClickListener(null);
        viewUserState = null;
        // The chat row has no activity field, so this is the only place its listener is removed.
        viewWxChat.setOnClickListener(null);
        viewWxChat = null;
    }
}
