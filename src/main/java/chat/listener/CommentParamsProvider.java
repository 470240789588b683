package chat.listener;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.library.http.LibraryListenerProvider;

import java.util.Map;

import collection.MapUtils;
import common.DeviceIdEncoder;

public class CommentParamsProvider implements LibraryListenerProvider.OnParamsListener {
    @Override
    public Map<String, String> getCommentParams() {
        // Fixed platform and channel values. The puts below require that the map from
        // MapUtils.of accepts new entries. Device id and version are read again on every call.
        Map<String, String> params = MapUtils.of("platform", "android", "channel", "rolup_google");
        params.put("deviceId", DeviceIdEncoder.getDeviceId(Utils.getApp()));
        params.put("version", AppUtils.getAppVersionName());
        return params;
    }

}
