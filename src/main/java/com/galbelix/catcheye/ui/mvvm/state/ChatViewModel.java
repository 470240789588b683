/*
 * Holds the chat page's UI state as LiveData and observable lists for data binding, with no logic
 * of its own apart from field setup. The tipsy moment, like and interests lists are chained into
 * one merged list in that order, and a class-keyed item binding picks a layout and binding
 * variable per element type. For example, with 2 tipsy moments and 3 likes, the first interest
 * sits at merged index 5. The interests list is also wrapped alone with the skin 1 new-year
 * layout. All LiveData fields start null, because nothing here sets an initial value.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.ChatHelper;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.ui.chats.fragment.RecentChatsFragment;
import com.galbelix.catcheye.ui.mvvm.page.ChatFragmentMvvm;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class ChatViewModel extends ViewModel {
    // 状态
    public MutableLiveData<String> titleText = new MutableLiveData<>();
    public MutableLiveData<String> subtitleText = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<Boolean> isEmpty = new MutableLiveData<>();
    public MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();

    /**
     * Raw page response. The section lists and flags are separate fields and are not derived from
     * this value by anything in this class.
     */
    public MutableLiveData<ChatPageBean> chatPage = new MutableLiveData<>();

    public MutableLiveData<ChatFragmentMvvm> chatPageFragment = new MutableLiveData<>();

    public MutableLiveData<RecentChatsFragment> recentChatsFragment = new MutableLiveData<>();

    // Interests section items
    public ObservableList<ChatPageBean.InterestsBean> interestItems = new ObservableArrayList<>();
    // Like section items
    public ObservableList<ChatPageBean.LikeBean> likeItems = new ObservableArrayList<>();
    // Tipsy moment section items
    public ObservableList<ChatPageBean.TipsyMomentBean> tipsyMomentItems = new ObservableArrayList<>();

    /**
     * Section visibility flags start null, and data binding unboxes a null Boolean as false.
     */
    public MutableLiveData<Boolean> isInterestVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLikeVisible = new MutableLiveData<>();


    /** The "turn notifications on" tip is showing. */
    public MutableLiveData<Boolean> showNotificationTip = new MutableLiveData<>();

    /** The notice block of the default skin, and of skins 1 and 2. */
    public MutableLiveData<Boolean> showNoticeBlock = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSkinNoticeBlock = new MutableLiveData<>();

    public MutableLiveData<Boolean> showTopBar = new MutableLiveData<>();

    /** The one-time tips of skin 3. */
    public MutableLiveData<Boolean> showSkin3Tips = new MutableLiveData<>();

    /** The page's skin ("skin1", "skin2" or "") and its colors ("#RRGGBB" / "#AARRGGBB"). */
    public MutableLiveData<String> activitySkin = new MutableLiveData<>();
    public MutableLiveData<String> accentColor = new MutableLiveData<>();
    public MutableLiveData<String> gradientStartColor = new MutableLiveData<>();
    public MutableLiveData<String> gradientEndColor = new MutableLiveData<>();

    /**
     * Error and hint strings stay null until set, so a bound text view shows nothing at first.
     */
    public MutableLiveData<String> errorText = new MutableLiveData<>();

    public MutableLiveData<String> hintText = new MutableLiveData<>();

    // 合并 Tipsy moment、Like 和 Interests 三组 items
    public MergeObservableList<Object> mergedItems = new MergeObservableList<>().insertList(tipsyMomentItems)
            .insertList(likeItems)
            .insertList(interestItems);

    // 合并的 ItemBinding
    public ItemBinding<Object> mergedItemBinding = ItemBinding.of(new OnItemBindClass<>()
            .map(ChatPageBean.TipsyMomentBean.class, 20, R.layout.item_tipsy_moment)
            .map(ChatPageBean.LikeBean.class, 12, R.layout.item_header)
            .map(ChatPageBean.InterestsBean.class, 9, R.layout.item_chat_interest));

    // 合并 Interests items
    public MergeObservableList<Object> interestMergedItems = new MergeObservableList<>().insertList(interestItems);

    // 合并的 ItemBinding_INTERESTS
    public ItemBinding<Object> interestItemBinding = ItemBinding.of(new OnItemBindClass<>()
            .map(ChatPageBean.InterestsBean.class, 9, R.layout.item_chat_skin_1_new_year_dating));
    /**
     * Created with the model and final, so it lives as long as this ViewModel and is shared by
     * every observer of the same instance.
     */
    public final ChatHelper chatRequest = new ChatHelper();

}
