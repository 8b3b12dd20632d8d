// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only): reads an animation's
// size, frame rate and frame count, and plays its timeline (steps, repeats, finish) without drawing
// its sprites.
package com.opensource.svgaplayer.utils;

public class SVGARect {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public SVGARect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
