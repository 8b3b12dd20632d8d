package com.quarenia.common.ijkPlayer.player;

/**
 * How a video view plays: looping, whether it remembers where playback stopped, whether
 * VideoViewManager controls it, and whether player info changes are reported.
 */
public class PlayerConfig {
    public boolean isLooping;
    public boolean savingProgress;
    public boolean addToPlayerManager;
    public boolean enableInfoChange = true;

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
        savingProgress = builder.savingProgress;
        addToPlayerManager = builder.addToPlayerManager;
    }

    public static class Builder {
        private boolean isLooping;
        private boolean savingProgress;
        private boolean addToPlayerManager;

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
