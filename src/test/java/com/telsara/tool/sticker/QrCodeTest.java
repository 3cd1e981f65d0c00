/*
 * Robolectric tests of the QR code screen reached from its home entry. The first test generates a
 * code and decodes the PNG written to the cache with ZXing to prove it holds the typed text. It
 * then shares the image through a content URI and resets the screen. The second test opens the
 * scan activity, checks the camera permission request and feeds a fake result to the scanner. It
 * then checks that pausing releases the camera.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    private MainActivity activity;

    @Before
    public void openQrCode() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.qr_code).performClick();
        // Lets the fragment transaction finish so the QR views exist before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void generatesSharesAndResets() throws Exception {
        EditText input = activity.findViewById(R.id.inputEditText);
        ImageView image = activity.findViewById(R.id.QRCodeImageView);
        activity.findViewById(R.id.generateButton).performClick();
        // With an empty field, a click must only show this toast.
        assertEquals("Enter Any Text", ShadowToast.getTextOfLatestToast());

        input.setText("hello");
        activity.findViewById(R.id.generateButton).performClick();
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // Reads the saved file with javax.imageio on the test JVM and decodes it with
        // QRCodeReader, proving the image itself carries hello and not just that a drawable was
        // set.
        BufferedImage png = ImageIO.read(new File(activity.getCacheDir(), "images/image.png"));
        int w = png.getWidth(), h = png.getHeight();
        // getRGB returns packed ARGB ints row by row with stride w, which is the layout
        // RGBLuminanceSource takes.
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, png.getRGB(0, 0, w, h, null, 0, w));
        assertEquals("hello", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Pins the provider authority and the images/image.png path that the share step uses.
        assertEquals("content://com.telsara.tool.sticker.provider/images/image.png", uri.toString());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the content resolver checks that it really resolves to a
        // readable image.
        assertNotNull(ImageIO.read(activity.getContentResolver().openInputStream(uri)));

        activity.findViewById(R.id.reset).performClick();
        assertEquals("", input.getText().toString());
        // Reset puts a GradientDrawable back in place of the bitmap, which is how the cleared
        // state is told apart.
        assertTrue(image.getDrawable() instanceof GradientDrawable);
    }

    @Test
    public void scanShowsTextOfFirstCode() {
        activity.findViewById(R.id.qr_sacn).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // Registers camera 0 before the scan activity is built, so the barcode view has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<QrCodeScanActivity> controller = Robolectric.buildActivity(QrCodeScanActivity.class, scan).setup();
        QrCodeScanActivity scanner = controller.get();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);

        DecoratedBarcodeView view = scanner.findViewById(R.id.barcode_scanner);
        assertNotNull(view.getBarcodeView().getCameraInstance());
        // Reading the view's callback field by reflection lets the test deliver a decoded result
        // without real camera frames.
        BarcodeCallback callback = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(new Result("hello", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals("hello", ((TextView) scanner.findViewById(R.id.scan_result)).getText().toString());
        controller.pause();
        // Pausing must release the camera, so no instance remains afterwards.
        assertNull(view.getBarcodeView().getCameraInstance());
    }
}
