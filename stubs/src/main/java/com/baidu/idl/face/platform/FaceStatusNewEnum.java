// Stand-in for the Baidu face SDK's detection statuses (com.baidu.idl.face.platform), which no
// registry serves (the real SDK needs native code and a licence).
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout,
    FaceLivenessActionCodeTimeout
}
