// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only): reads an animation's
// size, frame rate and frame count, and plays its timeline (steps, repeats, finish) without drawing
// its sprites.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
