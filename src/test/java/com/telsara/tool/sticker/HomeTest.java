/*
 * Robolectric tests of the home screen in MainActivity. Each menu entry must swap home_container
 * to its fragment, and back must restore HomeFragment. The share, rate and sticker buttons must
 * start the expected intents. Every test builds a fresh activity through setup, which drives it to
 * the resumed state.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.Fragment.AscciFacesFragment;
import com.telsara.tool.sticker.Fragment.HomeFragment;
import com.telsara.tool.sticker.Fragment.QrCodeFragment;
import com.telsara.tool.sticker.Fragment.SeetingFragment;
import com.telsara.tool.sticker.Fragment.TextRepeaterFragment;
import com.telsara.tool.sticker.Fragment.TextStyleFragment;
import com.telsara.tool.sticker.Fragment.WhatsDirectsFragment;
import com.telsara.tool.sticker.Fragment.WhatsWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built from the application id com.telsara.tool.sticker, matching what storeLink derives from
     * the package name.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.telsara.tool.sticker";
    private MainActivity activity;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // Fragment commits run on the main looper, so idling it first makes the click's
        // transaction visible before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    @Test
    public void eachEntryOpensItsScreenAndBackReturnsHome() {
        // Paired by index with screens below, so both arrays must keep the same length and order.
        int[] entries = {R.id.text_style, R.id.whats_direct, R.id.text_repeater, R.id.assci_faces,
                R.id.qr_code, R.id.whats_web, R.id.setting};
        Class<?>[] screens = {TextStyleFragment.class, WhatsDirectsFragment.class, TextRepeaterFragment.class,
                AscciFacesFragment.class, QrCodeFragment.class, WhatsWebFragment.class, SeetingFragment.class};
        assertSame(HomeFragment.class, shown().getClass());
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertSame(screens[i], shown().getClass());
            // Back pops the entry's transaction, so returning home relies on each open having been
            // added to the back stack.
            activity.onBackPressed();
            assertSame(HomeFragment.class, shown().getClass());
        }
        // The status saver is hidden from Android 11 on.
        assertEquals(View.GONE, activity.findViewById(R.id.whatsaap_status).getVisibility());
    }

    @Test
    public void shareRateAndStickersStartTheirIntents() {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.share).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // one in order: share, then rate, then sticker.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.rates).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_LINK), rate.getData());

        activity.findViewById(R.id.sticker).performClick();
        assertEquals(StickerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
