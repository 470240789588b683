/*
 * A full-width dialog anchored to the bottom of the screen, used to type a message of up to
 * maxLength characters. It shows a live character counter, and its confirm button is enabled only
 * while there is text. Callers can set a title, an image, a hint and starting text. The
 * constructor runs initViews and then initWindow, so every setter works on views that already
 * exist. Confirm sends the trimmed text to onConfirm. A tap on the background, or the keyboard
 * state -2, sends it to onCancel instead. In each of these cases the text is cleared and the
 * dialog dismissed, and dismiss then resets keyboardLayout's flags. The listener must be set
 * before any of these handlers can fire, because they call it without a check.
 */
package com.galbelix.catcheye.ui.dialog.inputmsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;

import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.request.RequestOptions;

public class InputMessageDialog extends Dialog {

    /**
     * Kept to get the input method service, to give Glide its context and to post work back to the
     * UI thread.
     */
    private Activity activity;
    private TextView titleView, counterView, confirmButton;
    private ScrollViewEditText inputEditText;
    private NestedScrollView scrollView;
    private ImageView imageView;
    private OnInputListener listener;
    private KeyboardLayout keyboardLayout;
    private int shownCount = 0;
    /**
     * The default of 300 drives both the counter text and the cut-off in the text watcher.
     */
    private int maxLength = 300;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the most recent delayed keyboard request, so that a new request can cancel one that
     * has not run yet.
     */
    private Timer timer;

    public InputMessageDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;

