// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.core;

import java.util.List;

public final class Core {
    public static final String NATIVE_LIBRARY_NAME = "opencv_java4";
    public static final int DFT_SCALE = 2;
    public static final int DFT_REAL_OUTPUT = 32;
    public static final int BORDER_CONSTANT = 0;
    public static final int NORM_MINMAX = 32;

    private Core() {
    }

    public static void merge(List<Mat> mv, Mat dst) {
        if (!mv.isEmpty()) {
            mv.get(0).copyTo(dst);
        }
    }

    public static void split(Mat m, List<Mat> mv) {
        mv.clear();
        int channels = m.picture != null ? 4 : 1;
        for (int i = 0; i < channels; i++) {
            Mat plane = new Mat();
            m.copyTo(plane);
            mv.add(plane);
        }
    }

    public static void dft(Mat src, Mat dst) {
        src.copyTo(dst);
    }

    public static void idft(Mat src, Mat dst, int flags, int nonzeroRows) {
        src.copyTo(dst);
    }

    public static void rotate(Mat src, Mat dst, int rotateCode) {
        src.copyTo(dst);
    }

    public static void flip(Mat src, Mat dst, int flipCode) {
        src.copyTo(dst);
    }

    public static int getOptimalDFTSize(int vecsize) {
        return vecsize;
    }

    public static void copyMakeBorder(Mat src, Mat dst, int top, int bottom, int left, int right,
                                      int borderType, Scalar value) {
        src.copyTo(dst);
        dst.rows += top + bottom;
        dst.cols += left + right;
    }

    public static void magnitude(Mat x, Mat y, Mat magnitude) {
        x.copyTo(magnitude);
    }

    public static void add(Mat src1, Mat src2, Mat dst) {
        src2.copyTo(dst);
    }

    public static void log(Mat src, Mat dst) {
        src.copyTo(dst);
    }

    public static void normalize(Mat src, Mat dst, double alpha, double beta, int normType, int dtype) {
        src.copyTo(dst);
    }
}
