/*
 * Tests the status saver screen, Whatsaap_Fragment, against real files written under Robolectric's
 * external storage directory. status writes files into Common.STATUS_DIR. open builds MainActivity
 * and loads the fragment into its home container. tab selects a tab and waits for the view pager's
 * page fragment, and listed waits until that page's RecyclerView has both adapter items and drawn
 * children. Tests write their files before calling open.
 */
package com.telsara.tool.sticker;

import static com.telsara.tool.sticker.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telsara.tool.sticker.Fragment.Whatsaap_Fragment;
import com.telsara.tool.sticker.function.PublicMethod;
import com.telsara.tool.sticker.whatsaapadapter.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Built once per test instance from Robolectric's external storage root, with STATUS_DIR
     * appended as a relative path.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), Common.STATUS_DIR);
    private Whatsaap_Fragment screen;

    private void status(String name, String content) throws Exception {
        // mkdirs does nothing when the folder already exists, so every call can ensure the folder
        // is there.
        statuses.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(statuses, name))) {
            out.write(content.getBytes());
        }
    }

    private void open() {
        Robolectric.buildActivity(MainActivity.class).setup();
        screen = new Whatsaap_Fragment();
        // Loads the fragment through PublicMethod into the home container of
        // MainActivity._activity.
        PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, screen, "Whatsapp Status");
        waitFor("the status screen", () -> screen.isResumed());
    }

    /** Selects a tab as a user taps it and returns its page once it is shown. */
    private View tab(int index) {
        ((TabLayout) screen.rootView.findViewById(R.id.tablayout2)).getTabAt(index).select();
        // This is the tag a FragmentPagerAdapter gives its pages: the prefix, the pager id and the
        // position; looking it up is how the page for a tab is found.
        String tag = "android:switcher:" + R.id.viewpager5 + ":" + index;
        waitFor("tab " + index, () -> {
            Fragment page = screen.getChildFragmentManager().findFragmentByTag(tag);
            return page != null && page.getView() != null;
        });
        return screen.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private RecyclerView listed(View page, int count) {
        RecyclerView list = page.findViewById(R.id.recyclerViewFiles);
        // Child views are required as well as adapter items, so getChildAt in the tests refers to
        // rows that were actually drawn.
        waitFor(count + " items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list;
    }

    private static int shown(View item, int id) {
        return item.findViewById(id).getVisibility();
    }

    @Test
    public void imagesAndVideosAreListedApartAndWhatIsSavedAppearsInSavedFiles() throws Exception {
        status("a.jpg", "first image");
        status("b.jpg", "second image");
        status("c.mp4", "video");
        // .nomedia is written too, yet the image tab expects only two items, so it must be left
        // out of the list.
        status(".nomedia", "");
        open();

        RecyclerView images = listed(tab(0), 2);
        View first = images.getChildAt(0);
        // An image row hides the video marker and still offers save.
        assertEquals(View.GONE, shown(first, R.id.status_video));
        assertEquals(View.VISIBLE, shown(first, R.id.status_save));

        first.findViewById(R.id.status_save).performClick();
        // Saving copies the bytes unchanged into Common.APP_DIR under the same file name.
        assertArrayEquals("first image".getBytes(), Files.readAllBytes(new File(Common.APP_DIR, "a.jpg").toPath()));
        // Once saved, that row's save button is hidden.
        assertEquals(View.GONE, shown(first, R.id.status_save));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Common.APP_DIR));

        View video = listed(tab(1), 1).getChildAt(0);
        assertEquals(View.VISIBLE, shown(video, R.id.status_video));
        video.findViewById(R.id.status_save).performClick();

        // Saved Files was built beside Videos before the video was saved: it lists both all the same.
        RecyclerView savedFiles = listed(tab(2), 2);
        // Saved rows offer no save button, and the second row is the video, marked as such.
        assertEquals(View.GONE, shown(savedFiles.getChildAt(0), R.id.status_save));
        assertEquals(View.VISIBLE, shown(savedFiles.getChildAt(1), R.id.status_video));
    }

    @Test
    public void aTabWithNothingToListShowsItsEmptyMessage() throws Exception {
        // Only a video exists, so both the images tab and the saved files tab fall back to the
        // empty message.
        status("c.mp4", "video");
        open();

        View images = tab(0);
        waitFor("the empty message", () -> shown(images, R.id.no_files_found) == View.VISIBLE);
        // The progress bar is gone once the empty message shows.
        assertEquals(View.GONE, shown(images, R.id.progressBar));
        assertEquals("No files found", ((TextView) images.findViewById(R.id.no_files_found)).getText().toString());

        View savedFiles = tab(2);
        assertEquals(View.VISIBLE, shown(savedFiles, R.id.no_files_found));
    }
}
