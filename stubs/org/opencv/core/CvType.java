// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.core;

public final class CvType {
    public static final int CV_8U = 0;
    public static final int CV_16S = 3;
    public static final int CV_32F = 5;
    public static final int CV_8UC1 = CV_8U;
    public static final int CV_16SC1 = CV_16S;

    private CvType() {
    }
}
