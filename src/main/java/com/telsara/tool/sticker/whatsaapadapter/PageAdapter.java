/*
 * Builds a fresh fragment for each position: 0 gives Status_Kind_Fragment.of(false), 1 gives
 * of(true), and 2 the saved-files page.
 */
package com.telsara.tool.sticker.whatsaapadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telsara.tool.sticker.StatusFragment.Saved_Stastu_Fragment;
import com.telsara.tool.sticker.StatusFragment.Status_Kind_Fragment;

/** The status saver's pages: image statuses, video statuses, saved files. */
public class PageAdapter extends FragmentPagerAdapter {
    private final int count;

    public PageAdapter(FragmentManager fm, int count) {
        // With this behavior only the visible page reaches resumed; the pages beside it stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 2) {
            return new Saved_Stastu_Fragment();
        }
        return Status_Kind_Fragment.of(position == 1);
    }

    @Override
    public int getCount() {
        return count;
    }
}