        initViews();
        initWindow();
    }

    private void initViews() {
        setContentView(R.layout.dialog_input_club_text);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置弹框宽度
        this.getWindow().setAttributes(lp);
        titleView = findViewById(R.id.tv_title);
        imageView = findViewById(R.id.iv_img);
        counterView = findViewById(R.id.tv_txtNum);
        scrollView = findViewById(R.id.nsv_nestedScrollView);
        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        inputEditText = findViewById(R.id.et_input_message);
        inputEditText.setMaxHeight(maxLength);
        LinearLayout mRvInputDlg = findViewById(R.id.rl_inputdlg_view);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text and not only the changed range, because the count
                // and the cut-off both depend on the full length.
                Editable mEditable = inputEditText.getText();
                int len = mEditable.length();
                counterView.setText(len + "/" + maxLength);
                // Example with maxLength 300: a paste brings the length to 305. The counter first
                // shows 305/300, then the text is cut to its first 300 characters. setText runs
                // this watcher again with a length of 300, which shows 300/300 in grey. When that
                // inner call returns, the outer call turns the counter red.
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(mEditable);
                    String str = mEditable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLength);
                    inputEditText.setText(newStr);
                    mEditable = inputEditText.getText();
                    int newLen = mEditable.length();
                    // The cursor cannot lie past the shortened text. A cursor at 305 is moved to
                    // 300.
                    if (selEndIndex > newLen) {
                        selEndIndex = mEditable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(mEditable, selEndIndex);
                    counterView.setTextColor(Color.parseColor("#FF2A2A"));
                } else {
                    counterView.setTextColor(Color.parseColor("#B9B9B9"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // confirmButton is only assigned further down in initViews. This is fine because
                // no text changes until initViews has finished. Clearing the text after confirm or
                // cancel lands here and dims the button again.
                if (s.length() == 0) {
                    confirmButton.setAlpha(0.5f);
                    confirmButton.setClickable(false);
                } else {
                    confirmButton.setAlpha(1);
                    confirmButton.setClickable(true);
                }
            }
        });
        // Uses the maxLength in force at construction time. A later setMaxLength appears only
        // after the next text change.
        counterView.setText("0/" + maxLength);
        confirmButton = findViewById(R.id.confrim_btn);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send closes the dialog and returns false, so the event is not consumed. Done, or
                // an actionId equal to KEYCODE_ENTER (66), returns true and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMessageDialog.this.dismiss();
                    return false;
                }

                return actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER;
            }
        });


        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the trimmed text before the field is cleared. The cleared text
                // then dims the button through the watcher.
                listener.onConfirm(inputEditText.getText().toString().trim());
                inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED); //强制显示键盘
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);//强制隐藏键盘
                inputEditText.setText("");
                // 确定完成点击
                InputMessageDialog.this.dismiss();
            }
        });

        // 用于点击背景关闭 隐藏虚拟键盘
        keyboardLayout = findViewById(R.id.rl_outside_view);
        // Behaves like confirm, but reports the text through onCancel.
        findViewById(R.id.rl_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(inputEditText.getText().toString().trim());
                inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED); //强制显示键盘
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);//强制隐藏键盘
                inputEditText.setText("");
                // 退出对话框
                InputMessageDialog.this.dismiss();
            }
        });
        // The collapse callback can arrive after another path has already closed the dialog, so
        // dismiss runs only while the dialog is still showing.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // -2 表示键盘收起
                if (state == -2) {
                    listener.onCancel(inputEditText.getText().toString().trim());
                    inputEditText.setText("");
                    if (InputMessageDialog.this.isShowing()) {
                        InputMessageDialog.this.dismiss();
                    }
                }
            }
        });

        // A tap inside the input container closes the dialog without calling the listener, so the
        // typed text stays in the field.
        mRvInputDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点空白处操作
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);//强制隐藏键盘
                InputMessageDialog.this.dismiss();
            }
        });
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first back event, not on auto-repeats. Returning false leaves
                // the key to the dialog's own handling, and setCancelable(true) in initWindow
                // allows that handling to close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    //点返回键操作
                    InputMessageDialog.this.dismiss();
                }
                return false;
            }
        });

    }

    private void initWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置弹框宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置弹框高度
        this.getWindow().setAttributes(lp);
        setCancelable(true);
        // Asks for the soft keyboard to be visible when the dialog window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shownCount = 0;
        // Resets keyboardLayout so that its keyboard tracking starts from scratch the next time
        // the dialog is shown.
        keyboardLayout.setmHasInit(false);
        keyboardLayout.setmHasKeybord(false);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * This setter and the other text setters ignore null or empty input, which keeps the layout's
     * defaults.
     */
    public void setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    public void setConfirmBackground(int res) {
        confirmButton.setBackgroundResource(res);
    }

    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            inputEditText.setHint(hint);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setMaxLength(int max) {
        // Changes only the limit. The counter and the cut-off use it from the next text change
        // onward.
        maxLength = max;
    }

    public void setInputText(String text) {
        if (!TextUtils.isEmpty(text)) {
            inputEditText.setText(text);
            // Puts the cursor after the last character of the new text.
            inputEditText.setSelection(inputEditText.getText().toString().length());
        }
    }

    public void resetKeyboardFlag() {
        keyboardLayout.keyboardFlag = false;
    }

    public void loadImage(String url) {
        // The image view is made visible only when a non-empty URL is given. Glide fades the image
        // in with the given animation and keeps the result in every cache.
        if (!TextUtils.isEmpty(url)) {
          Glide.with(activity)
                  .load(url)
                  .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                  .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
                  .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    /**
     * A new call cancels any pending request. Then the keyboard is asked for after 50 ms.
     */
    public void showKeyboardDelayed() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        final Timer current = new Timer();
        timer = current;
        // The task captures current rather than the timer field, so it always ends its own Timer,
        // even after the field has been replaced.
        timer.schedule(new TimerTask() {
            public void run() {
                // One-shot task: ending the Timer here lets its thread exit after this run.
                current.cancel();
                // TimerTask runs on the Timer's background thread, so focus and keyboard work are
                // posted back to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (inputEditText != null) {
                            inputEditText.setFocusable(true);
                            inputEditText.setFocusableInTouchMode(true);
                            inputEditText.requestFocus();
                            InputMethodManager inputService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputService.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED); //强制显示键盘
                        }
                    }
                });
            }
        }, 50);

    }

    /**
     * onConfirm comes from the confirm button. onCancel comes from a background tap or from the
     * keyboard state -2. Both receive the trimmed text.
     */
    public interface OnInputListener {
        void onConfirm(String msg);

        void onCancel(String msg);
    }
}
