// Stand-in for the Agora RTC SDK 3.x API (io.agora.rtc:full-sdk, native engine that can not load
// here): a plain engine that renders and sends nothing and calls back as its callers expect
// (joined, left; broadcasters of the same channel in this process hear each other join and leave).
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {
    public enum AudioSampleRateType { TYPE_32000, TYPE_44100, TYPE_48000 }

    public enum VideoCodecProfileType { BASELINE, MAIN, HIGH }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1f;
        public int audioChannel;
    }

    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_44100;
    public int audioBitrate = 48;
    public int audioChannels = 1;
    public VideoCodecProfileType videoCodecProfile = VideoCodecProfileType.HIGH;
    public int userCount;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = users == null ? new ArrayList<>() : users;
        userCount = this.users.size();
    }

    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }
}
