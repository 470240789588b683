/*
 * Holds a set of filter values that are read through getters only: age bounds, a distance limit,
 * several int switches and one boolean. No method or constructor assigns a field, so a new
 * instance reports 0 for every int and false for checkVip.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class FilterBean implements Serializable {
    private int maxAge;
    /**
     * Nothing here checks that minAge is at most maxAge, so callers get both values exactly as
     * stored.
     */
    private int minAge;
    private int maxDistance;
    private int photosFirst;
    private int onlineFirst;
    private int postsFirst;
    private int profilesFirst;
    private boolean checkVip;
    private int hideAge;
    private int hideLocation;
    private int hideSeen;
    private int vipVisible;

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getPhotosFirst() {
        return photosFirst;
    }

    public int getOnlineFirst() {
        return onlineFirst;
    }

    public int getPostsFirst() {
        return postsFirst;
    }

    public int getProfilesFirst() {
        return profilesFirst;
    }

    public boolean isCheckVip() {
        return checkVip;
    }

    public int getHideAge() {
        return hideAge;
    }

    public int getHideLocation() {
        return hideLocation;
    }

    public int getHideSeen() {
        return hideSeen;
    }

    public int getVipVisible() {
        return vipVisible;
    }

}
