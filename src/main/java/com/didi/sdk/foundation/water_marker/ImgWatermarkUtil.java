/*
 * Writes text into the frequency domain of an OpenCV image. applyWatermark pads the image to
 * DFT-friendly sizes, splits it into channels and runs a forward DFT on each of the first three.
 * The text is drawn into each spectrum at one point and again at its point mirror. Each spectrum
 * is then brought back by an inverse DFT, converted to 8 bits and merged with any remaining
 * channels. The OpenCV native library must be loaded through init before any Mat work runs.
 * sharpen reuses the padding, splitting and DFT steps to build a filtered log-magnitude spectrum
 * of the first channel.
 */
package com.didi.sdk.foundation.water_marker;

import android.content.Context;

import androidx.annotation.Keep;

import com.getkeepsafe.relinker.ReLinker;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class ImgWatermarkUtil  {
    private static boolean initialized;
    /**
     * The native library is loaded at most once per process; a null context leaves it unloaded so
     * a later call can retry. A call from another thread waits until the load has finished.
     */
    @Keep
    public static synchronized void init(Context context){
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        // ReLinker.recursively also loads the libraries this one depends on.
        ReLinker.recursively().loadLibrary(context,Core.NATIVE_LIBRARY_NAME);
    }

    public static Mat applyWatermark(Mat bitmap,String watermark){
        List<Mat> planes = new ArrayList<>();
        Mat[] complexMats = new Mat[3];// dft复数输出
        splitChannels(bitmap,planes);
        // Images with fewer than three channels, such as single-channel grey, are returned
        // unchanged and unpadded.
        if(planes.size() < 3){
            return bitmap;
        }
        for (int i = 0; i < 3; i++) {
            Mat src = planes.get(i);
            Mat complex = new Mat();
            // Converts the plane in place, so the element held in planes becomes 32-bit float as
            // well.
            src.convertTo(src, CvType.CV_32F);
            List<Mat> padded = new ArrayList<>();
            padded.add(src);
            padded.add(Mat.zeros(src.size(), CvType.CV_32F));// 复数部分为0
            Core.merge(padded, complex);
            Core.dft(complex, complex);// 傅里叶正变换
            // 在频谱的两个中心对称位置写入水印文字
            Core.rotate(complex,complex,2);
            // The value 65536 is written into both the real and the imaginary parts of the
            // spectrum at the glyph pixels.
            Scalar color = new Scalar(65536,65536,65536);
            // x is a quarter of the row count and y is 100; for a 1000-row image, x is 250.
            Point point = new Point(bitmap.rows()/4,100);
            Imgproc.putText(complex,watermark,point,Imgproc.FONT_HERSHEY_SIMPLEX,3,color,3);
            // Flipping around both axes and then drawing at the same point places the second copy
            // point-mirrored; the second flip restores the orientation.
            Core.flip(complex,complex,-1);
            Imgproc.putText(complex,watermark,point,Imgproc.FONT_HERSHEY_SIMPLEX,3,color,3);
            Core.flip(complex,complex,-1);
            Core.rotate(complex,complex,0);
            complexMats[i] = complex;
        }
        return inverseAndMerge(complexMats,planes);
    }

    public static Mat sharpen(Mat bitmap){
        List<Mat> planes = new ArrayList<>();
        List<Mat> channels = new ArrayList<>();
        Mat dftResult = new Mat();
        // Uses the padded image itself when it has one channel, otherwise its first channel.
        Mat src = splitFirstChannel(bitmap,channels);
        src.convertTo(src, CvType.CV_32F);
        planes.add(src);
        planes.add(Mat.zeros(src.size(), CvType.CV_32F));
        Core.merge(planes, dftResult);
        Core.dft(dftResult, dftResult);// 傅里叶正变换
        Mat magnitude = magnitudeSpectrum(dftResult);
        planes.clear();
        Mat kernel = new Mat(3, 3, CvType.CV_16SC1);
        // The nine values fill the 3x3 kernel row by row: 5 at the centre, -1 at its four direct
        // neighbours and 0 at the corners.
        kernel.put(0, 0, 0, -1.0f, 0, -1.0f, 5.0f,
                -1.0f, 0f, -1.0f, 0f);
        // The result is the filtered 8-bit log-magnitude spectrum, not an image in the spatial
        // domain.
        Imgproc.filter2D(magnitude, magnitude, magnitude.depth(), kernel);
        return magnitude;
    }

    private static void splitChannels(Mat bitmap, List<Mat> planes){
        Mat padded = padToOptimalDftSize(bitmap);
        Core.split(padded, planes);
    }

    private static Mat splitFirstChannel(Mat bitmap, List<Mat> channels){
        Mat padded = padToOptimalDftSize(bitmap);
        Core.split(padded, channels);
        Mat singleChannelCopy = padded;
        if (channels.size() > 1) {
            singleChannelCopy = channels.get(0);
        }
        return singleChannelCopy;
    }

    // 傅里叶反变换
    private static Mat inverseAndMerge(Mat[] complexMats, List<Mat> planes) {
        for (int i = 0; i < complexMats.length; i++) {
            Mat inverseTransform = new Mat();
            Core.idft(complexMats[i], inverseTransform, Core.DFT_SCALE | Core.DFT_REAL_OUTPUT, 0);// DFT_SCALE是归一化，DFT_REAL_OUTPUT输出实数结果
            Mat normalize = new Mat();
            // Converting to 8 bits saturates, so values below 0 become 0 and values above 255
            // become 255.
            inverseTransform.convertTo(normalize, CvType.CV_8UC1);
            // Replaces only the first three planes; any later plane, such as alpha from an RGBA
            // input, goes into the merge as it was.
            planes.set(i, normalize);
        }
        //合并3个通道
        Mat complexImage = new Mat();
        Core.merge(planes, complexImage);
        return complexImage;
    }

    private static Mat inverseFirstChannel(Mat complexMat, List<Mat> planes) {
        Mat inverseTransform = new Mat();
        Core.idft(complexMat, inverseTransform, Core.DFT_SCALE | Core.DFT_REAL_OUTPUT, 0);// DFT_SCALE是归一化，DFT_REAL_OUTPUT输出实数结果
        Mat normalize = new Mat();
        inverseTransform.convertTo(normalize, CvType.CV_8UC1);
        if (planes.size() == 0) {
            planes.add(normalize);
        } else {
            planes.set(0, normalize);
        }
        //合并通道
        Mat complexImage = new Mat();
        Core.merge(planes, complexImage);
        return complexImage;
    }

    private static Mat padToOptimalDftSize(Mat source){
        Mat padded = new Mat();
        // getOptimalDFTSize picks the next size that is a product of 2, 3 and 5. For example, 1000
        // stays 1000 while 1001 becomes 1024, so 23 zero rows are added at the bottom; padding
        // goes only on the bottom and right edges.
        int opRows = Core.getOptimalDFTSize(source.rows());
        int opCols = Core.getOptimalDFTSize(source.cols());
        // 对输入图像进行零填充
        Core.copyMakeBorder(source, padded, 0, opRows - source.rows(), 0,
                opCols - source.cols(), Core.BORDER_CONSTANT, Scalar.all(0));
        return padded;
    }

    private static Mat magnitudeSpectrum(Mat complexMat){
        // 幅值谱
        List<Mat> planes = new ArrayList<>();
        Mat magnitudeMat = new Mat();
        Core.split(complexMat, planes);
        Core.magnitude(planes.get(0), planes.get(1), magnitudeMat);
        // 对数变换，得到幅度谱
        Core.add(Mat.ones(magnitudeMat.size(), CvType.CV_32F), magnitudeMat, magnitudeMat);
        Core.log(magnitudeMat, magnitudeMat);
        // 转换到8bit
        magnitudeMat.convertTo(magnitudeMat, CvType.CV_8UC1);
        Core.normalize(magnitudeMat, magnitudeMat, 0, 255, Core.NORM_MINMAX, CvType.CV_8UC1);
        return magnitudeMat;
    }


    // 调整幅度谱到中心
    private static void swapQuadrants(Mat mag) {
        int cx = mag.cols() & -2;
        int cy = mag.rows() & -2;
        mag = mag.submat(new Rect(0, 0, cx,cy));

        // 重新分配象限
        int cx1 = cx / 2;
        int cy1 = cy / 2;
        // 左上
        Mat q0 = new Mat(mag, new Rect(0, 0, cx1, cy1));
        // 右上
        Mat q1 = new Mat(mag, new Rect(cx1, 0, cx1, cy1));
        // 左下
        Mat q2 = new Mat(mag, new Rect(0, cy1, cx1, cy1));
        // 右下
        Mat q3 = new Mat(mag, new Rect(cx1, cy1, cx1, cy1));
        Mat tmp = new Mat();
        // 左上与右下交换位置
        q0.copyTo(tmp);
        q3.copyTo(q0);
        tmp.copyTo(q3);
        // 右上与左下交换位置
        q1.copyTo(tmp);
        q2.copyTo(q1);
        tmp.copyTo(q2);
    }
}
