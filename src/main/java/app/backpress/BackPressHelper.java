/*
 * Routes a back press through a fragment tree: the activity, fragment and manager entry points
 * offer it to a manager's added fragments, the ViewPager entry offers it to the current page, and
 * each candidate goes through tryHandleBack. When no fragment at a manager's level consumes the
 * press, that manager pops its back stack if it has entries. A true result means the press was
 * consumed.
 */
package app.backpress;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BackPressHelper {

    public static boolean handleBackPressFragment(Fragment fragment){
        return handleBackPressManager(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPressActivity(FragmentActivity fragmentActivity){
        return handleBackPressManager(fragmentActivity.getSupportFragmentManager());
    }

    public static boolean handleBackPressManager(FragmentManager fragmentManager){
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null){
            return false;
        }
        // Walks backward from the end of the list and stops at the first fragment that consumes
        // the press.
        for (int i = fragments.size()-1; i >= 0; i--) {
            if (tryHandleBack(fragments.get(i))){
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0){
            fragmentManager.popBackStack();
            return true;
        }else {
            return false;
        }
    }

    public static boolean handleBackPressViewPager(ViewPager viewPager){
        if (viewPager == null){
            return false;
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return false;
        }
        int currentIndex = viewPager.getCurrentItem();
        if (pagerAdapter instanceof FragmentPagerAdapter){
            // The adapter's getItem for the current index supplies the fragment; any other adapter
            // type returns false.
            return tryHandleBack(((FragmentPagerAdapter) pagerAdapter).getItem(currentIndex));
        }else if (pagerAdapter instanceof FragmentStatePagerAdapter){
            return tryHandleBack(((FragmentStatePagerAdapter) pagerAdapter).getItem(currentIndex));
        }else {
            return false;
        }
    }

    /**
     * The && chain short-circuits, so onBackPressed is only called on a non-null, visible,
     * user-visible BackPressable fragment.
     */
    private static boolean tryHandleBack(Fragment fragment){
        return fragment != null && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof BackPressable
                && ((BackPressable)fragment).onBackPressed();
    }
}
