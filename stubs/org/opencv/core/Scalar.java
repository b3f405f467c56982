// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.core;

public class Scalar {
    public final double[] val;

    public Scalar(double v0, double v1, double v2) {
        val = new double[]{v0, v1, v2, 0};
    }

    public static Scalar all(double v) {
        return new Scalar(v, v, v);
    }
}
