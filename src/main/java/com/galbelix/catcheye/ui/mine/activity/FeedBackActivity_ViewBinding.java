/*
 * The constructor finds each view in source, stores it in the matching FeedBackActivity field and
 * attaches a listener. Each listener forwards to a method on the target: afterTextChanged goes to
 * onFeedbackChanged or onContactChanged, and the click goes to doFeedback. The views and watchers
 * are kept in fields because unbind needs those same instances to detach them. The one-argument
 * constructor binds against the activity's decor view, and flowLayout only gets a field, with no
 * listener.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;

import binding.DebouncedClickListener;
import binding.ViewFinder;

/**
 * Binds the feedback form's fields, its two after-text-changed handlers and the submit click.
 * unbind undoes exactly what the constructor set.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Kept together with its watcher so unbind can remove that exact TextWatcher, since
     * removeTextChangedListener matches the instance.
     */
    private View viewFeedBack;
    private TextWatcher viewFeedBackTextWatcher;
    private View viewContact;
    private TextWatcher viewContactTextWatcher;
    private View viewBtn;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;
        View view;
        view = ViewFinder.findRequiredView(source, R.id.et_act_feedback_input, "field 'etFeedBack' and method 'onFeedbackChanged'");
        target.etFeedBack = ViewFinder.castView(view, R.id.et_act_feedback_input, "field 'etFeedBack'", EditText.class);
        viewFeedBack = view;
        // Only afterTextChanged forwards and the other two callbacks are empty, so the target is
        // called once per edit, with the text after the change.
        viewFeedBackTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onFeedbackChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewFeedBackTextWatcher);
        view = ViewFinder.findRequiredView(source, R.id.et_act_feedback_phone, "field 'etContact' and method 'onContactChanged'");
        target.etContact = ViewFinder.castView(view, R.id.et_act_feedback_phone, "field 'etContact'", EditText.class);
        viewContact = view;
        viewContactTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onContactChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewContactTextWatcher);
        view = ViewFinder.findRequiredView(source, R.id.tv_act_feedback_btn, "field 'tvBtn' and method 'doFeedback'");
        target.tvBtn = ViewFinder.castView(view, R.id.tv_act_feedback_btn, "field 'tvBtn'", TextView.class);
        viewBtn = view;
        // The click goes through DebouncedClickListener, whose doClick passes the tapped view on
        // to doFeedback.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.doFeedback(v);
            }
        });
        target.flowLayout = ViewFinder.findRequiredViewAsType(source, R.id.flow_act_feedback, "field 'flowLayout'", CustomTagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.etFeedBack = null;
        target.etContact = null;
        target.tvBtn = null;
        target.flowLayout = null;

        ((TextView) viewFeedBack).removeTextChangedListener(viewFeedBackTextWatcher);
        // Each watcher is removed before its field is nulled, because the removal needs the stored
        // instance.
        viewFeedBackTextWatcher = null;
        viewFeedBack = null;
        ((TextView) viewContact).removeTextChangedListener(viewContactTextWatcher);
        viewContactTextWatcher = null;
        viewContact = null;
        // Clearing the click listener releases the anonymous listener, which holds the target.
        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
