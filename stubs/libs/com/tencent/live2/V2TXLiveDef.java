// Stand-in for Tencent TRTC / LiteAV (com.tencent.liteav:LiteAVSDK_TRTC, native engine that can not
// load here): a plain engine that renders and sends nothing and calls back as its callers expect
// (room entered, role switched, room left).
package com.tencent.live2;

public class V2TXLiveDef {
    public enum V2TXLiveFillMode { V2TXLiveFillModeFill, V2TXLiveFillModeFit, V2TXLiveFillModeScaleFill }
}
