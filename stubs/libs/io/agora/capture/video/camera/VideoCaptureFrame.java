// Stand-in for Agora's camera capture framework (io.agora.capture, a demo module, not published): the
// types the project plugs into; no camera is opened here.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public VideoCaptureFormat format;
    public byte[] image;
    public int textureId;

    public VideoCaptureFrame(VideoCaptureFormat format, byte[] image, int textureId) {
        this.format = format;
        this.image = image;
        this.textureId = textureId;
    }
}
