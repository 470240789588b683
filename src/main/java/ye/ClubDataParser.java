package ye;

import android.text.TextUtils;

import com.galbelix.catcheye.model.ActivatePopBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns the club data the server sends (a push's "data" or the stored club pop DTO) into the
 * content the club route carries: the ActivatePopBean JSON, read and written again so only the
 * bean's own fields travel. Empty or unreadable data gives "".
 */
public class ClubDataParser {

    private static final Gson GSON = new Gson();

    private ClubDataParser() {
    }

    public static String parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            ActivatePopBean bean = GSON.fromJson(data, ActivatePopBean.class);
            return bean == null ? "" : GSON.toJson(bean);
        } catch (JsonParseException e) {
            return "";
        }
    }
}
