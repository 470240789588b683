/*
 * Holds a list of reminder strings, null when none was supplied.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class AntiSpamBean implements Serializable {
    private List<String> remind;

    public List<String> getRemind() {
        return remind;
    }
}
