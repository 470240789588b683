/*
 * Renders a contact-card chat message: a card image, an optional photo-count badge and a vertical
 * list of contact entries, all taken from a MyCardAttachment. bindContentView wires each bind. It
 * builds a fresh MyCardAdapter, lets loadCardImage choose a blurred or sharp image, and installs
 * click handlers. A received card is locked while its show state is 0 and the NimMsgAdapter
 * reports cards not unlocked. While locked, taps on the image or a row call fetchMyCard, which
 * marks the attachment unlocked, saves it through the message service and refreshes the list and
 * image. Once unlocked, image taps preview the sender's private photos and row taps open the
 * dialer, an SMS composer or a profile link.
 */
package app.chat.viewholder;

import util.PrefsManager;
import util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import jp.wasabeef.glide.transformations.BlurTransformation;

import text.TextBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.bumptech.glide.RequestBuilder;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ContactInfosBean;
import com.galbelix.catcheye.model.MyCardBean;
import com.galbelix.catcheye.model.PrivatePhotoListBean;
import com.galbelix.catcheye.nimkit.adapter.MyCardAdapter;
import com.galbelix.catcheye.nimkit.adapter.NimMsgAdapter;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.widget.popup.AddContactPop;
import com.galbelix.catcheye.widget.popup.AddPhoneNumberPop;
import com.galbelix.catcheye.widget.popup.BottomSelectPop;
import com.galbelix.catcheye.widget.popup.PermissionSetPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import params.CommonParams;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import toast.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoader;

import observer.ResultObserver;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialog;
import util.PermissionUtils;

public class MyCardViewHolder extends MsgViewHolderBase {
    private ShapeableImageView cardImage;
    private RecyclerView contactList;
    /**
     * Created anew in every bindContentView and dereferenced by loadCardImage, so loadCardImage
     * must not run before the first bind.
     */
    public MyCardAdapter contactAdapter;
    private TextView photoNumView;
    /**
     * Holds the flag last passed to loadCardImage. fetchMyCard also sets it to true when the reply
     * arrives while this holder still shows the same message.
     */
    private boolean unlocked;
    private LinearLayout rootLayout;

