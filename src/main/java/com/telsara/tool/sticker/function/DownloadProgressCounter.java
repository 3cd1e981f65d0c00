/*
 * Watches one DownloadManager download from its own thread, polling that download's row every 200
 * ms and reporting percentage progress to a listener. When the downloaded bytes equal the total,
 * the file is copied into the destination folder, the original is deleted and the listener gets
 * the new file. The thread then interrupts itself, which ends the loop. A failed status or any
 * exception ends the thread after one failed call. All listener calls run on this thread, not the
 * UI thread.
 */
package com.telsara.tool.sticker.function;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DownloadProgressCounter extends Thread {
    private Cursor cursor;
    private final DownloadManager.Query query;
    public DownloadManager downloadManager;
    public File destinationDir;
    public DownloadListener listener;
    private final long downloadId;
    private int totalBytes;

    @SuppressLint("Range")
    public DownloadProgressCounter(long downloadId, DownloadManager downloadManager, AppCompatActivity context, DownloadListener listener, File destinationDir) {
        this.downloadManager = downloadManager;
        this.destinationDir = destinationDir;
        this.downloadId = downloadId;
        this.listener = listener;
        // The query is built once and filtered to this id, so each poll reads only this download's
        // row.
        query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Log.e("Constructor", "CALL A");
    }


    /**
     * Copies inputPath into the outputPath folder under the same name with a channel transfer,
     * then deletes the source, so outputPath must be an existing directory. On any error both open
     * channels are closed and the error is rethrown before the delete, so the source file is kept.
     */
    private void moveFile(File inputPath, File outputPath) throws IOException {
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;

        try {
            outputChannel = new FileOutputStream(new File(outputPath, inputPath.getName())).getChannel();
            inputChannel = new FileInputStream(inputPath).getChannel();

            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
            inputPath.delete();
        } catch (Throwable e) {
            if (inputChannel != null) {
                inputChannel.close();
            }

            if (outputChannel != null) {
                outputChannel.close();
            }

            throw e;
        }
        inputChannel.close();
        if (outputChannel != null) {
            outputChannel.close();
        }
    }

    @SuppressLint("Range")
    @Override
    public void run() {
        Log.e("Constructor", "CALL id  " + downloadId);
        // polls the download manager until the download is finished and moved
        while (downloadId > 0 && !isInterrupted()) {
            try {
                // Sleeping first spaces the polls 200 ms apart. An interrupt during the sleep
                // throws, and the catch below reports it as a failure.
                Thread.sleep(200);
                cursor = downloadManager.query(query);

                if (cursor.moveToFirst()) {

                    // The total is read again on each poll until the manager reports a positive
                    // size, then kept.
                    if (totalBytes <= 0) {
                        totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    }


                    int soFarBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    Log.e("Constructor", "CALL A " + soFarBytes + " TOTAL BYTE " + totalBytes);

                        // A failed download never reaches its total, so the status column ends it.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            cursor.close();
                            listener.failed("Download failed");
                            return;
                        }
                        // Completion is judged by byte counts.
                        if (soFarBytes == totalBytes) {

                            // The local URI's path gives the file the manager wrote. If the URI is
                            // null, nothing is moved and complete is not called.
                            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            if (uri != null) {
                                File oldFile = new File(Uri.parse(uri).getPath());
                                moveFile(oldFile, destinationDir);
                                File newFile = new File(destinationDir.getAbsoluteFile(), oldFile.getName());
                                listener.complete(newFile);
                            }
                        }
                        // The loop ends only when a positive total is reached. Otherwise the
                        // percentage is sent; 300 of 1200 bytes gives 25, and 100L keeps the
                        // product in a long so large byte counts do not overflow.
                        if (soFarBytes == totalBytes && totalBytes > 0) {
                            interrupt();
                        } else {
                            if (totalBytes > 0) {
                                listener.progress(String.valueOf((int) ((100L * soFarBytes) / totalBytes)));
                            } else {
                                // Progress is reported as 0 until a positive total is known.
                                listener.progress("0");
                            }
                        }
                    }
                cursor.close();
            } catch (Exception e) {
                if (cursor != null) cursor.close();
                // Any exception, including a failed move, ends the thread after a single failed
                // call.
                listener.failed(e.getMessage());
                return;
            }
        }
    }
}
