/*
 * Walks the sticker flow end to end: the pack list in StickerActivity, the details screen, adding
 * a pack to WhatsApp, and what StickerContentProvider then serves. A StubServer is started before
 * every test and stopped after it. next follows a started intent into a new activity, and laidOut
 * forces a fixed-size layout so list rows exist. addToWhatsApp taps Add and checks the enable-pack
 * intent that results. Further tests cover a failed download, a server that sends chunked bodies
 * without lengths, and an unreachable server.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsara.tool.sticker.StickerFunction.StickerPackDetailsActivity;
import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.stickeradd.StickerJsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * Base content URI of the provider; the metadata, stickers and stickers_asset paths are
     * appended to it, followed by the pack id.
     */
    private static final String PACKS = "content://" + StickerContentProvider.AUTHORITY + "/";
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Takes the next started intent, checks that it targets the expected class, and builds that
     * activity from it so the new screen sees the same extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Robolectric also logs each start as a request for a result; drop it so Add waits for its own.
        shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        TestSupport.waitFor("list " + id, () -> list.getAdapter() != null);
        // Measuring and laying out at a fixed 1080×1920 size turns the adapter's items into child
        // views that getChildAt can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static IntentForResult addToWhatsApp(StickerPackDetailsActivity details) {
        details.findViewById(R.id.add_whatsaap).performClick();
        // Add downloads and stores the pack before handing it over, so the test polls for the
        // result request instead of reading it at once.
        TestSupport.waitFor("add intent", () -> shadowOf(details).peekNextStartedActivityForResult() != null);
        IntentForResult sent = shadowOf(details).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        // Pack id "1" is expected because every test here adds the first pack, Basic Colours.
        assertEquals("1", sent.intent.getStringExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_ID));
        assertEquals(StickerContentProvider.AUTHORITY,
                sent.intent.getStringExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_AUTHORITY));
        assertEquals("Basic Colours", sent.intent.getStringExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_NAME));
        return sent;
    }

    @Test
    public void listsPacksShowsOneAndAddsItToWhatsApp() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.sticker).performClick();
        StickerActivity stickers = next(home, StickerActivity.class);
        RecyclerView packs = laidOut(stickers, R.id.sticker_pack_list);
        // The server offers two packs, and each row previews three stickers.
        assertEquals(2, packs.getAdapter().getItemCount());
        String[] titles = {"Basic Colours", "Bright Colours"};
        for (int i = 0; i < 2; i++) {
            View item = packs.getChildAt(i);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.sticker_pack_title)).getText().toString());
            assertEquals(3, ((LinearLayout) item.findViewById(R.id.sticker_view)).getChildCount());
        }

        // A row's add button opens the details screen for that pack; adding happens there.
        packs.getChildAt(0).findViewById(R.id.add_button_on_list).performClick();
        StickerPackDetailsActivity details = next(stickers, StickerPackDetailsActivity.class);
        assertEquals("Basic Colours", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        assertEquals(3, laidOut(details, R.id.sticker_list).getAdapter().getItemCount());

        // The ad stand-in answers no fill, so Add goes on to download, store and hand over the pack.
        addToWhatsApp(details);
        // Files land in a folder named after the pack title inside the app's sticker directory:
        // the three stickers, the tray icon and the pack JSON 1.json.
        File folder = new File(Constant.getStickerDirectoryPath(details), "Basic Colours");
        for (String name : new String[]{"1.webp", "2.webp", "3.webp", "tray.png", "1.json"}) {
            assertTrue(name, new File(folder, name).isFile());
        }
        StickerJsonHelper helper = new StickerJsonHelper(details);
        // getStickerPack lists the stored packs, and there is exactly one after the first Add.
        assertEquals(1, helper.getStickerPack().size());
        // Building the pack again from its folder skips the pack JSON written the first time.
        assertEquals(3, helper.makePack("Basic Colours", "1", "", "tray.png", false).stickers.size());

        // What WhatsApp then reads through the provider.
        try (Cursor meta = details.getContentResolver().query(Uri.parse(PACKS + "metadata/1"), null, null, null, null)) {
            assertTrue(meta.moveToFirst());
            assertEquals(1, meta.getCount());
            assertEquals("Basic Colours", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_icon")));
            // 0 in animated_sticker_pack marks the pack as not animated.
            assertEquals(0, meta.getInt(meta.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        try (Cursor files = details.getContentResolver().query(Uri.parse(PACKS + "stickers/1"), null, null, null, null)) {
            assertEquals(3, files.getCount());
            while (files.moveToNext()) {
                assertTrue(files.getString(files.getColumnIndexOrThrow("sticker_file_name")).endsWith(".webp"));
            }
        }
        // Read through the bare descriptor: Robolectric's ParcelFileDescriptor.close needs java.io opened on JDK 17.
        try (InputStream in = new FileInputStream(details.getContentResolver().openAssetFileDescriptor(
                Uri.parse(PACKS + "stickers_asset/1/2.webp"), "r").getFileDescriptor());
             InputStream served = StubServer.class.getResourceAsStream("stickers/basic/2.webp")) {
            // The provider must serve exactly the bytes the server holds for 2.webp.
            assertArrayEquals(served.readAllBytes(), in.readAllBytes());
        }

        // A second Add hands over the stored pack again instead of storing another.
        IntentForResult again = addToWhatsApp(details);
        // The second Add left the count of stored packs at one.
        assertEquals(1, helper.getStickerPack().size());

        // A rejection carrying data is only logged; a plain cancel shows the not-added dialog.
        shadowOf(details).receiveResult(again.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("validation_error", "bad pack"));
        // Idling the main looper lets any dialog fragment transaction commit before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
        // An Intent with no extras still counts as data, so no dialog appears; only the null data
        // below shows it.
        shadowOf(details).receiveResult(again.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
        shadowOf(details).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
    }

    @Test
    public void failedDownloadIsToldAndAddsNothing() {
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class).setup().get();
        laidOut(stickers, R.id.sticker_pack_list).getChildAt(0).findViewById(R.id.add_button_on_list).performClick();
        StickerPackDetailsActivity details = next(stickers, StickerPackDetailsActivity.class);
        // The server is stopped only after the details screen is built, so only the download
        // fails.
        server.stop();
        details.findViewById(R.id.add_whatsaap).performClick();
        // The download's ProgressDialog having been dismissed marks the end of the attempt.
        TestSupport.waitFor("download end", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Download failed, check your connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivityForResult());
        // After the failure no pack is registered and no result request was sent.
        assertTrue(new StickerJsonHelper(details).getStickerPack().isEmpty());
    }

    @Test
    public void addsAPackServedWithoutLengths() throws Exception {
        // Sends each body chunked, with no Content-Length, as dynamic pages do.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every response echoes the request path as its body, so a stored file's content shows
        // which URL was fetched.
        chunked.createContext("/", ex -> {
            // A length of 0 makes the JDK server use chunked transfer encoding with no
            // Content-Length header.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(ex.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8));
            }
        });
        chunked.start();
        try {
            // The details screen is built from a JSON extra naming one sticker and the tray icon,
            // with pathimg pointing at the chunked server.
            String data = "{\"what_tool_sticker_sticker_id\":\"1\",\"title\":\"Basic Colours\",\"stickers\":\"1.webp\","
                    + "\"try_sticker\":\"tray.png\",\"pathimg\":\"http://127.0.0.1:" + chunked.getAddress().getPort() + "/p/\"}";
            StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class,
                    new Intent().putExtra("data", data)).setup().get();
            addToWhatsApp(details);
            File folder = new File(Constant.getStickerDirectoryPath(details), "Basic Colours");
            // The stored sticker holds the echoed path, so it was fetched from pathimg plus
            // "1.webp" and read in full without a length.
            assertEquals("/p/1.webp", new String(Files.readAllBytes(new File(folder, "1.webp").toPath()), StandardCharsets.UTF_8));
        } finally {
            chunked.stop(0);
        }
    }

    @Test
    public void unreachableServerShowsTheReason() {
        // With no server the pack list request fails; the toast gives a reason that names the
        // host, and no adapter is set.
        server.stop();
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class).setup().get();
        TestSupport.waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertNull(((RecyclerView) stickers.findViewById(R.id.sticker_pack_list)).getAdapter());
    }
}
