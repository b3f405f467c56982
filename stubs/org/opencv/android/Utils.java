// Stand-in for OpenCV (its native library loads on no JVM here): only the members the watermark
// code calls. A plain engine: no transform is computed; a matrix carries the picture it was made
// from, so a pass through the calls gives the picture back unchanged.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.opencv.core.Mat;

public final class Utils {

    private Utils() {
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        Mat source = new Mat(bmp.getHeight(), bmp.getWidth(), 24);
        source.picture = bmp;
        source.copyTo(mat);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat.picture != null) {
            new Canvas(bmp).drawBitmap(mat.picture, 0, 0, null);
        }
    }
}
