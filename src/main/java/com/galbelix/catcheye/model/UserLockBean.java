/*
 * Two unlock flags exposed through getters only; both read false until the fields are filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class UserLockBean implements Serializable {
    private boolean unLocked;
    private boolean userUnLocked;

    public boolean isUnLocked() {
        return unLocked;
    }

    public boolean isUserUnLocked() {
        return userUnLocked;
    }
}
