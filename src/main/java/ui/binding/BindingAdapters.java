/*
 * Static data-binding adapters that let layout attributes drive view state: visibility from
 * strings or booleans, text colours from a visited flag or colour strings, Glide image loads with
 * optional blur, PAG animations from bundled assets, debounced or routed clicks, and formatted
 * text. Each adapter acts only on the view and value handed to it and keeps no state between
 * calls. String colours go through Color.parseColor, which throws on a value it cannot parse; the
 * empty checks guard only against null or empty strings.
 */
package ui.binding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;

import click.DebounceClick;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.bumptech.glide.RequestBuilder;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.RoundAngleImageViewCorner;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import imageloader.ImageLoader;

import org.libpag.PAGFile;
import org.libpag.PAGFont;
import org.libpag.PAGText;
import org.libpag.PAGView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class BindingAdapters {
    @BindingAdapter(value = {"setVipVisiable"})
    public static void bindVipVisible(ImageView imageView, String vip) {
        // Exact, case-sensitive match; null or any other label hides the badge with GONE, so it
        // takes no layout space.
        if ("Exclusive Badge".equals(vip)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter(value = {"textHintColor"})
    public static void bindTextHintColor(TextView textView, boolean visited) {
        textView.setTextColor(Color.parseColor(visited ? "#333333" : "#999999"));
    }

    @BindingAdapter(value = {"textVisiable"})
    public static void bindTextVisible(TextView textView, String text) {
        // TextUtils.isEmpty treats null and the empty string alike, so both hide the view.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter(value = {"textVisitedColor"})
    public static void bindTextVisitedColor(TextView textView, boolean visited) {
        // The visited adapters map one boolean to a fixed pair of colours; here true selects the
        // accent #F76432 that the setColorText span also uses.
        textView.setTextColor(Color.parseColor(visited ? "#F76432" : "#333333"));
    }

    @BindingAdapter(value = {"textVisitedHintColor"})
    public static void bindTextVisitedHintColor(TextView textView, boolean visited) {
        // The eight-digit form is ARGB: B0 is an alpha byte placed before the same F76432 used by
        // textVisitedColor, giving a partly transparent version of it.
        textView.setTextColor(Color.parseColor(visited ? "#B0F76432" : "#999999"));
    }

    @BindingAdapter(value = {"textVisitedSaveColor"})
    public static void bindTextVisitedSaveColor(TextView textView, boolean visited) {
        textView.setTextColor(Color.parseColor(visited ? "#F76432" : "#999999"));
    }

    @BindingAdapter(value = {"visible"})
    public static void bindVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"visitedSelectBg"})
    public static void bindVisitedSelectBg(ConstraintLayout constraintLayout, boolean visited) {
        constraintLayout.setBackgroundResource(visited ? R.drawable.bg_theme_corner10_strock_dd : R.drawable.bg_white_corner10_strock_dd);
    }

    /**
     * These three adapters share attribute names, and data binding chooses between them by the
     * target view's type. With requireAll false, an omitted isVisiable arrives as false, so the
     * cover is blurred by default.
     */
    @BindingAdapter(value = {"coverImageUrl", "isVisiable"}, requireAll = false)
    public static void loadCircleCover(CircleImageView imageView, String url, boolean isIncognito) {
        RequestBuilder<Drawable> glideRequest = ImageLoader.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        // Blur the cover unless it is visible
        if (!isIncognito) {
            glideRequest = glideRequest.transform(new BlurTransformation(20));
        }
        glideRequest.into(imageView);
    }


    @BindingAdapter(value = {"coverImageUrl", "isVisiable"}, requireAll = false)
    public static void loadCoverImage(ImageView imageView, String url, boolean isIncognito) {
        RequestBuilder<Drawable> glideRequest = ImageLoader.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        // As in loadCircleCover, only a true flag skips the BlurTransformation with radius 20.
        if (!isIncognito) {
            glideRequest = glideRequest.transform(new BlurTransformation(20));
        }
        glideRequest.into(imageView);
    }

    @BindingAdapter(value = {"coverImageUrl", "isVisiable"}, requireAll = false)
    public static void loadCornerCover(RoundAngleImageViewCorner imageViewCorner, String url, boolean isIncognito) {
        RequestBuilder<Drawable> glideRequest = ImageLoader.with(imageViewCorner.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        if (!isIncognito) {
            glideRequest = glideRequest.transform(new BlurTransformation(20));
        }
        glideRequest.into(imageViewCorner);
    }

    /**
     * Either attribute may be omitted; a missing placeHolder arrives as null, and this request has
     * neither the blur nor the dontAnimate used by the cover adapters.
     */
    @BindingAdapter(value = {"imageUrl", "placeHolder"}, requireAll = false)
    public static void loadImage(ImageView imageView, String imageUrl, Drawable placeHolder) {
        ImageLoader.with(imageView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolder)
                .into(imageView);
    }

    @BindingAdapter("onClickWithDebouncing")
    public static void bindDebouncedClick(View view, final View.OnClickListener onClickListener) {
        DebounceClick.apply(view, onClickListener);
    }

    @BindingAdapter(value = {"gotoUrl"})
    public static void bindGotoUrl(View view, final String url) {
        // Replaces any earlier click listener on the view; url is captured when the binding runs,
        // so a new value means a new listener on the next binding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeRouter.interceptUrl(view.getContext(), url, false);
            }
        });
    }

    @BindingAdapter(value = {"pAGValueTips"})
    public static void bindPagValueTips(PAGView pagView, String fileNamePath) {
        // The asset path is fixed, so fileNamePath is never read; a binding value only triggers
        // the load.
        PAGFile pagFile = PAGFile.Load(pagView.getContext().getAssets(), "pag/skin3_tipsy_moment_top_tips_icon.pag");
        String ttfPath = "fonts/roboto_medium.ttf";
        // Text layer 0 keeps its content but takes the family and style of the registered font;
        // replaceText writes the edited text data back before the composition is set on the view.
        PAGFont textFont = PAGFont.RegisterFont(pagView.getContext().getAssets(), ttfPath);
        PAGText pagText = pagFile.getTextData(0);
        pagText.fontFamily = textFont.fontFamily;
        pagText.fontStyle = textFont.fontStyle;
        pagFile.replaceText(0, pagText);
        pagView.setComposition(pagFile);
        // A repeat count of 1 is used here, while pAGValue below uses -1.
        pagView.setRepeatCount(1);
        pagView.play();
    }


    @BindingAdapter(value = {"selected"}, requireAll = false)
    public static void bindSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter(value = {"setBackgroundColor"})
    public static void bindBackgroundColor(View view, String color) {
        // Null or empty leaves the current background untouched; a non-empty string that is not a
        // valid colour makes parseColor throw.
        if (!TextUtils.isEmpty(color)) {
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    @BindingAdapter(value = {"setBordColor"})
    public static void bindStrokeColor(QMUIRoundButton qmuiRoundButton, String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            // An empty value falls back to white instead of being skipped, so a stroke colour is
            // still set.
            colorStr = "#FFFFFF";
        }
        qmuiRoundButton.setStrokeColors(ColorStateList.valueOf(Color.parseColor(colorStr)));
    }

    @BindingAdapter(value = {"setCardViewBackgroundColor"})
    public static void bindCardBackgroundColor(CardView cardView, String color) {
        if (!TextUtils.isEmpty(color)) {
            cardView.setCardBackgroundColor(Color.parseColor(color));
        }
    }

    @BindingAdapter(value = {"setChecked"})
    public static void bindChecked(CheckBox checkBox, boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * 设置字体特定颜色
     */
    @BindingAdapter(value = {"setColorText"})
    public static void bindColorText(TextView textView, String text) {
        // The text goes through applyMarkupStyles with a single ForegroundColorSpan in the accent
        // orange.
        textView.setText(MyApplication.applyMarkupStyles(
                text,
                new ForegroundColorSpan(Color.parseColor("#F76432"))
        ));
    }

    @BindingAdapter(value = {"setEditText"})
    public static void bindEditText(EditText editText, String text) {
        editText.setText(text);
    }

    @BindingAdapter(value = {"setEnable"})
    public static void bindEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
    }

    @BindingAdapter(value = {"setImageMipmap"})
    public static void bindImageMipmap(ImageView imageView, String skin) {
        // Null, empty or any skin other than skin1 or skin2 returns without setting an image and
        // leaves whatever the view already shows.
        if (TextUtils.isEmpty(skin)) return;
        switch (skin) {
            case "skin1":
                imageView.setImageResource(R.mipmap.shin1_msg_top_title_icon);
                break;
            case "skin2":
                imageView.setImageResource(R.mipmap.shin2_msg_top_title_icon);
                break;
            default:
                break;
        }
    }

    @BindingAdapter(value = {"imageSrc"})
    public static void bindImageSrc(ImageView imageView, boolean resId) {
        imageView.setImageResource(resId ? R.mipmap.icon_real_verify_small : R.mipmap.icon_real_verify_small_fail);
    }

    @BindingAdapter(value = {"pAGValue"})
    public static void bindPagValue(PAGView pagView, String fileNamePath) {
        // As in pAGValueTips, the asset is fixed and fileNamePath is not used; this one has no
        // font or text replacement.
        PAGFile pagFile = PAGFile.Load(pagView.getContext().getAssets(), "pag/skin3_tipsy_moment_top_cheers.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(-1);
        pagView.play();
    }

    @BindingAdapter(value = {"setReal"})
    public static void bindReal(ImageView imageView, String status) {
        // Only the exact status PASS shows the icon; null or any other status hides it.
        imageView.setVisibility("PASS".equals(status) ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"setSaveText"})
    public static void bindSaveText(TextView textView, String save) {
        // Example: 20% becomes Save 20%, while null or empty clears the text instead of showing
        // the prefix alone.
        textView.setText(TextUtils.isEmpty(save) ? "" : "Save " + save);
    }

    @BindingAdapter(value = {"setText"})
    public static void bindText(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Context.getColor(int) exists only from API 23, hence the RequiresApi annotation; resId must
     * name a colour resource.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @BindingAdapter(value = {"textColor"})
    public static void bindTextColorRes(TextView textView, int resId) {
        textView.setTextColor(textView.getContext().getColor(resId));
    }

    @BindingAdapter(value = {"setTextColor"})
    public static void bindTextColor(QMUIRoundButton qmuiRoundButton, String color) {
        if (!TextUtils.isEmpty(color)) {
            qmuiRoundButton.setTextColor(Color.parseColor(color));
        }
    }

    @BindingAdapter(value = {"textTitleColor"})
    public static void bindTextTitleColor(TextView textView, String color) {
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    @BindingAdapter(value = {"setTime"})
    public static void bindTime(TextView textView, long time) {
        textView.setText(TimeUtil.getChatTimeShowString(time, true));
    }

    @BindingAdapter(value = {"setTotalText"})
    public static void bindTotalText(TextView textView, String total) {
        // There is no empty check here, so string concatenation turns a null total into Total
        // null.
        textView.setText("Total " + total);
    }

}
