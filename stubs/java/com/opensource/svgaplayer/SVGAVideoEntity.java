// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android), written from the app's callers: it plays no SVGA
// file and draws nothing; it keeps the timing the app waits on (frames, loops, callbacks).
package com.opensource.svgaplayer;

/**
 * A parsed animation. The stand-in reads no file, so every animation is FRAMES frames long at FPS frames a
 * second (the app acts on onStep frames up to 105, which this length reaches).
 */
public class SVGAVideoEntity {

    static final int FRAMES = 110;
    static final int FPS = 20;

    final int frames = FRAMES;
    final int fps = FPS;

    SVGAVideoEntity() {
    }
}
