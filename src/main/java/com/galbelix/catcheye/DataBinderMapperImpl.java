/*
 * Maps Android layout resource ids and root view tags to data binding classes for twenty-three
 * bound layouts, and gives names for binding variable ids. A static table turns each R.layout id
 * into a private number from 1 to 23. getDataBinder looks up that number, checks that the root
 * view's tag is the expected "layout/<name>_0" string, and constructs the matching binding.
 * getLayoutId goes the other way, from tag string to R.layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. The lookup table, the switch and the tag map
 * must be changed together whenever a layout is added or removed.
 */
package com.galbelix.catcheye;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbelix.catcheye.databinding.ActivityLikeYouBindingImpl;
import com.galbelix.catcheye.databinding.ActivityUserhomeSeeyaBindingImpl;
import com.galbelix.catcheye.databinding.ActivityVipCenterBindingImpl;
import com.galbelix.catcheye.databinding.FragmentChatsMvvmBindingImpl;
import com.galbelix.catcheye.databinding.FragmentMainMvvmBindingImpl;
import com.galbelix.catcheye.databinding.FragmentMine3BindingImpl;
import com.galbelix.catcheye.databinding.FragmentMineBindingImpl;
import com.galbelix.catcheye.databinding.ItemChatInterestBindingImpl;
import com.galbelix.catcheye.databinding.ItemChatSkin1NewYearDatingBindingImpl;
import com.galbelix.catcheye.databinding.ItemHeaderBindingImpl;
import com.galbelix.catcheye.databinding.ItemMineVipBindingImpl;
import com.galbelix.catcheye.databinding.ItemMineVisitiedBindingImpl;
import com.galbelix.catcheye.databinding.ItemOtherDynamicBindingImpl;
import com.galbelix.catcheye.databinding.ItemOtherPhotoBindingImpl;
import com.galbelix.catcheye.databinding.ItemOtherUserTopicBindingImpl;
import com.galbelix.catcheye.databinding.ItemTipsyMomentBindingImpl;
import com.galbelix.catcheye.databinding.ItemVipLabLayoutBindingImpl;
import com.galbelix.catcheye.databinding.ItemVisitedLabLayoutBindingImpl;
import com.galbelix.catcheye.databinding.ItemVisitorDetailBindingImpl;
import com.galbelix.catcheye.databinding.ItemVisitorHeaderBindingImpl;
import com.galbelix.catcheye.databinding.ItemVisitorTopBindingImpl;
import com.galbelix.catcheye.databinding.VipFragmentBindingImpl;
import com.galbelix.catcheye.databinding.VisitedFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once when its class is loaded, so any
 * instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout it does not handle; each value must be unique and have its
   * own case in the switch.
   */
  private static final int LAYOUT_ACTIVITYLIKEYOU = 1;

  private static final int LAYOUT_ACTIVITYUSERHOMESEEYA = 2;

  private static final int LAYOUT_ACTIVITYVIPCENTER = 3;

  private static final int LAYOUT_FRAGMENTCHATSMVVM = 4;

  private static final int LAYOUT_FRAGMENTMAINMVVM = 5;

  private static final int LAYOUT_FRAGMENTMINE = 6;

  private static final int LAYOUT_FRAGMENTMINE3 = 7;

  private static final int LAYOUT_ITEMCHATINTEREST = 8;

  private static final int LAYOUT_ITEMCHATSKIN1NEWYEARDATING = 9;

  private static final int LAYOUT_ITEMHEADER = 10;

  private static final int LAYOUT_ITEMMINEVIP = 11;

  private static final int LAYOUT_ITEMMINEVISITIED = 12;

  private static final int LAYOUT_ITEMOTHERDYNAMIC = 13;

  private static final int LAYOUT_ITEMOTHERPHOTO = 14;

  private static final int LAYOUT_ITEMOTHERUSERTOPIC = 15;

  private static final int LAYOUT_ITEMTIPSYMOMENT = 16;

  private static final int LAYOUT_ITEMVIPLABLAYOUT = 17;

  private static final int LAYOUT_ITEMVISITEDLABLAYOUT = 18;

  private static final int LAYOUT_ITEMVISITORDETAIL = 19;

  private static final int LAYOUT_ITEMVISITORHEADER = 20;

  private static final int LAYOUT_ITEMVISITORTOP = 21;

  private static final int LAYOUT_VIPFRAGMENT = 22;

  private static final int LAYOUT_VISITEDFRAGMENT = 23;

  /**
   * Keyed by R.layout id and valued by the private numbers above; the capacity of 23 equals the
   * number of puts below, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put pairs a resource id with its private number; a layout left out here makes both
    // getDataBinder overloads return null for it, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_like_you, LAYOUT_ACTIVITYLIKEYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userhome_seeya, LAYOUT_ACTIVITYUSERHOMESEEYA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_center, LAYOUT_ACTIVITYVIPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chats_mvvm, LAYOUT_FRAGMENTCHATSMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_mvvm, LAYOUT_FRAGMENTMAINMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine3, LAYOUT_FRAGMENTMINE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_interest, LAYOUT_ITEMCHATINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_skin_1_new_year_dating, LAYOUT_ITEMCHATSKIN1NEWYEARDATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_vip, LAYOUT_ITEMMINEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_visitied, LAYOUT_ITEMMINEVISITIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_other_dynamic, LAYOUT_ITEMOTHERDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_other_photo, LAYOUT_ITEMOTHERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_other_user_topic, LAYOUT_ITEMOTHERUSERTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tipsy_moment, LAYOUT_ITEMTIPSYMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_lab_layout, LAYOUT_ITEMVIPLABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_visited_lab_layout, LAYOUT_ITEMVISITEDLABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_visitor_detail, LAYOUT_ITEMVISITORDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_visitor_header, LAYOUT_ITEMVISITORHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_visitor_top, LAYOUT_ITEMVISITORTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fragment, LAYOUT_VIPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.visited_fragment, LAYOUT_VISITEDFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five library mappers added below, so a layout id this class
    // does not know can still be resolved by one of them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout from the given component and the inflated root
   * view; the component is passed straight to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 and skip straight to the final return null. Example:
    // R.layout.item_header maps to 10, so control reaches the LAYOUT_ITEMHEADER case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in the table, so views from other layouts
      // never trigger the missing-tag error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag means the view was not inflated from a data binding layout, so there is
        // nothing to match a binding against.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the same one registered in InnerLayoutIdLookup;
      // any other tag throws IllegalArgumentException naming the value received, instead of
      // returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIKEYOU: {
          // The literal is on the left of equals, so a tag that is not a String just fails the
          // comparison and falls through to the throw.
          if("layout/activity_like_you_0".equals(tag)) {
            return new ActivityLikeYouBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_like_you is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERHOMESEEYA: {
          if("layout/activity_userhome_seeya_0".equals(tag)) {
            return new ActivityUserhomeSeeyaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_userhome_seeya is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPCENTER: {
          if("layout/activity_vip_center_0".equals(tag)) {
            return new ActivityVipCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATSMVVM: {
          if("layout/fragment_chats_mvvm_0".equals(tag)) {
            return new FragmentChatsMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chats_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMVVM: {
          if("layout/fragment_main_mvvm_0".equals(tag)) {
            return new FragmentMainMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE3: {
          if("layout/fragment_mine3_0".equals(tag)) {
            return new FragmentMine3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATINTEREST: {
          if("layout/item_chat_interest_0".equals(tag)) {
            return new ItemChatInterestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_interest is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSKIN1NEWYEARDATING: {
          if("layout/item_chat_skin_1_new_year_dating_0".equals(tag)) {
            return new ItemChatSkin1NewYearDatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_skin_1_new_year_dating is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADER: {
          if("layout/item_header_0".equals(tag)) {
            return new ItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEVIP: {
          if("layout/item_mine_vip_0".equals(tag)) {
            return new ItemMineVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEVISITIED: {
          if("layout/item_mine_visitied_0".equals(tag)) {
            return new ItemMineVisitiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_visitied is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOTHERDYNAMIC: {
          if("layout/item_other_dynamic_0".equals(tag)) {
            return new ItemOtherDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_other_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOTHERPHOTO: {
          if("layout/item_other_photo_0".equals(tag)) {
            return new ItemOtherPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_other_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOTHERUSERTOPIC: {
          if("layout/item_other_user_topic_0".equals(tag)) {
            return new ItemOtherUserTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_other_user_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIPSYMOMENT: {
          if("layout/item_tipsy_moment_0".equals(tag)) {
            return new ItemTipsyMomentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tipsy_moment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPLABLAYOUT: {
          if("layout/item_vip_lab_layout_0".equals(tag)) {
            return new ItemVipLabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_lab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISITEDLABLAYOUT: {
          if("layout/item_visited_lab_layout_0".equals(tag)) {
            return new ItemVisitedLabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visited_lab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISITORDETAIL: {
          if("layout/item_visitor_detail_0".equals(tag)) {
            return new ItemVisitorDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visitor_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISITORHEADER: {
          if("layout/item_visitor_header_0".equals(tag)) {
            return new ItemVisitorHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visitor_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISITORTOP: {
          if("layout/item_visitor_top_0".equals(tag)) {
            return new ItemVisitorTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visitor_top is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFRAGMENT: {
          if("layout/vip_fragment_0".equals(tag)) {
            return new VipFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VISITEDFRAGMENT: {
          if("layout/visited_fragment_0".equals(tag)) {
            return new VisitedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for visited_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known id
    // either returns a binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload handles layouts whose root expands to several views; a null or empty array
    // returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout id this overload returns null once the
      // first view has a tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root view tag back to its R.layout id, the reverse of the check getDataBinder makes.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_header_0" returns R.layout.item_header; the key must match exactly,
    // including the _0 suffix.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder, so this map is built only when it is first used, since a class's static
   * initializer runs at its first access.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Public and mutable; its keys are the same tag strings that getDataBinder compares against,
     * so the two must stay in step.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_like_you_0", R.layout.activity_like_you);
      sKeys.put("layout/activity_userhome_seeya_0", R.layout.activity_userhome_seeya);
      sKeys.put("layout/activity_vip_center_0", R.layout.activity_vip_center);
      sKeys.put("layout/fragment_chats_mvvm_0", R.layout.fragment_chats_mvvm);
      sKeys.put("layout/fragment_main_mvvm_0", R.layout.fragment_main_mvvm);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_mine3_0", R.layout.fragment_mine3);
      sKeys.put("layout/item_chat_interest_0", R.layout.item_chat_interest);
      sKeys.put("layout/item_chat_skin_1_new_year_dating_0", R.layout.item_chat_skin_1_new_year_dating);
      sKeys.put("layout/item_header_0", R.layout.item_header);
      sKeys.put("layout/item_mine_vip_0", R.layout.item_mine_vip);
      sKeys.put("layout/item_mine_visitied_0", R.layout.item_mine_visitied);
      sKeys.put("layout/item_other_dynamic_0", R.layout.item_other_dynamic);
      sKeys.put("layout/item_other_photo_0", R.layout.item_other_photo);
      sKeys.put("layout/item_other_user_topic_0", R.layout.item_other_user_topic);
      sKeys.put("layout/item_tipsy_moment_0", R.layout.item_tipsy_moment);
      sKeys.put("layout/item_vip_lab_layout_0", R.layout.item_vip_lab_layout);
      sKeys.put("layout/item_visited_lab_layout_0", R.layout.item_visited_lab_layout);
      sKeys.put("layout/item_visitor_detail_0", R.layout.item_visitor_detail);
      sKeys.put("layout/item_visitor_header_0", R.layout.item_visitor_header);
      sKeys.put("layout/item_visitor_top_0", R.layout.item_visitor_top);
      sKeys.put("layout/vip_fragment_0", R.layout.vip_fragment);
      sKeys.put("layout/visited_fragment_0", R.layout.visited_fragment);
    }

    /**
     * Private constructor; only the static map is used.
     */
    private InnerLayoutIdLookup() {}
  }

  /**
   * Gives the readable name for a binding variable id.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Returns null for an id not in the table, because SparseArray.get does that for missing keys;
    // valid ids run from 0 to 25.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * The capacity of 26 matches the twenty-six entries, ids 0 through 25, each mapped to one name
     * string.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Entries are keyed by integer id, so the order of the puts (1 before 0) does not affect
      // lookups.
      sKeys.put(1, "R");
      sKeys.put(0, "_all");
      sKeys.put(2, "adapter");
      sKeys.put(3, "album");
      sKeys.put(4, "buttonClick");
      sKeys.put(5, "click");
      sKeys.put(6, "detail");
      sKeys.put(7, "detailClick");
      sKeys.put(8, "header");
      sKeys.put(9, "interest");
      sKeys.put(10, "interestAdapter");
      sKeys.put(11, "itemclik");
      sKeys.put(12, "like");
      sKeys.put(13, "lisenter");
      sKeys.put(14, "listener");
      sKeys.put(15, "msgUsers");
      sKeys.put(16, "post");
      sKeys.put(17, "postAapter");
      sKeys.put(18, "prodectClick");
      sKeys.put(19, "proxy");
      sKeys.put(20, "tipsyMoment");
      sKeys.put(21, "view");
      sKeys.put(22, "vip");
      sKeys.put(23, "visited");
      sKeys.put(24, "visitied");
      sKeys.put(25, "vm");
    }

    /**
     * Private constructor; the class only carries the static table.
     */
    private InnerBrLookup() {}
  }
}
