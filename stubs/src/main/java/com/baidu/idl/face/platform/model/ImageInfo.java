// Stand-in for the Baidu face SDK's captured image (com.baidu.idl.face.platform), which no
// registry serves: a face image as Base64 text.
package com.baidu.idl.face.platform.model;

public class ImageInfo {

    private String base64;

    public String getBase64() {
        return base64;
    }
}
