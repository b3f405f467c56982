// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.imgproc;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;

public final class Imgproc {
    public static final int FONT_HERSHEY_SIMPLEX = 0;

    private Imgproc() {
    }

    public static void putText(Mat img, String text, Point org, int fontFace, double fontScale,
                               Scalar color, int thickness) {
    }

    public static void filter2D(Mat src, Mat dst, int ddepth, Mat kernel) {
        src.copyTo(dst);
    }
}
