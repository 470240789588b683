/*
 * Renders a chat bubble that carries a shared contact, a phone number or a social handle, and
 * hides it behind a server unlock for received messages. bindContentView picks the locked or
 * revealed layout through updateContactView for received messages, while sent messages always show
 * the handle. A tap on the bubble then either calls requestUnlock or runs setupContactActions for
 * the contact type. A successful unlock writes the returned number and a show state of 1 into the
 * message attachment and stores it through MsgService, so later binds render it revealed.
 * inflateContentView has to run before binding, since every bind path writes to the views it looks
 * up.
 */
package app.chat.viewholder;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClient;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.UnLockContactBean;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.nimkit.adapter.NimMsgAdapter;
import com.galbelix.catcheye.nimkit.extension.ContactAttachment;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.widget.popup.BottomSelectPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;

import toast.ToastUtils2;

import java.util.HashMap;

import observer.ResultObserver;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class ContactMsgViewHolder extends MsgViewHolderBase {

    private ImageView iconView;
    private TextView coverText;
    private TextView titleText;
    private TextView numberText;
    /**
     * Holds the last reveal state passed to updateContactView; the unlock success path also sets
     * it to true just before that call, which assigns it again.
     */
    private boolean unlocked;
    private LinearLayout contentLayout;

    public ContactMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Runs on taps once the contact is revealed: it sets the icon and title again, then acts by
     * contact type. PHONE opens a two-option bottom popup. INSTAGRAM and SNAPCHAT launch a view
     * intent right away. FACEBOOK, WHATSAPP and any other type only update the icon and title,
     * with no action.
     */
    private void setupContactActions(ContactAttachment contact) {
        if ("PHONE".equals(contact.getContactType())) {
            iconView.setImageResource(R.mipmap.icon_contact_phone);
            titleText.setText("Phone");
            BottomSelectPop bottomSelectPop = new BottomSelectPop(context);
            bottomSelectPop.setTexts("Call Phone", "Send Message");
            bottomSelectPop.showPopupWindow();
            bottomSelectPop.setListener(new BottomSelectPop.OnItemSelectListener() {
                @Override
                public void onTopClick() {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call; any exception from startActivity is swallowed, so the tap
                    // then does nothing.
                    try {
                        Uri uri = Uri.parse("tel:" + contact.getNumber());
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onBottomClick() {
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number; as with dialing, any failure is swallowed silently.
                    try {
                        Uri smsUri = Uri.parse("smsto:" + contact.getNumber());
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                        context.startActivity(smsIntent);
                    } catch (Exception ignored) {

                    }
                }
            });
        } else if ("INSTAGRAM".equals(contact.getContactType())) {
            iconView.setImageResource(R.mipmap.icon_contact_instagram);
            titleText.setText("Instagram");
            Uri uri = Uri.parse("http://instagram.com/u/" + contact.getNumber());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage limits the intent to the Instagram app; if no such activity exists,
            // startActivity throws ActivityNotFoundException and the catch opens a plain web URL
            // instead. The app URL uses the /u/ path, while the fallback uses the bare handle.
            i.setPackage("com.instagram.android");
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Intent uriBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + contact.getNumber()));
                context.startActivity(uriBrowser);
            }
        } else if ("SNAPCHAT".equals(contact.getContactType())) {
            iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            titleText.setText("Snapchat");
            Uri uri = Uri.parse("https://snapchat.com/add/" + contact.getNumber());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else if ("FACEBOOK".equals(contact.getContactType())) {
            iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            titleText.setText("Facebook");
        } else if ("WHATSAPP".equals(contact.getContactType())) {
            iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            titleText.setText("Whatsapp");
        } else {
            iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            titleText.setText(contact.getContactType());
        }
    }

    /**
     * Shows a PermissionSetPopup with the given label as its content; the context parameter
     * shadows the holder's own context field.
     */
    private void showPermissionPopup(CharSequence label, Context context) {
        PermissionSetPopup messagePermissionSetPopup = new PermissionSetPopup(context);
        messagePermissionSetPopup.setContent(label);
        messagePermissionSetPopup.showPopupWindow();
    }

    /**
     * Asks the server to reveal this contact, but only when the holder sits in
     * NimP2PMessageActivity and the message was received; otherwise nothing happens. The call runs
     * on the IO scheduler and delivers on the main thread, so the view changes in onNext happen on
     * the UI thread.
     */
    private void requestUnlock(ContactAttachment contact) {
        if (context instanceof NimP2PMessageActivity && isReceivedMessage()) {
            HashMap<String, String> map = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            // The stored login ids are sent only when they are non-empty; an empty id is left out
            // of the map rather than sent blank.
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            // The target is the account that sent the attachment, and the contact type tells the
            // server which kind of contact to reveal.
            map.put("toAccountId", contact.getFromAccountId());
            map.put("contactType", contact.getContactType());
            RequestBody body = ApiClient.toRequestBody(map);
            ApiClient.getService().unlockContact(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<UnLockContactBean>>() {
                    @Override
                    public void onNext(ResultResponse<UnLockContactBean> response) {
                        // Code 100 means the unlock succeeded. The attachment gets show state 1
                        // and the number from the server, and updateIMMessage stores it, so a
                        // later bind sees a show state other than 0 and renders the contact
                        // revealed.
                        if (response.code == 100) {
                            unlocked = true;
                            IMMessage imMessage = message;
                            MsgAttachment attachment = imMessage.getAttachment();
                            if (attachment instanceof ContactAttachment) {
                                ContactAttachment contactAttachment = (ContactAttachment) attachment;
                                ((ContactAttachment) attachment).setShowStates(1);
                                contactAttachment.setNumber(((UnLockContactBean) response.data).getNumber());
                                imMessage.setAttachment(contactAttachment);
                                NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
                            }
                            // Passing the server bean makes updateContactView show the number it
                            // returned rather than the one stored in the attachment.
                            updateContactView(contact, unlocked, response.data);
                        } else if (response.code == 103) {
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtils2.show(response.msg);
                            }
                            if (response.data != null) {
                                String type = response.data.getType();
                                String from = response.data.getFrom();
                                new BuyVipPopupWindow((Activity) context, type, from);
                            } else {
                                new BuyVipPopupWindow((Activity) context, "", "");
                            }
                        } else {
                            // Any other response code goes to ExceptionUtils.serviceException with
                            // the server message.
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport or parsing failures reach here instead of onNext and go to
                        // ExceptionUtils.handleException.
                        ExceptionUtils.handleException(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        }
    }


    /**
     * A received contact stays hidden only while its show state is 0 and the adapter does not
     * report contacts as unlocked; either condition alone reveals it. Received messages are only
     * rendered when the adapter is a NimMsgAdapter. Sent messages always show the type and number
     * with the cover hidden. A non-contact attachment returns without touching views or listeners.
     */
    @Override
    public void bindContentView() {
        IMMessage imMessage = message;
        MsgAttachment attachment = imMessage.getAttachment();
        if (attachment instanceof ContactAttachment) {
            ContactAttachment contact = (ContactAttachment) attachment;
            if (isReceivedMessage()) {
                if (adapter instanceof NimMsgAdapter) {
                    NimMsgAdapter nimMessageAdapter = (NimMsgAdapter) adapter;
                    // Example: show state 0 with isContactUnlocked false renders locked, while
                    // show state 1, or isContactUnlocked true, renders revealed.
                    if (contact.getShowStates() == 0 && !nimMessageAdapter.isContactUnlocked()) {
                        updateContactView(contact, false, null);
                    } else {
                        updateContactView(contact, true, null);
                    }
                }
            } else {
                coverText.setVisibility(View.GONE);
                if ("PHONE".equals(contact.getContactType())) {
                    iconView.setImageResource(R.mipmap.icon_contact_phone);
                    titleText.setText("Phone");

                } else if ("INSTAGRAM".equals(contact.getContactType())) {
                    iconView.setImageResource(R.mipmap.icon_contact_instagram);
                    titleText.setText("Instagram");
                } else if ("SNAPCHAT".equals(contact.getContactType())) {
                    iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                    titleText.setText("Snapchat");
                } else if ("FACEBOOK".equals(contact.getContactType())) {
                    iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                    titleText.setText("Facebook");
                } else if ("WHATSAPP".equals(contact.getContactType())) {
                    iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                    titleText.setText("Whatsapp");
                } else {
                    iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                    titleText.setText(contact.getContactType());
                }

                if ("PHONE".equals(contact.getContactType())) {
                    // PHONE numbers get a fixed "+1 " prefix, so a stored "123" shows as "+1 123";
                    // other types show the handle as stored.
                    numberText.setText("+1 " + contact.getNumber());
                } else {
                    numberText.setText(contact.getNumber());
                }
                titleText.setVisibility(View.VISIBLE);
                numberText.setVisibility(View.VISIBLE);

            }
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimMsgAdapter adapter = (NimMsgAdapter) ContactMsgViewHolder.this.adapter;
                    // The tap applies the same lock test as binding, so a contact unlocked since
                    // the last bind goes straight to its actions without another server call.
                    if (contact.getShowStates() == 0 && !adapter.isContactUnlocked()) {
                        requestUnlock(contact);
                    } else {
                        setupContactActions(contact);
                    }
                }
            });
            // A long press is passed to the adapter's event listener with contentContainer as the
            // anchor. It is consumed only when a listener exists; returning false leaves the press
            // unhandled.
            contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getMsgAdapter().getEventListener() != null) {
                        getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, v, message);
                        return true;
                    }
                    return false;
                }
            });
            return;

        }


    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_item_contact;
    }

    @Override
    public void inflateContentView() {
        iconView = findViewById(R.id.iv_nim_contact);
        coverText = findViewById(R.id.tv_nim_contact_cover);
        titleText = findViewById(R.id.tv_nim_contact_title);
        numberText = findViewById(R.id.tv_nim_contact_num);
        contentLayout = findViewById(R.id.ctl_nim_contact_text_bg);
    }

    /**
     * The contact bubble uses these fixed backgrounds for the left and right sides of the chat.
     */
    @Override
    public int leftBackground() {
        return R.drawable.bg_wechat_left;
    }

    @Override
    public int rightBackground() {
        return R.drawable.bg_wechat_right;
    }

    /**
     * Applies a reveal state to the views and records it in unlocked. When revealed, the cover is
     * hidden and the title and number are shown, with the number taken from udData when given and
     * from the attachment otherwise. When locked, the title and number are hidden and the cover
     * shows the attachment's hide text, so only the icon hints at the type.
     */
    public void updateContactView(ContactAttachment data, boolean show, UnLockContactBean udData) {
        unlocked = show;
        if (unlocked) {
            coverText.setVisibility(View.GONE);
            // Every branch below replaces this attachment title with a type label, such as "Phone"
            // or the raw contact type.
            titleText.setText(data.getTitle());
            titleText.setVisibility(View.VISIBLE);
            numberText.setVisibility(View.VISIBLE);
            if ("PHONE".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_phone);
                titleText.setText("Phone");
                if (udData == null) {
                    // Both number sources get the same "+1 " prefix for PHONE as in the
                    // sent-message layout.
                    numberText.setText("+1 " + data.getNumber());
                } else {
                    numberText.setText("+1 " + udData.getNumber());
                }
            } else if ("INSTAGRAM".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_instagram);
                if (udData != null) {
                    numberText.setText(udData.getNumber());
                } else {
                    numberText.setText(data.getNumber());
                }
                titleText.setText("Instagram");
            } else if ("SNAPCHAT".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                if (udData != null) {
                    numberText.setText(udData.getNumber());
                } else {
                    numberText.setText(data.getNumber());
                }
                titleText.setText("Snapchat");
            } else if ("FACEBOOK".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                if (udData != null) {
                    numberText.setText(udData.getNumber());
                } else {
                    numberText.setText(data.getNumber());
                }
                titleText.setText("Facebook");
            } else if ("WHATSAPP".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                if (udData != null) {
                    numberText.setText(udData.getNumber());
                } else {
                    numberText.setText(data.getNumber());
                }
                titleText.setText("Whatsapp");
            } else {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
                titleText.setText(data.getContactType());
                if (udData == null) {
                    numberText.setText(data.getNumber());
                } else {
                    numberText.setText(udData.getNumber());
                }
            }

        } else {
            coverText.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // default prompt.
            if (TextUtils.isEmpty(data.getHideContext())) {
                coverText.setText("Tap to see her contact info");

            } else {
                coverText.setText(data.getHideContext());
            }
            titleText.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            if ("PHONE".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_phone);
            } else if ("INSTAGRAM".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_instagram);
            } else if ("SNAPCHAT".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            } else if ("FACEBOOK".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            } else if ("WHATSAPP".equals(data.getContactType())) {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            } else {
                iconView.setImageResource(R.mipmap.icon_contact_snapchat);
            }
        }

    }


}
