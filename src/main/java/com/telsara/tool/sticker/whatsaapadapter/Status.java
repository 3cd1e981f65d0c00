/*
 * Immutable record of one status file with its display title and the path Glide loads; isVideo
 * decides by the file name's ending alone.
 */
package com.telsara.tool.sticker.whatsaapadapter;

import java.io.File;

/** One file listed by the status saver's tabs. */
public class Status {
    private final File file;
    private final String title;
    private final String path;

    public Status(File file, String title, String path) {
        this.file = file;
        this.title = title;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        // The check is case-sensitive, so a name ending in .MP4 is not treated as a video.
        return file.getName().endsWith(".mp4");
    }
}
