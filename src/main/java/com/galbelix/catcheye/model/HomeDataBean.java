/*
 * Wraps the list of HomeBean cards. The list is null until it is filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {
    private List<HomeBean> homeDtoList;

    public List<HomeBean> getHomeDtoList() {
        return homeDtoList;
    }
}