    public MyCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_item_my_card;
    }

    @Override
    public void inflateContentView() {
        cardImage = (ShapeableImageView) findViewById(R.id.iv_nim_my_card);
        photoNumView = (TextView) findViewById(R.id.tv_nim_my_card_num);
        contactList = (RecyclerView) findViewById(R.id.rv_nim_my_card);
        rootLayout = (LinearLayout) findViewById(R.id.ctl_nim_my_card_root);
    }

    @Override
    public void onItemClick() {

    }

    @Override
    public int leftBackground() {
        return R.drawable.bg_mycard_left;
    }

    @Override
    public int rightBackground() {
        return R.drawable.bg_mycard_left;
    }

    /**
     * Dispatches on the contact type string, matched exactly and case-sensitively. The number
     * field holds a phone number for PHONE and a user handle for the link-based types. A type
     * matched by no branch leads to no action.
     */
    private void openContact(ContactInfosBean bean) {
        if ("PHONE".equals(bean.getContactType())) {
            // PHONE offers two choices in a bottom sheet: the top one opens the dialer and the
            // bottom one an SMS composer, both addressed to the stored number.
            BottomSelectPop bottomSelectPop = new BottomSelectPop(context);
            bottomSelectPop.setTexts("Call Phone", "Send Message");
            bottomSelectPop.showPopupWindow();
            bottomSelectPop.setListener(new BottomSelectPop.OnItemSelectListener() {
                @Override
                public void onTopClick() {
                    new RxPermissions((FragmentActivity) context);
                    PermissionUtils.request(context, Manifest.permission.CALL_PHONE);

                    try {
                        // ACTION_DIAL only fills in the dialer, so the user still places the call.
                        // Any exception from startActivity is caught and ignored, so the tap then
                        // has no visible effect.
                        Uri uri = Uri.parse("tel:" + bean.getNumber());
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(it);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onBottomClick() {
                    new RxPermissions((FragmentActivity) context);

                    try {
                        // An smsto: URI with ACTION_SENDTO targets messaging apps. Failures are
                        // ignored the same way as for the dialer.
                        Uri uri = Uri.parse("smsto:" + bean.getNumber());
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        context.startActivity(it);

                    } catch (Exception ex) {

                    }
                }
            });
        } else if ("INSTAGRAM".equals(bean.getContactType())) {
            Uri uri = Uri.parse(
                    TextBuilder.of("http://instagram.com/u/")
                            .append(bean.getNumber())
                            .toString());
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
            likeIng.setPackage("com.instagram.android");
            try {
                context.startActivity(likeIng);
            } catch (ActivityNotFoundException ex) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(TextBuilder.of("http://instagram.com/")
                                .append(bean.getNumber())
                                .toString())
                ));
            }
        } else if ("SNAPCHAT".equals(bean.getContactType())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(TextBuilder.of("https://snapchat.com/add/").append(bean.getNumber()).toString()));
            context.startActivity(intent);
        } else if ("FACEBOOK".equals(bean.getContactType())) {
            try {
                context.getPackageManager()
                        .getPackageInfo("com.facebook.katana", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The web profile URL is opened whether or not the package lookup above succeeds. When
            // the app is absent, the NameNotFoundException is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(TextBuilder.of("https://www.facebook.com/").append(bean.getNumber()).toString())
            ));
        } else if ("WHATSAPP".equals(bean.getContactType())) {

        }
    }

    /**
     * Sets the unlocked flag on both this holder and the contact adapter before loading, so list
     * rendering and image state stay in step. The image is loaded with full disk caching and
     * center crop. With a null context only the flags change and no image request is made.
     */
    public void loadCardImage(MyCardAttachment attachment, boolean unlocked) {
        this.unlocked = unlocked;
        contactAdapter.setUnlocked(unlocked);
        if (context != null) {
            RequestBuilder<Drawable> glideRequest =
                    ImageLoader.with(context)
                            .load(attachment.getImg())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop();
            // the card image stays blurred until the contacts are unlocked
            if (!unlocked) glideRequest = glideRequest.transform(new BlurTransformation(20));
            glideRequest.into(cardImage);
        }
    }

    /**
     * Acts only when the message adapter is a NimMsgAdapter, because the global unlock flag lives
     * there. A locked card fetches the unlock only for received messages, so tapping your own
     * locked card does nothing. Every other case requests the sender's private photo list and
     * previews it.
     */
    private void onCardClick(MyCardAttachment attachment, View view) {
        if (adapter instanceof NimMsgAdapter) {
            NimMsgAdapter imAdapter = (NimMsgAdapter) adapter;
            if (attachment.getShowStates() == 0 && !imAdapter.isCardsUnlocked()) {
                if (isReceivedMessage()) {
                    fetchMyCard(attachment);
                }
            } else {
                // Starts from the common request parameters and adds the stored login account and
                // session ids only when they are non-empty. toAccountId is the card's sender,
                // whose photos are requested.
                HashMap<String, String> map = CommonParams.getParams(context);

                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

                if (!StringUtils.isEmpty(accountId)) map.put("accountId", accountId);
                if (!StringUtils.isEmpty(sessionId)) map.put("sessionId", sessionId);
                map.put("toAccountId", attachment.getFromAccountId());

                RequestBody body = ApiClient.toRequestBody(map);

                ApiClient.getService().getPrivatePhotoList(body).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<PrivatePhotoListBean>>() {
                    @Override
                    public void onNext(ResultResponse<PrivatePhotoListBean> response) {
                        LoadingDialog.dismiss();
                        // Code 100 is treated as success, as in fetchMyCard.
                        if (response.code == 100) {
                            ArrayList<String> photos = (ArrayList<String>) response.data.getImages();
                            // A null or empty photo list opens nothing. Otherwise the preview
                            // screen starts at the first photo.
                            if (photos == null || photos.size() == 0) return;
                            BGAPhotoPreviewActivity.Builder previewBuilder =
                                    new BGAPhotoPreviewActivity.Builder(context);
                            previewBuilder.putPreviewPhotos(photos)
                                    .putTitle("Private Photo", "#675EF4")
                                    .putCurrentPosition(0);
                            context.startActivity(previewBuilder.build());
                        } else {
                            LoadingDialog.dismiss();
                            // Any other code is passed with the server message to the shared
                            // service-error handler.
                            ExceptionUtils.serviceException(response.code, response.msg, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * Shows a popup with the given tip. It uses the context passed in rather than the holder's
     * own.
     */
    private void showSetPermissionPopup(CharSequence tip, Context context) {
        PermissionSetPopup permissionSetPopup = new PermissionSetPopup(context);
        permissionSetPopup.setTip(tip);
        permissionSetPopup.showPopupWindow();
    }

    /**
     * Runs on every bind of a recycled holder, so it resets all per-message state: a new adapter,
     * its data, the listeners, the badge and the backgrounds. If the attachment is not a card,
     * only contactAdapter is replaced and the views keep their previous content.
     */
    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        // A new adapter per bind keeps listeners and the unlock flag of a previously shown message
        // out of this one. It is attached to the RecyclerView only when the attachment is a card.
        contactAdapter = new MyCardAdapter(null);
        if (attachment instanceof MyCardAttachment) {
            MyCardAttachment a = (MyCardAttachment) attachment;
            final MyCardAttachment attachment0 = a;
            List<ContactInfosBean> contactInfosBeans = a.getContactInfos();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            contactList.setLayoutManager(layoutManager);
            contactList.setAdapter(contactAdapter);
            contactAdapter.setNewData(contactInfosBeans);
            contactAdapter.setCardInfo(attachment0, isReceivedMessage());
            contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // On a received card, a row with no number fetches the card while it is locked
                    // and otherwise does nothing. A filled row fetches while locked and opens the
                    // contact once unlocked. On a sent card, an empty row prompts the owner to add
                    // that contact, with a phone-specific pop for PHONE and a typed pop for other
                    // types. A filled row opens the contact directly.
                    List<ContactInfosBean> data = contactAdapter.getData();
                    ContactInfosBean contactInfosBean = data.get(position);
                    NimMsgAdapter imAdapter = (NimMsgAdapter) MyCardViewHolder.this.adapter;
                    if (isReceivedMessage()) {
                        if (TextUtils.isEmpty(contactInfosBean.getNumber())) {
                            if (attachment0.getShowStates() == 0 && !imAdapter.isCardsUnlocked())
                                fetchMyCard(attachment0);
                        } else {
                            if (attachment0.getShowStates() == 0 && !imAdapter.isCardsUnlocked()) {
                                fetchMyCard(attachment0);
                            } else {
                                openContact(contactInfosBean);
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(contactInfosBean.getNumber())) {
                            if ("PHONE".equals(data.get(position).getContactType())) {
                                AddPhoneNumberPop addPhoneNumberPop = new AddPhoneNumberPop(context, null);
                                addPhoneNumberPop.showPopupWindow();
                            } else {
                                new AddContactPop(context, null, data.get(position).getContactType()).showPopupWindow();
                            }
                        } else {
                            openContact(contactInfosBean);
                        }
                    }
                }
            });

            contactAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Long presses on list rows go to the message list's event listener with the
                    // content container, so rows act like the bubble itself. Returning false lets
                    // the press fall through when no listener is set.
                    if (getMsgAdapter().getEventListener() != null) {
                        // 触发消息体长按事件
                        getMsgAdapter().getEventListener().onViewHolderLongClick(
                                contentContainer, view, MyCardViewHolder.this.message);
                        return true;
                    }
                    return false;
                }
            });

            // The badge shows only for more than one photo, e.g. 3 displays "3", while 0 or 1
            // hides it.
            if (a.getPhotoNum() > 1) {
                photoNumView.setText("" + a.getPhotoNum());
                photoNumView.setVisibility(View.VISIBLE);
            } else {
                photoNumView.setVisibility(View.GONE);
            }

            // Received and sent cards use mirrored badge backgrounds. A received card is sharp
            // only if its show state is non-zero or the adapter reports cards unlocked. With any
            // other adapter type, no image is loaded for a received card. A sent card is always
            // loaded sharp.
            if (isReceivedMessage()) {
                photoNumView.setBackground(context.getDrawable(R.drawable.bg_wechat_right));
                rootLayout.setBackground(context.getDrawable(R.drawable.bg_mycard_left));
                if (adapter instanceof NimMsgAdapter) {
                    NimMsgAdapter imAdapter = (NimMsgAdapter) this.adapter;
                    if (a.getShowStates() == 0 && !imAdapter.isCardsUnlocked())
                        loadCardImage(attachment0, false);
                    else
                        loadCardImage(attachment0, true);
                }
            } else {
                loadCardImage(attachment0, true);
                photoNumView.setBackground(context.getDrawable(R.drawable.bg_wechat_left));
                rootLayout.setBackground(context.getDrawable(R.drawable.bg_mycard_left));
            }

            // An image tap goes through onCardClick, which applies the same lock test as the list
            // rows.
            cardImage.setOnClickListener(v -> onCardClick(attachment0, v));
            // Uses the same long-press forwarding as the list rows, passing the holder's current
            // message.
            cardImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getMsgAdapter().getEventListener() != null) {
                        // 触发消息体长按事件
                        getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, v, message);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Asks the server to unlock the sender's card. Unlike onCardClick, it sends only the account,
     * session and target ids, without the common parameters.
     */
    private void fetchMyCard(MyCardAttachment attachment) {
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) map.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId)) map.put("sessionId", sessionId);
        map.put("toAccountId", attachment.getFromAccountId());

        RequestBody body = ApiClient.toRequestBody(map);
        // Captures the message being unlocked, because the holder may be rebound to another
        // message before the async reply arrives on the main thread.
        final IMMessage requestMessage = message;

        ApiClient.getService().getMyCard(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<MyCardBean>>() {
            @Override
            public void onNext(ResultResponse<MyCardBean> response) {
                if (response.code == 100) {
                    // Show state 1 marks the card unlocked inside the attachment. Writing the
                    // attachment back and calling updateIMMessage stores that on the message, so
                    // later binds render the card unlocked. The returned contacts are also stored
                    // application-wide.
                    attachment.setShowStates(1);
                    requestMessage.setAttachment(attachment);
                    NIMClient.getService(MsgService.class).updateIMMessage(requestMessage);
                    MyApplication.setContactInfos(response.data.getContactInfos());
                    // Views are updated only if the holder still shows the same message. Otherwise
                    // the stored state is picked up on that message's next bind.
                    if (message == requestMessage) {
                        unlocked = true;
                        contactAdapter.setNewData(response.data.getContactInfos());
                        contactAdapter.notifyDataSetChanged();
                        loadCardImage(attachment, unlocked);
                    }
                } else if (response.code == 103) {
                    if (!TextUtils.isEmpty(response.msg))
                        ToastUtils2.show(response.msg);
                    if (response.data != null) {
                        String from = response.data.getType();
                        String cchId = response.data.getFrom();
                        new BuyVipPopupWindow((Activity) context, from, cchId);
                    } else {
                        new BuyVipPopupWindow((Activity) context, "", "");
                    }
                } else {
                    // Any other code is passed to the shared service-error handler.
                    ExceptionUtils.serviceException(response.code, response.msg, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.handleException(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
