package chat.listener;

import com.blankj.utilcode.util.k_2;
import com.galbelix.catcheye.library.http.LibraryListenerProvider;

import java.util.Map;

import maps.MapBuilder;
import common.DeviceIdEncoder;

public class CommentParamsProvider implements LibraryListenerProvider.OnParamsListener {
    @Override
    public Map<String, String> getCommentParams() {
        // Fixed platform and channel values. The puts below require that the map from
        // MapBuilder.of accepts new entries. Device id and version are read again on every call.
        Map<String, String> params = MapBuilder.of("platform", "android", "channel", "rolup_google");
        params.put("deviceId", DeviceIdEncoder.getDeviceId(k_2.a()));
        params.put("version", com.blankj.utilcode.util.c_2.C());
        return params;
    }

}
