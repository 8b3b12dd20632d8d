// Stand-in for Agora's camera capture framework (io.agora.capture, a demo module, not published): the
// types the project plugs into; no camera is opened here.
package io.agora.capture.framework.modules.channels;

public class VideoChannel {
    public static class ChannelContext {
    }
}
