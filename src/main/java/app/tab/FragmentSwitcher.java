/*
 * Switching tabs only toggles visibility, so fragments are never removed or recreated. The
 * constructor adds the list once and selects the first entry, and getCurrentFragment reads the
 * index set last.
 */
package app.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Adds all fragments to one container and shows only the selected one.
 */
public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int containerId;
    private int currentIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }

    private void attachFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        setCurrentIndex(0);
    }


    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Commits one transaction per fragment, showing the one at index and hiding the rest. An index
     * outside the list hides every fragment but is still stored, after which getCurrentFragment
     * throws. An empty list also makes it throw.
     */
    public void setCurrentIndex(int index) {
        for (int i = 0; i < fragments.size(); i ++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = index;
    }
}
