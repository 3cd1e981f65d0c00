/*
 * Downloads one or more URLs, one after another on a background thread, into a single folder,
 * naming each file after the end of its URL. Progress is published as a percentage string for the
 * current file; on the UI thread it updates an optional horizontal dialog and is passed to the
 * listener. A failure is reported through failed and the loop moves on to the next URL. When the
 * task ends the listener gets the files in URL order through complete, but only if every URL had
 * its path stored.
 */
package com.telsara.tool.sticker.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class DownloadFile extends AsyncTask<String, String, String[]> {

    public DownloadListener listener;
    public ProgressDialog progressDialog;
    public String folderPath;
    private String fileName;
    private String folder;
    private boolean defaultProgress;
    public int downloadedCount = 0, totalCount;


    /**
     * showDefaultProgress decides whether the dialog built here is shown, updated and dismissed;
     * the listener hooks run either way.
     */
    public DownloadFile(Context context, String storageDirPath, boolean showDefaultProgress, DownloadListener listener) {
        this.folderPath = storageDirPath;
        this.listener = listener;
        this.defaultProgress = showDefaultProgress;

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("In progress...");
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (defaultProgress)
            progressDialog.show();
    }

    @Override
    protected String[] doInBackground(String... urls) {
        // totalCount and downloadedCount feed the dialog text, so while the second of three files
        // downloads it reads "Downloading 1/3".
        totalCount = urls.length;
        String[] fullImgPath = new String[urls.length];
        Log.e(LogTag.CHECK_DEBUG, "File Downloads " + Arrays.toString(urls));
        for (int i = 0; i < urls.length; i++) {
            try {
                URL url = new URL(urls[i]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file; the length is -1 when the server does not send it
                InputStream input = new BufferedInputStream(url.openStream());


                folder = folderPath + File.separator;
                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // The name is everything after the last slash, query string included; .../a/b.png
                // gives b.png, and two URLs ending in the same name write to the same file.
                fileName = urls[i].substring(urls[i].lastIndexOf('/') + 1, urls[i].length());
                fullImgPath[i] = folder + fileName;

                OutputStream output = new FileOutputStream(fullImgPath[i]);

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage of the current file only; 512 of 2048 bytes gives 25. total is a
                    // long, so total * 100 does not overflow an int.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // Counted only once the file is fully written and closed.
                downloadedCount = downloadedCount + 1;
            } catch (Exception e) {
                Log.e(LogTag.EXCEPTION, "Download Fail Exception", e);
                // failed runs here on the background thread, not the UI thread.
                listener.failed(e.getMessage());
            }
        }
        return fullImgPath;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        if (defaultProgress) {
            progressDialog.setMessage("Downloading  " + downloadedCount + "/" + totalCount);
            // Progress arrives as a string and is parsed back to an int for the dialog.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }
        listener.progress(progress);
        super.onProgressUpdate(progress);
    }


    @Override
    protected void onPostExecute(String[] fullimgPath) {
        super.onPostExecute(fullimgPath);
        if (defaultProgress)
            progressDialog.dismiss();
        File[] files = new File[fullimgPath.length];

        for (int i = 0; i < fullimgPath.length; i++) {
            // A URL that failed before its path was stored was already reported through failed().
            if (fullimgPath[i] == null) return;
            files[i] = new File(fullimgPath[i]);
        }
        // The files are in the same order as the URLs passed to execute.
        listener.complete(files);
    }

}
