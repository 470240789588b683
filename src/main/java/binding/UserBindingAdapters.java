package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.youth.banner.Banner;

import java.util.List;

import ui.binding.BindingAdapters;
import ui.binding.BindingAdapters2;

/**
 * The binding adapters of the other-user home page (ActivityUserhomeSeeyaBindingImpl), by the
 * names that page's binding calls; each is the app's binding adapter for that attribute.
 */
public class UserBindingAdapters {

    /** The user's tags in the tag flow (setOtherLab). */
    public static void setTags(CustomTagFlowLayout tagFlowLayout, List<OtherUserBean.TagsBean> tags) {
        BindingAdapters2.bindOtherTags(tagFlowLayout, tags);
    }

    /** The user's pictures in the top banner (setBanner). */
    public static void setAvatars(Banner banner, List<OtherUserBean.AvatarDto> avatars) {
        BindingAdapters2.bindBanner(banner, avatars);
    }

    /** The report / pull-black button acts on this account (report). */
    public static void bindAccountId(ImageView imageView, String accountId) {
        BindingAdapters2.bindReport(imageView, accountId);
    }

    /** The page's scroll behaviour for this user (setScrollChange). */
    public static void bindUser(NestedScrollView scrollView, OtherUserBean user) {
        BindingAdapters2.bindScrollChange(scrollView, user);
    }

    /** The like button's heart (setLike). */
    public static void setLiked(ImageView imageView, boolean liked) {
        BindingAdapters2.bindLike(imageView, liked);
    }

    /** The bottom bar's heart (setBottomLike). */
    public static void setLikedIcon(ImageView imageView, boolean liked) {
        BindingAdapters2.bindBottomLike(imageView, liked);
    }

    /** The "message sent" mark shows once a message has been sent to this user. */
    public static void setSent(View view, boolean sent) {
        view.setVisibility(sent ? View.VISIBLE : View.GONE);
    }

    /** The location text (setText). */
    public static void bindText(TextView textView, String text) {
        BindingAdapters.bindText(textView, text);
    }
}
