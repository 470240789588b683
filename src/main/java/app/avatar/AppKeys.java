package app.avatar;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

import util.PrefsManager;

/**
 * Preference keys the screens share, some made per signed-in account, and the few values the
 * screens hand each other while the app runs.
 */
public final class AppKeys {

    private AppKeys() {
    }

    /** The signed-in account id and avatar (the keys the login screens write). */
    public static final String KEY_LOGIN_ACCOUNT = "key_login_accountId";
    public static final String KEY_LOGIN_HEAD = "key_login_head";

    /** JSON of the user's club pop, VIP pop and monthly-offer data, stored at login. */
    public static final String KEY_CLUB_POP_DTO = "key_club_pop_dto";
    public static final String KEY_VIP_POP_DTO = "key_vip_pop_dto";
    public static final String KEY_SELL_MONTH_DATA = "key_sell_with_month_data";

    /** "true" once the user closed the VIP chat-translation / urgent-chat offers. */
    public static final String vipTransChatCloseKey = "key_vip_trans_chat_close";
    public static final String vipUrgentPopCloseKey = "key_vip_urgent_pop_close";

    /** The location permissions the app asks for. */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** A VIP purchase window is showing; other VIP pops wait. */
    public static boolean vipPopShowing;

    /** Whether the "who saw me" pop may show. */
    public static boolean seeMePopEnabled = true;

    /** A visitor was unlocked on the Like tab (read by the visitors list and the retain pop). */
    public static boolean reportedFlag;

    public static boolean checkedFlag;

    public static boolean pendingFlag;

    /** The account of the chat that is open; "" when none. */
    public static String pendingValue = "";

    /** The account a VIP-translation push came for, while its data waits to be shown. */
    public static String vipTransAccountId;

    public static String vipTransAuthorityType;

    /** The chat translation pop is not to show in the open chat. */
    public static boolean vipTransChatPopBlocked;

    /** The question tapped in the chat translation pop, until it is dismissed. */
    public static String cachedToken;

    /** The purchase type the chat translation pop opens the VIP window with. */
    public static String cachedResultValue;

    /** Avatars of the chat page's interest cards. */
    public static final List<String> cachedStringList = new ArrayList<>();

    private static String account() {
        return PrefsManager.getInstance().getString(KEY_LOGIN_ACCOUNT);
    }

    /** "true"/"false": the signed-in account is a club member. */
    public static String buildClubMemberKey() {
        return "key_club_member_" + account();
    }

    /** The video-audit state of the home page, per account. */
    public static String getKeyLoginVideoAuditHome() {
        return "key_video_audit_home_" + account();
    }

    /** How many times the VIP pop showed to the signed-in account. */
    public static String vipShowCountKey() {
        return "key_vip_show_count_" + account();
    }

    /** "true" when the VIP pop's showings are counted for the signed-in account. */
    public static String vipCountFlagKey() {
        return "key_vip_count_flag_" + account();
    }

    /** Whether the install check is still to run (kept in the "magnify_class" preferences). */
    public static String buildInstallApkKey() {
        return "key_install_apk_checked";
    }
}
