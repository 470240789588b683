/*
 * Registers the handlers for the two club route schemes. Each returns a RouteAction whose
 * createBundle turns the URL's query parameters into extras for the target screen. Both parse the
 * full URL captured when the action was created, not the path and query arguments passed to
 * createBundle.
 */
package route.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbelix.catcheye.model.ActivatePopBean;
import com.soulmayon.route_utils.RouteKey;

import java.util.HashMap;

import router.RouteAction;
import router.RouteProvider;
import router.RouteUtils;

import common.JsonHelper;
import util.StringCodec;

public class ClubRouteActions implements RouteProvider {
    @RouteKey(key = RouteConstants.clubActionScheme)
    public RouteAction createClubAction(Context context, final String url) {
        return new RouteAction(context, url) {

            @Override
            public Bundle createBundle(String path, String query) {
                // If parseParams returns null, the empty Bundle is returned as is.
                HashMap<String, String> maps = (HashMap<String, String>) RouteUtils.parseParams(url);
                Bundle bundle = new Bundle();
                if (maps != null) {
                    String content = maps.get("content");
                    if (!TextUtils.isEmpty(content)) {
                        // content arrives encoded by ClubNavigator.openClubPageWithContent; it is
                        // decoded and parsed as JSON, so an ActivatePopBean object, not the
                        // string, is stored under content.
                        String value = StringCodec.decode(content);
                        ActivatePopBean activatePopBean = JsonHelper.getInstance().fromJson(value, ActivatePopBean.class);
                        bundle.putSerializable("content", activatePopBean);
                    }
                }
                return bundle;
            }
        };
    }

    @RouteKey(key = RouteConstants.successActionScheme)
    public RouteAction createSuccessAction(Context context, final String url) {
        return new RouteAction(context, url) {
            @Override
            public Bundle createBundle(String path, String query) {
                HashMap<String, String> maps = (HashMap<String, String>) RouteUtils.parseParams(url);
                Bundle bundle = new Bundle();
                if (maps != null) {
                    // Only btn_url was encoded by showAfterPop, so it alone is decoded; when it is
                    // missing or empty, the raw value, null or empty, is stored unchanged under
                    // btn_url.
                    String content = maps.get("btn_url");
                    if (!TextUtils.isEmpty(content)) {
                        String value = StringCodec.decode(content);
                        content = value;
                    }
                    bundle.putString("content", maps.get("content"));
                    bundle.putString("btn_name", maps.get("btn_name"));
                    bundle.putString("btn_url", content);
                }
                return bundle;
            }
        };
    }
}
