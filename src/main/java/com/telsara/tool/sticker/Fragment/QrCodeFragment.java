/*
 * Turns typed text into a QR code bitmap with ZXing and shows it. Each generated code is also
 * written to the app cache, so a separate share tap can send it. Generate writes
 * cache/images/image.png, and share reads that same file through a FileProvider content URI. A
 * code must therefore be generated before share does anything. Reset puts back the placeholder
 * drawable, scan opens QrCodeScanActivity, and the back icon hands navigation to MainActivity's
 * activity.
 */
package com.telsara.tool.sticker.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.QrCodeScanActivity;
import com.telsara.tool.sticker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeFragment extends Fragment {
    private ImageView QRCodeImageView,back_press;
    private CardView share;

    public Button generateButton, resetButton;
    public EditText inputText;
    public View rootView;
    public Button scanButton;


    private String extR = Environment.getExternalStorageDirectory().getPath();

    public QrCodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qr_code, container, false);
        intview();
        Click();
        return rootView;
    }

    private void Click() {
        // Flow: validate the text, encode it, show the bitmap, then cache it. If caching fails,
        // the code is still shown.
        generateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                String text = inputText.getText().toString();
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                // Only fully empty input is rejected. Text made only of spaces passes and is
                // encoded as it stands.
                if (text.length() == 0) {
                    Toast.makeText(getContext().getApplicationContext(), "Enter Any Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    // Produces a 500x500 pixel bitmap. encode throws WriterException, which is
                    // caught below and told to the user.
                    Bitmap bitmap = barcodeEncoder.createBitmap(multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, 500, 500));
                    // The bitmap is shown before the file write, so it appears even if the write
                    // fails.
                    QRCodeImageView.setImageBitmap(bitmap);
                    // Cache the code so the share button can send it
                    try {
                        // mkdirs does nothing if the folder already exists, and its boolean result
                        // is not checked. A failed create surfaces as an IOException when the
                        // stream opens.
                        File file = new File(getContext().getApplicationContext().getCacheDir(), "images");
                        file.mkdirs();

                        // The file is always named image.png, so each generate overwrites the one
                        // before.
                        FileOutputStream stream = new FileOutputStream(file + "/image.png");
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (WriterException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext().getApplicationContext(), "Text Cannot Be Made Into A QR Code", Toast.LENGTH_SHORT).show();
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {

                // Same cache folder as generate: the application context and getContext() both
                // resolve to this app's cache directory.
                File imagePath = new File(new File(MainActivity._context.getApplicationContext().getCacheDir(), "images"), "image.png");
                // The authority string must match the provider declared for this app, and the path
                // must lie inside that provider's configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(getContext(), "com.telsara.tool.sticker.provider", imagePath);
                // Nothing is shared until a code has been generated into the cache.
                if (uri != null && imagePath.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // Lets the app the user picks read the content URI without any storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // For a FileProvider URI the type comes from the file extension, so this is
                    // the PNG image type.
                    intent.setDataAndType(uri, getContext().getContentResolver().getType(uri));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Choose an app"));
                }

            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clears the field and shows the placeholder icon. The cached file stays on disk.
                inputText.setText("");
                QRCodeImageView.setImageResource(R.drawable.ic__qr_code);
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getContext(), QrCodeScanActivity.class));
            }
        });

        back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity._activity.onBackPressed();
            }
        });

    }

    private void intview() {
        inputText = rootView.findViewById(R.id.inputEditText);
        resetButton = rootView.findViewById(R.id.reset);
        generateButton = rootView.findViewById(R.id.generateButton);
        QRCodeImageView = rootView.findViewById(R.id.QRCodeImageView);
        share = rootView.findViewById(R.id.share);
        scanButton = rootView.findViewById(R.id.qr_sacn);
        back_press=rootView.findViewById(R.id.back_press);
    }
}
