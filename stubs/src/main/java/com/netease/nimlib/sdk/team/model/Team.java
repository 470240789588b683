// Stand-in for the NetEase IM SDK (NIM): a group conversation.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {

    String getName();
}
