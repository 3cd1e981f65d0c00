/*
 * Shows a camera preview through DecoratedBarcodeView, decodes a barcode and writes its text into
 * scan_result. Camera permission is requested here if it is missing, and the decode is set up in
 * either case. The view's camera follows the activity lifecycle: onResume starts it and onPause
 * stops it.
 */
package com.telsara.tool.sticker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scans one QR code with the camera and shows its text.
 */
public class QrCodeScanActivity extends AppCompatActivity {
    private DecoratedBarcodeView barcodeView;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scan);
        barcodeView = findViewById(R.id.barcode_scanner);
        resultText = findViewById(R.id.scan_result);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        // decodeSingle delivers one result and then stops decoding, so scanning again needs
        // another decode call.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                resultText.setText(result.getText());
            }
        });
        findViewById(R.id.back_press).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume() opens the camera and pause() releases it, so the preview runs only while the
        // activity is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
