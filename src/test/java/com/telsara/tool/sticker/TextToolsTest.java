/*
 * Each test builds MainActivity fresh, opens a tool from the home screen by clicking its button,
 * and checks the result through views, toasts, the clipboard or the intent the tool starts. click
 * idles the main looper after every tap, so each opened screen is in place before the next id is
 * looked up. v searches the whole activity, including fragments in home_container. clip returns
 * the text of the first item of the primary clip.
 */
package com.telsara.tool.sticker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.tool.sticker.Fragment.TextStyleFragment;
import com.telsara.tool.sticker.textstyle.CoolTextAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Text Style, Text Repeater, Whats Direct and ASCII faces, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int... ids) {
        for (int id : ids) {
            v(id).performClick();
            // Without this idle, a fragment opened by one click might not yet have its views when
            // the next id in the same call is looked up.
            shadowOf(getMainLooper()).idle();
        }
    }

    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private String clip() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void textStyleShowsTextInEveryStyleAndCopiesARow() {
        click(R.id.text_style);
        RecyclerView list = v(R.id.recycle);
        TestSupport.waitFor("first list", () -> {
            // Each poll also advances the looper clock by 200 ms, so delayed posts that fill the
            // list get to run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter() != null;
        });
        RecyclerView.Adapter<?> first = list.getAdapter();
        ((EditText) v(R.id.input_text)).setText("hello");
        click(R.id.generate_text);
        // Pressing generate installs a new adapter rather than updating the old one.
        TestSupport.waitFor("list for hello", () -> list.getAdapter() != first);
        // The replaced adapter has let go of its broadcast receiver.
        boolean[] redrawn = {false};
        // Watches the old adapter so the broadcast below would be noticed if it still reacted to
        // "cool".
        first.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { redrawn[0] = true; }
        });
        // sendBroadcastSync delivers on this thread before returning, so redrawn can be checked
        // right away.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("cool"));
        assertFalse(redrawn[0]);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(Arrays.asList("ｈｅｌｌｏ", "ⓗⓔⓛⓛⓞ", "⒣⒠⒧⒧⒪", "𝐡𝐞𝐥𝐥𝐨", "𝕙𝕖𝕝𝕝𝕠"), rows);
        // Row 3 is the fourth style, and its copy button puts that row's text on the clipboard.
        list.getChildAt(3).findViewById(R.id.text_copy).performClick();
        assertEquals("𝐡𝐞𝐥𝐥𝐨", clip());
    }

    @Test
    public void textStyleShowsTextGeneratedBeforeTheListIsUp() throws Exception {
        click(R.id.text_style);
        TextStyleFragment screen = (TextStyleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // generatedTexts is read straight from the fragment, to catch texts made before the
        // RecyclerView has an adapter.
        TestSupport.waitFor("first texts", () -> screen.generatedTexts != null && !screen.generatedTexts.isEmpty());
        List<String> first = screen.generatedTexts;
        ((EditText) v(R.id.input_text)).setText("hello");
        click(R.id.generate_text);
        TestSupport.waitFor("texts for hello", () -> screen.generatedTexts != first);
        // The real sleep gives background work time to finish, then idling for 200 ms runs
        // whatever it posted.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first reply_data entry must be the first style of "hello".
        assertEquals("ｈｅｌｌｏ", ((CoolTextAdapter) ((RecyclerView) v(R.id.recycle)).getAdapter()).reply_data.get(0));
    }

    @Test
    public void textRepeaterRepeatsAndRefusesEmptyTextAndLargeCounts() {
        click(R.id.text_repeater);
        EditText count = v(R.id.text_number);
        TextView out = v(R.id.text_output);
        // Generate with no text only shows a toast.
        click(R.id.generate);
        assertEquals("Enter Some Text for Repetition", ShadowToast.getTextOfLatestToast());
        ((EditText) v(R.id.text_repeat)).setText("hi");
        count.setText("3");
        ((CheckBox) v(R.id.add_new_line)).setChecked(true);
        click(R.id.generate);
        assertEquals("hi\nhi\nhi\n", out.getText().toString());
        // A count of 10000 is refused and the previous output stays as it was.
        count.setText("10000");
        click(R.id.generate);
        assertEquals("Repetition value too large", ShadowToast.getTextOfLatestToast());
        assertEquals("hi\nhi\nhi\n", out.getText().toString());
        // Back returns to the home screen, where the text_style button can be found again.
        click(R.id.back_press);
        assertNotNull(v(R.id.text_style));
    }

    @Test
    public void textMessageOpensSendLinkAndNeedsANumber() {
        click(R.id.whats_direct, R.id.text_message);
        click(R.id.send);
        assertEquals("Enter Phone Number With Country Code", ShadowToast.getTextOfLatestToast());
        // Without a number nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) v(R.id.phone_number)).setText("919876543210");
        ((EditText) v(R.id.message)).setText("Hi & bye?");
        click(R.id.send);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Phone and message go into the send link, with the message percent-encoded: space as %20,
        // & as %26 and ? as %3F.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hi%20%26%20bye%3F", sent.getDataString());
    }

    @Test
    public void blankMessageHandsWhatsAppTheBlankText() {
        // Here send hands the blank text over as plain text, addressed to the com.whatsapp
        // package.
        click(R.id.whats_direct, R.id.blank_message, R.id.send);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("\u2800", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAFaceCopiesIt() {
        click(R.id.assci_faces);
        GridView grid = v(R.id.faces_grid);
        String shrug = "¯\\_(ツ)_/¯";
        int i = 0;
        // Finds the shrug face's position in the grid adapter instead of hard-coding it.
        while (!shrug.equals(grid.getAdapter().getItem(i))) {
            i++;
        }
        // getView builds the row directly, so the grid does not need to be laid out.
        View row = grid.getAdapter().getView(i, null, grid);
        assertEquals(shrug, ((TextView) row.findViewById(R.id.face_text)).getText().toString());
        // performItemClick calls the grid's item click listener with the row and position, which
        // copies the face and shows the toast.
        grid.performItemClick(row, i, i);
        assertEquals(shrug, clip());
        assertEquals("Face Copied", ShadowToast.getTextOfLatestToast());
    }
}
