/*
 * Lists either the images or the videos in WhatsApp's statuses folder, chosen by the boolean
 * passed to of. It overrides folder and shows from Saved_Stastu_Fragment.
 */
package com.telsara.tool.sticker.StatusFragment;

import android.os.Bundle;
import android.os.Environment;

import com.telsara.tool.sticker.whatsaapadapter.Common;
import com.telsara.tool.sticker.whatsaapadapter.Status;

import java.io.File;

/** The Images or Videos tab: that kind of file from WhatsApp's statuses folder. */
public class Status_Kind_Fragment extends Saved_Stastu_Fragment {
    private static final String VIDEOS = "videos";

    /**
     * The flag is kept in the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static Status_Kind_Fragment of(boolean videos) {
        Status_Kind_Fragment fragment = new Status_Kind_Fragment();
        Bundle args = new Bundle();
        args.putBoolean(VIDEOS, videos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected File folder() {
        return new File(Environment.getExternalStorageDirectory(), Common.STATUS_DIR);
    }

    // Hidden files such as .nomedia are no statuses.
    @Override
    protected boolean shows(File file) {
        return !file.isHidden()
                && new Status(file, file.getName(), file.getAbsolutePath()).isVideo() == requireArguments().getBoolean(VIDEOS);
    }
}
