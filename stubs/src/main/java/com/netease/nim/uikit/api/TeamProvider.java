// Stand-in for the NetEase IM UI kit (NIM UIKit): where the kit reads group conversations.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamProvider {

    /** null when the group is unknown. */
    Team getTeamById(String teamId);
}
