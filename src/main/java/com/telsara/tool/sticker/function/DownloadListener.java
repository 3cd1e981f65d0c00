/*
 * Callbacks for a download: finished files, progress strings and a failure message.
 */
package com.telsara.tool.sticker.function;

import java.io.File;

public interface DownloadListener {
    void complete(File... filePath);

    void progress(String... progress);

    void failed(String exception);
}
