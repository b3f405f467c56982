/*
 * Copies files bundled in the app's assets into on-device storage and returns the resulting path,
 * with variants that skip the copy when the target already exists. The two AssetsFileToString
 * overloads work as a pair: the two-argument form reads a per-asset preference flag to decide
 * whether to force the copy, and the three-argument form sets that flag after a successful copy,
 * so each asset is overwritten once and reused afterwards. Targets go under the app's external
 * files directory, or the cache directory when that is unavailable. Copy errors are printed rather
 * than thrown, and the path-returning methods then give an empty string.
 */
package com.dalterio.speechsynthesizer;

import android.content.Context;

import com.dalterio.speechsynthesizer.util.Logger;
import com.dalterio.speechsynthesizer.util.PreferenceHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

public class Utils {
    
    /**
     * The target is datapath joined directly to the asset name with every "star/" removed, so
     * datapath must end with a separator; for example "/sdcard/x/" plus asset "star/a.dat" writes
     * "/sdcard/x/a.dat", while the asset is still opened as "star/a.dat".
     */
    public static void copyBigDataToSD(Context context, String datapath , String strOutFileName , boolean isForceCopyModle) {
        File files = new File(datapath + strOutFileName.replace("star/", ""));
        if (files.exists() && !isForceCopyModle) {
              Logger.debug("the file "+strOutFileName + "  is exists ------------ ");
            return;
        }
        
        // Missing parent directories are created first, or the FileOutputStream below could not
        // open the file.
        if (!files.getParentFile().exists()) {
            files.getParentFile().mkdirs();
        }
        OutputStream myOutput = null;
        InputStream myInput = null;
        try {
            myOutput = new FileOutputStream(files);
            
            myInput = context.getAssets().open(strOutFileName);
            byte[] buffer = new byte[1024];
            int length = myInput.read(buffer);
            // read returns -1 at end of stream, so any non-positive count ends the loop.
            while (length > 0) {
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }
            
            Logger.debug("the file "+strOutFileName + "  copy  success   ------------- ");
        } catch (Exception el) {
            el.printStackTrace();
        } finally {
            try {
                Utils.closeQuietly(myOutput);
                Utils.closeQuietly(myInput);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag key is a fixed prefix plus the asset name, so each asset has its own flag; while it
     * is unset the copy is forced and any existing file is overwritten. Both overloads are static
     * synchronized, so this nested call reuses the lock it already holds.
     */
    public static synchronized String AssetsFileToString(Context context , String fileName) {
        if(context == null){
            return "";
        }
        boolean isForceCopy = !PreferenceHelper.isFlagSet(context,"first_copy_asserts_version_" + fileName) ;
        return  AssetsFileToString(context,fileName,isForceCopy);
    }

    /**
     * Returns the absolute path of the copied or existing file, or an empty string when context is
     * null or copying fails; concurrent callers are serialized on the Utils class lock.
     */
    public static synchronized String AssetsFileToString(Context context , String fileName , boolean isForceCopyModle) {
        if(context == null){
            return "";
        }
        InputStream in = null;
        OutputStream out = null;
        File ringFile = null;
        try {
            // getExternalFilesDir may return null when external storage is unavailable, and
            // exceptions are caught, so either case falls back to the cache directory.
            ringFile = context.getExternalFilesDir(null);
        }catch (Exception e){
            e.printStackTrace();
        }
        String desPath = "";
        if(ringFile != null){
            desPath = ringFile.getAbsolutePath() +"/"+ fileName;
        }else{
            desPath = context.getApplicationContext().getCacheDir() + "/" + fileName;
        }
        File files = new File(desPath);
        Logger.debug(" isForceCopyModle = "+isForceCopyModle+"  file exists : "+ files.exists());
        if (!files.getParentFile().exists()) {
            files.getParentFile().mkdirs();
        }
        if (files.exists()&&(!isForceCopyModle)) {
            return desPath;
        }
        try {
            out = new FileOutputStream(desPath);
            in = context.getAssets().open(fileName);
            byte [] bt = new byte[1024];
            int len ;
            len = in.read(bt);
            while (len > 0) {
                out.write(bt, 0, len);
                len = in.read(bt);
            }
            Logger.info(" AssetsFileToString   success... "+desPath);
            // The flag is set only after the whole copy succeeds, so a failed copy leaves it unset
            // and the next two-argument call forces the copy again.
            PreferenceHelper.setFlag(context,"first_copy_asserts_version_" + fileName );
            return desPath;
        } catch (Exception el) {
            el.printStackTrace();
            Logger.info(" AssetsFileToString   Error... "+el.getMessage());
        } finally {
            try {
                Utils.closeQuietly(out);
                Utils.closeQuietly(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }



    /**
     * 关闭流，流为null时不做处理
     */
    private static void closeQuietly(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    /**
     * Copies only when the destination is missing and never overwrites; it neither reads nor sets
     * the preference flag, and returns the path whether or not a copy happened.
     */
    public static String AssetsExternalFileToString(Context context , String fileName) {
        InputStream is = null;
        OutputStream fos = null;
        File ringFile = null;
        ringFile = context.getExternalFilesDir(null);
        String desPath = "";
        if(ringFile != null){
            desPath = ringFile.getAbsolutePath() +"/"+fileName;
        }else{
            desPath = context.getApplicationContext().getCacheDir() + "/" + fileName;
        }
        try {
            if(!new File(desPath).exists()){
                new File(desPath).getParentFile().mkdirs();
                fos = new FileOutputStream(desPath);
                is = context.getAssets().open(fileName);
                byte [] buffer = new byte[1024];
                int len = is.read(buffer);
                while (len > 0) {
                    fos.write(buffer, 0, len);
                    len = is.read(buffer);
                }
            }
            return desPath;
        } catch (Exception el) {
            el.printStackTrace();
        } finally {
            try {
                Utils.closeQuietly(fos);
                Utils.closeQuietly(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        StringWriter writer = new StringWriter();
        String str = "";
        return str;
    }

    /**
     * Only builds a path under the cache directory; nothing is checked or copied.
     */
    public static String getFileName(Context context, String fileName ) {

        return  context.getApplicationContext().getCacheDir() + "/" + fileName;
    }

    public static void deletFile(){
    }



}
