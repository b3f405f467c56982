// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.core;

public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
