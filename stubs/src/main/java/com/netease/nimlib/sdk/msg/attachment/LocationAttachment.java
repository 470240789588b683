// Stand-in for the NetEase IM SDK (NIM): a place on the map.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores latitude, longitude and address as "lat", "lng" and "title"; load gives NaN for a missing
 * coordinate.
 */
public class LocationAttachment implements MsgAttachment {

    private double latitude;
    private double longitude;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", latitude);
            json.put("lng", longitude);
            json.putOpt("title", address);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public void load(JSONObject json) {
        latitude = json.optDouble("lat");
        longitude = json.optDouble("lng");
        address = json.optString("title", null);
    }
}
