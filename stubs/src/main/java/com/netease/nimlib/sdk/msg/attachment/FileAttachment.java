// Stand-in for the NetEase IM SDK (NIM): an attachment backed by a file (path on this device, url once sent).
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import com.netease.nimlib.local.LocalNim;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** Where a thumbnail of this file is kept, whether or not it has been written yet. */
    public String getThumbPathForSave() {
        String key = !TextUtils.isEmpty(md5) ? md5
                : Integer.toHexString(String.valueOf(!TextUtils.isEmpty(path) ? path : url).hashCode());
        return LocalNim.storageDir("thumb") + File.separator + key + ".jpg";
    }

    /** The saved thumbnail, or null when none has been written. */
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return new File(thumb).exists() ? thumb : null;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // The local path stays on this device; a sent copy carries only the url.
            if (!send) {
                json.putOpt("path", path);
            }
            json.putOpt("url", url);
            json.putOpt("md5", md5);
            json.putOpt("ext", extension);
            json.put("size", size);
            save(json);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    protected void save(JSONObject json) throws JSONException {
    }

    /** Fills the fields from a JSON text made by toJson. */
    public void load(JSONObject json) {
        path = json.optString("path", null);
        url = json.optString("url", null);
        md5 = json.optString("md5", null);
        extension = json.optString("ext", null);
        size = json.optLong("size");
    }
}
