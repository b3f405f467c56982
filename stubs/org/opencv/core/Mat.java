// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.core;

import android.graphics.Bitmap;

public class Mat {
    int rows;
    int cols;
    int type;
    /** The picture this matrix came from, or null. */
    public Bitmap picture;

    public Mat() {
    }

    public Mat(int rows, int cols, int type) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
    }

    public Mat(Mat m, Rect roi) {
        this(roi.height, roi.width, m.type);
        picture = m.picture;
    }

    public static Mat zeros(Size size, int type) {
        return new Mat((int) size.height, (int) size.width, type);
    }

    public static Mat ones(Size size, int type) {
        return zeros(size, type);
    }

    public Size size() {
        return new Size(cols, rows);
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int width() {
        return cols;
    }

    public int height() {
        return rows;
    }

    public int depth() {
        return type & 7;
    }

    public void convertTo(Mat m, int rtype) {
        copyTo(m);
        m.type = rtype;
    }

    public int put(int row, int col, double... data) {
        return data.length;
    }

    public Mat submat(Rect roi) {
        return new Mat(this, roi);
    }

    public void copyTo(Mat m) {
        m.rows = rows;
        m.cols = cols;
        m.type = type;
        m.picture = picture;
    }
}
