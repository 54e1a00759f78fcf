/*
 * Downloads a PDF named after an application ID into local storage while a horizontal progress
 * dialog shows the percentage done, then offers to open the file through a chooser. onPreExecute
 * shows the dialog. doInBackground builds the destination file and uses a POST with the ID as form
 * field "id" when the constructor's isApplicationForm is true, or a plain GET otherwise. Both
 * download methods copy the body in 1024-byte chunks and publish percentages, which
 * onProgressUpdate applies to the dialog. onPostExecute dismisses the dialog and, only on success,
 * builds a view intent from the saved path.
 */
package com.belritra.ocmms_hp.async;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadPDFAsyncTask extends AsyncTask<String, Integer, Boolean> {
    private ProgressDialog dialog;
    Context context;
    int totalFileSize;
    private String fileName;
    private String folderName;
    String filePath;
    int downloadedFileSize = 0;
    File downloadedFile = null;
    float per = 0;
    private File file;
    String APP_ID;
    String myURL;
    boolean isApplicationForm;

    public DownloadPDFAsyncTask(Context context,boolean isApplicationForm) {
        this.context = context;
        this.isApplicationForm = isApplicationForm;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.download_msg));
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {

        // params[0] is the download URL and params[1] is the ID. The file name becomes ID +
        // ".pdf", so a second download for the same ID gives FileUtils the same folder and name.
        myURL = params[0];
        APP_ID = params[1];
        fileName = APP_ID+".pdf";
        folderName = "OCMMS-HP/pdf";
        file = FileUtils.getPDFFile(context,folderName,fileName);
        // The path is kept in a field because onPostExecute runs later on the main thread and
        // needs it.
        filePath = file.getPath();

        if(isApplicationForm){
            return DownloadFilePOST(myURL,file,APP_ID);
        }else{
            return DownloadFileGET(myURL,file);
        }
    }

    public boolean DownloadFileGET(String target, File destination){

        // try-with-resources closes the output file whether the copy ends normally or throws. Any
        // exception is printed and the method returns false.
        try (FileOutputStream fos = new FileOutputStream(destination)) {
            byte[] data = new byte[1024];
            long total = 0;

            // A malformed target throws here and the method returns false. The destination file
            // has already been opened at this point, and is closed on the way out.
            URI uri = new URI(target);

            Log.v("URL",uri.toString());

            URL url = new URL(uri.toString());
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
            conexion.setRequestMethod("GET");
            conexion.setDoInput(true);
            conexion.connect();

            //this will be used in reading the data from the internet
            int lenghtOfFile = conexion.getContentLength();

            // Instream that will be used to get the connecton data
            InputStream input =conexion.getInputStream();

            int count = 0;
            while ((count = input.read(data)) > 0) {
                total += count;
                // getContentLength returns -1 when the server sends no length, and then no
                // progress is published. For example, 2048 bytes read of 8192 gives 2048 * 100 /
                // 8192 = 25. total is a long, so total * 100 does not overflow for large files.
                if(lenghtOfFile>0)
                    publishProgress((int) (total * 100 / lenghtOfFile));
                Log.v("PROGRESS",""+(total * 100 / lenghtOfFile));
                fos.write(data, 0, count);
            }
            input.close();
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean DownloadFilePOST(String target, File destination,String id){

        try (FileOutputStream fos = new FileOutputStream(destination)) {
            byte[] data = new byte[1024];
            long total = 0;

            URI uri = new URI(target);

            Log.v("URL",uri.toString());

            // The body is form-encoded in UTF-8, so an ID such as "A 1" is sent as "id=A+1".
            String postData = URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(id, "UTF-8");
            URL url = new URL(uri.toString());
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
            conexion.setRequestMethod("POST");
            conexion.setDoOutput(true);
            // The body must be written and flushed before getContentLength below, because that
            // call makes the connection send the request and read the response headers.
            OutputStreamWriter wr = new OutputStreamWriter(conexion.getOutputStream());
            wr.write(postData);
            wr.flush();

            //this will be used in reading the data from the internet
            int lengthOfFile = conexion.getContentLength();

            // Instream that will be used to get the connecton data
            InputStream input =conexion.getInputStream();

            int count = 0;
            while ((count = input.read(data)) > 0) {
                total += count;
                if(lengthOfFile>0)
                    publishProgress((int) (total * 100 / lengthOfFile));
                Log.v("PROGRESS",""+(total * 100 / lengthOfFile));
                fos.write(data, 0, count);
            }
            input.close();
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }




    @Override
    protected void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        dialog.dismiss();
        // On false the dialog is already gone and nothing more is shown.
        if(status){
            Log.v("PATH",filePath);
            File file = new File(filePath);

            Intent i = new Intent(Intent.ACTION_VIEW);
            // FileUtils turns the file into a Uri for the intent. The fixed application/pdf type
            // limits the chooser to apps that accept PDFs.
            i.setDataAndType(FileUtils.getUriFromPath(context,file),"application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it; the read
            // grant lets the chosen viewer open the provider's file.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Both catch blocks show the same toast, so any failure to start the chooser ends in
            // that message.
            try{
                Intent j = Intent.createChooser(i,"Open File");
                context.startActivity(j);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(context,"No PDF Viewer Found!",Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                Toast.makeText(context,"No PDF Viewer Found!",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... value) {
        super.onProgressUpdate(value);

        Log.v("PROGRESS", value[0] + " %");

        // Values are percentages from 0 to 100, which matches setMax(100) in onPreExecute.
        int progress = value[0];
        dialog.setProgress(progress);
    }

    private String getFileName(String fileUrl){
        File file = new File(fileUrl);
        return file.getName();
    }
}
