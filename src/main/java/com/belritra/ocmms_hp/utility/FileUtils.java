/*
 * Resolves app-owned folders and file paths for captured photos and PDFs, turns files into Uris
 * for other apps, and hands remote downloads to the system download manager. getMediaFile and
 * getPDFFile go through the folder helpers, which create the folder if needed, and getMediaFileURI
 * chains getMediaFile into the Uri conversion. Photos go under the app's external Pictures folder
 * and PDFs under its cache folder, while downloadFile writes to the public Downloads folder.
 */
package com.belritra.ocmms_hp.utility;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * method to create or fetch directory
     */
    public static File getDirectory(final Context context, final String dirname) {
        // A failed mkdirs is only logged and the File is returned anyway, so callers can't assume
        // the folder exists.
        File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), dirname);
        if(!f.exists() && !f.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        }
        return f;
    }

    public static File getDownloadDirectory(final Context context, final String dirname) {
        // Same create-if-missing rule as getDirectory, but rooted in the app's internal cache
        // folder.
        File f = new File(context.getCacheDir(), dirname);
        if(!f.exists() && !f.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        }
        return f;
    }

    /**
     * method to generate file name in given directory
     */
    public static File getMediaFile(final Context context, final String dirname) {
        File dir = getDirectory(context, dirname);
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name has the form yyyyMMdd_HHmmss.jpg, so two calls within the same second give the
        // same path.
        return new File(dir.getPath() + File.separator + imageFileName + ".jpg");
    }

    /**
     * method to generate file name in given directory
     */
    public static File getPDFFile(final Context context, final String dirname, String filename) {
        File dir = getDownloadDirectory(context, dirname);
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The file is named by the caller's filename as given, so two calls with the same name
        // point at the same file.
        return new File(dir.getPath() + File.separator + filename);
    }

    /**
     * method to provide content URI
     */
    public static Uri getMediaFileURI(final Context context, final String dirname) {
        Uri photoURI = null;
        File photoFile = getMediaFile(context, dirname);
        if (photoFile == null) {
            return null;
        }

        // From Android N a plain file Uri can't be passed to other apps, so a content Uri is
        // issued through the FileProvider whose authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }

        return photoURI;
    }

    public static Uri getUriFromPath(Context context, File filePath) {
        Uri photoURI = null;
        if (filePath == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", filePath);
        } else {
            photoURI = Uri.fromFile(filePath);
        }

        return photoURI;
    }
    
    public static void downloadFile(Context context, String uri, String fileName) {
        DownloadManager downloadmanager = (DownloadManager) context.
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri localuri = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(localuri);
        // The file lands in the shared public Downloads folder under fileName, and the
        // notification stays after the download completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        // enqueue returns at once and the system service runs the download; the returned id is not
        // kept.
        downloadmanager.enqueue(request);
    }
}
