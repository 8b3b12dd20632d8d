// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only): reads an animation's
// size, frame rate and frame count, and plays its timeline (steps, repeats, finish) without drawing
// its sprites.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoEntity {
    private final SVGARect videoSize;
    private final int FPS;
    private final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.videoSize = new SVGARect(0, 0, width, height);
        this.FPS = fps;
        this.frames = frames;
    }

    public SVGARect getVideoSize() { return videoSize; }

    public int getFPS() { return FPS; }

    public int getFrames() { return frames; }
}
