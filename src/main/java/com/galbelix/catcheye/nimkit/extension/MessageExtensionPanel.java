package com.galbelix.catcheye.nimkit.extension;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.fragment.NimMessageFragment;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat's input panel: the text box with its send button, and the "more" actions (picture,
 * location, gift, ...) laid out by ActionPagerHelper. Typing shows the send button; sending hands
 * a text message to the chat screen, which checks it with the server and shows the button again
 * when it is refused. Activity results come back here and go to the action that asked for them.
 */
public class MessageExtensionPanel {

    private Container container;
    private final View rootView;
    private final List<BaseAction> actions;
    private final NimMessageFragment fragment;
    private final EditText messageEditText;
    private final View sendButton;
    private final View actionsPager;
    private final View actionsIndicator;
    private SessionCustomization customization;
    private List<String> gifNames;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };

    /**
     * isTextAudioSwitchShow is accepted for the kit's signature: this panel has text input only
     * (the layout has no voice button).
     */
    public MessageExtensionPanel(Container container, View rootView, List<BaseAction> actions,
                                 boolean isTextAudioSwitchShow, NimMessageFragment fragment) {
        this.container = container;
        this.rootView = rootView;
        this.actions = actions;
        this.fragment = fragment;
        messageEditText = rootView.findViewById(R.id.editTextMessage);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);
        actionsPager = rootView.findViewById(R.id.viewPager);
        actionsIndicator = rootView.findViewById(R.id.actions_page_indicator);
        bindActions();
        if (messageEditText != null) {
            messageEditText.addTextChangedListener(textWatcher);
            messageEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    hideActions();
                    this.container.proxy.onInputPanelExpand();
                }
            });
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(v -> onTextMessageSend());
        }
        updateSendButton();
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    /** Another conversation (or the same, reloaded): the actions work on the new container. */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        bindActions();
    }

    /** Names of the GIF stickers the server offers in this conversation. */
    public void setGifNames(List<String> gifNames) {
        this.gifNames = gifNames;
    }

    /**
     * Hides the keyboard and the actions; immediately is accepted for the kit's signature (nothing
     * here is animated). True when something was open.
     */
    public boolean collapse(boolean immediately) {
        boolean collapsed = hideActions();
        if (messageEditText != null && messageEditText.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0)) {
                collapsed = true;
            }
            messageEditText.clearFocus();
        }
        return collapsed;
    }

    /** There is no voice recorder in this panel, so it is never recording. */
    public boolean isRecording() {
        return false;
    }

    /** The server refused or could not check the message: the text stays and can be sent again. */
    public void onSendFailed() {
        if (sendButton != null) {
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /** requestCode carries the position of the action that asked (BaseAction.makeRequestCode). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode << 16) >> 24;
        if (index != 0) {
            index--;
            if (index >= 0 && index < actions.size()) {
                actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
    }

    public void onPause() {
        collapse(true);
    }

    public void onDestroy() {
        if (messageEditText != null) {
            messageEditText.removeTextChangedListener(textWatcher);
        }
    }

    private void bindActions() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
    }

    private void onTextMessageSend() {
        if (messageEditText == null) {
            return;
        }
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // Hidden while the server checks the message, so it is not sent twice.
        sendButton.setVisibility(View.GONE);
        container.proxy.sendMessage(message);
    }

    private void updateSendButton() {
        if (sendButton == null || messageEditText == null) {
            return;
        }
        boolean hasText = !TextUtils.isEmpty(messageEditText.getText().toString().trim());
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    private boolean hideActions() {
        boolean shown = actionsPager != null && actionsPager.getVisibility() == View.VISIBLE;
        if (actionsPager != null) {
            actionsPager.setVisibility(View.GONE);
        }
        if (actionsIndicator != null) {
            actionsIndicator.setVisibility(View.GONE);
        }
        return shown;
    }
}
