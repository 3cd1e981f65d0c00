/*
 * Shows one sticker pack that arrives as JSON in the "data" extra and adds it to the messaging app
 * on request. onCreate parses the JSON to fill the tray image, title, description and a
 * four-column sticker grid. The add button shows a wait dialog and an interstitial ad, and
 * addSticker runs once the ad closes or fails. addSticker downloads the stickers and tray image,
 * registers the pack if its title is new, and sends the enable intent for a result, which
 * onActivityResult checks.
 */
package com.telsara.tool.sticker.StickerFunction;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.gson.Gson;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.StickerContentProvider;
import com.telsara.tool.sticker.admobads.AdmobAds;
import com.telsara.tool.sticker.function.AppPref;
import com.telsara.tool.sticker.function.DownloadFile;
import com.telsara.tool.sticker.function.DownloadListener;
import com.telsara.tool.sticker.function.PublicMethod;
import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.jsonclass.Sticker;
import com.telsara.tool.sticker.stickeradd.StickerJsonHelper;
import com.telsara.tool.sticker.stickeradd.StickerPack;
import com.telsara.tool.sticker.stickeradd.WhitelistCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StickerPackDetailsActivity extends AppCompatActivity {

    /**
     * Built in onCreate with the stored remove-ads preference, and used only by the add button.
     */
    public AdmobAds adsManager;
    /**
     * Extra keys put on the enable-sticker-pack intent by createIntentToAddStickerPack.
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    /**
     * Request code for the enable intent; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int ADD_PACK = 200;
    public TextView packNameView;
    public TextView authorView;
    public ImageView backButton;
    public FrameLayout addWhatsAppButton;
    private RecyclerView sticker_list;
    public ImageView trayImage;
    /**
     * Raw pack JSON from the "data" extra. It is null when the extra is missing, and the add
     * button checks for that before starting the ad and add flow.
     */
    public String dataJson;

    private void addSticker() {
        Gson gson = new Gson();
        // Parses the stored JSON again instead of keeping the object parsed in onCreate. dataJson
        // must be non-null here, and the add button checks this before any ad path leads to this
        // call.
        Sticker.Datum stickerData = gson.fromJson(dataJson, Sticker.Datum.class);

        // Argument order: the title names the download folder, stickers is the comma-separated
        // file list, pathimg is the base URL, and trySticker is the tray image.
        downloadSticker(stickerData.title, stickerData.stickers, stickerData.pathimg, stickerData.trySticker, new DownloadListener() {
            @Override
            public void progress(String... progress) {
            }

            @Override
            public void complete(File... downloadedFiles) {
                Log.e("DEBUG Code", "Download complete");

                StickerJsonHelper stickerJsonHelper = new StickerJsonHelper(StickerPackDetailsActivity.this);
                // Looks up an existing pack by title. Adding the same pack a second time reuses
                // the stored entry instead of appending a duplicate.
                StickerPack stickerPack = stickerJsonHelper.getStickerPackByName(stickerData.title);
                if (stickerPack == null) {
                    Log.e("DEBUG Code", "Make Pack Sticker " + stickerData.title);

                    boolean isAnimate = false;
                    // A null or empty flag means not animated; otherwise Boolean.parseBoolean
                    // gives true only for "true" in any letter case, so "yes" or "1" also give
                    // false.
                    if (stickerData.isAnimate != null && !stickerData.isAnimate.equals("")) {
                        isAnimate = Boolean.parseBoolean(stickerData.isAnimate);
                    }

                    stickerPack = stickerJsonHelper.makePack(stickerData.title, stickerData.whatToolStickerStickerId, stickerData.stickers, stickerData.trySticker, isAnimate);
                    // The whole stored list is read, extended and written back, so packs added
                    // earlier are kept.
                    ArrayList<StickerPack> stickerPackArrayList = stickerJsonHelper.getStickerPack();
                    stickerPackArrayList.add(stickerPack);
                    stickerJsonHelper.setStickerPack(stickerPackArrayList, StickerPackDetailsActivity.this);
                }

                // Uses the identifier and name of the stored pack, whether it was found or just
                // created, so the intent matches what was saved.
                Intent intent = buildAddStickerIntent(StickerPackDetailsActivity.this, stickerPack.identifier, stickerPack.name);
                // The outcome comes back to onActivityResult under ADD_PACK.
                startActivityForResult(intent, ADD_PACK);
            }


            @Override
            public void failed(String failResult) {
                // Called on the download thread, once for each URL that failed.
                Log.e("DEBUG Code", "Sticker download failed: " + failResult);
                runOnUiThread(() -> Toast.makeText(StickerPackDetailsActivity.this, "Download failed, check your connection", Toast.LENGTH_LONG).show());
            }
        });
    }

    private Intent createIntentToAddStickerPack(String identifier, String stickerPackName) {
        Log.e("DEBUG Code", "Sticker add Intent create identifier " + identifier + " & stickerPackName " + stickerPackName);
        Intent intent = new Intent();
        // This action asks the messaging app to enable the pack. The pack id, this app's content
        // provider authority and the display name go with it as extras.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, identifier);
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, StickerContentProvider.AUTHORITY);
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPackName);
        return intent;
    }

    /**
     * Static wrapper that runs the private addSticker on the given activity; the ad callbacks call
     * this.
     */
    public static void launchAddSticker(StickerPackDetailsActivity stickerPackDetailsActivity) {
        stickerPackDetailsActivity.addSticker();
    }

    /**
     * Static wrapper around the private intent builder, used by the download-complete callback.
     */
    public static Intent buildAddStickerIntent(StickerPackDetailsActivity stickerPackDetailsActivity, String identifier, String name) {
        return stickerPackDetailsActivity.createIntentToAddStickerPack(identifier, name);
    }

    /**
     * Builds one download URL per sticker plus one for the tray image, and hands them all to
     * DownloadFile. The files go into a per-pack folder named after folderName inside the sticker
     * directory.
     */
    public void downloadSticker(String folderName, String stickerLine, String url, String trayImage, DownloadListener downloadListener) {
        Log.e("DEBUG Code", "Call downloadSticker : ");
        ArrayList<String> downloadsBox = new ArrayList<>();

        // stickerLine must be non-null. An empty string splits into one empty name, which produces
        // a URL equal to the base url alone.
        downloadsBox.addAll(Arrays.asList(stickerLine.split(",")));
        //Add tray Image at last
        downloadsBox.add(trayImage);

        //Create downloadUrl
        String[] downloadUrl = new String[downloadsBox.size()];
        for (int i = 0; i < downloadsBox.size(); i++) {
            // Example: url "base/", stickers "a.webp,b.webp" and tray "t.png" give "base/a.webp",
            // "base/b.webp" and "base/t.png", with the tray image always last.
            downloadUrl[i] = url + downloadsBox.get(i);
        }

        // The folder uses the pack title as its name, the same title that addSticker later uses to
        // look up the stored pack.
        String stickerPackFolder = Constant.getStickerDirectoryPath(StickerPackDetailsActivity.this) + "/" + folderName;

        DownloadFile downloadFile = new DownloadFile(StickerPackDetailsActivity.this, stickerPackFolder, true, downloadListener);
        downloadFile.execute(downloadUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only reach the superclass handler.
        if (requestCode == ADD_PACK) {
            // RESULT_OK needs no action here; only a cancelled add is handled.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    Log.e("DEBUG Code", String.valueOf(data.getExtras()));
                    // With result data present, the validation_error extra is only logged and no
                    // dialog is shown.
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.e("DEBUG Code", "Validation failed:" + validationError);
                    }
                } else {
                    //we canceled the request, which means we need to show a FAILED message.
                    final DialogFragment dialogFragment = new StickerPackNotAddedMessageFragment();
                    // Shown only when the result is cancelled and carries no data. The tag names
                    // the fragment in the fragment manager.
                    dialogFragment.show(getSupportFragmentManager(), "sticker_pack_not_added");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        // Ad settings are fixed at creation, so a change to the remove-ads preference shows up
        // only in a new instance of this screen.
        adsManager = new AdmobAds(this, new AppPref(StickerPackDetailsActivity.this).getRemoveAdsStatus());

        Intent intent = getIntent();

        //Initial Ui

        backButton = findViewById(R.id.back_press);
        sticker_list = findViewById(R.id.sticker_list);
        packNameView = findViewById(R.id.pack_name);
        authorView = findViewById(R.id.author);
        trayImage = findViewById(R.id.tray_image);
        addWhatsAppButton = findViewById(R.id.add_whatsaap);

        // Four stickers per row in the detail grid.
        sticker_list.setLayoutManager(new GridLayoutManager(this, 4));

        //From Json

        if (intent != null) {
            dataJson = intent.getStringExtra("data");
            // Without the extra, the header and grid stay empty and dataJson stays null, so the
            // add button only shows the restart toast.
            if(dataJson!=null) {
                Gson gson = new Gson();
                Sticker.Datum datum = gson.fromJson(dataJson, Sticker.Datum.class);
                // Arrays.asList returns a fixed-size view over the split array, so the adapter's
                // list cannot grow.
                List<String> stickerList = Arrays.asList(datum.stickers.split(","));

                String imageUrl = datum.pathimg;
                // The tray image URL is the base path plus trySticker, the same URL
                // downloadSticker adds last.
                String imagePath = imageUrl + datum.trySticker;
                Glide.with(this).load(imagePath).into(trayImage);

                // Passing pathimg as the prefix makes each grid cell load the same URL that
                // downloadSticker later fetches for that sticker.
                StickerListAdapater stickerListAdapter = new StickerListAdapater(imageUrl, stickerList, R.layout.sticker_image, this);
                sticker_list.setAdapter(stickerListAdapter);
                packNameView.setText(datum.title);
                // The pack description is shown in the author field.
                authorView.setText(datum.description);
            }
        }

        addWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StickerPackDetailsActivity.this.dataJson != null) {
                    // The wait dialog is dismissed in both fail and loaded, so it does not stay up
                    // over the ad or the add flow.
                    PublicMethod.PleaseWaitShow(StickerPackDetailsActivity.this);
                    adsManager.showInterstitialBanner(StickerPackDetailsActivity.this, new AdmobAds.LoadAdsListener() {
                        @Override
                        public void fail(String failmessage) {
                            PublicMethod.dismissDialog();
                            Log.e("DEBUG Code", "Fail showInterstitialBanner Error : " + failmessage);
                            // If the ad fails to load, the add still goes ahead right away.
                            launchAddSticker(StickerPackDetailsActivity.this);
                        }

                        @Override
                        public void loaded() {
                            // After a successful load only the dialog is closed; the add starts
                            // when the user dismisses the ad.
                            PublicMethod.dismissDialog();
                        }
                    }, new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // A watched ad leads to the add flow once it is closed.
                            launchAddSticker(StickerPackDetailsActivity.this);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull @NotNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.e("Log Exception", "AdFailed to show fullscreen Error : " + adError.getMessage());
                            // An ad that loaded but could not be shown also goes straight to the
                            // add flow.
                            launchAddSticker(StickerPackDetailsActivity.this);
                        }
                    });
                } else {
                    // Reached when the "data" extra was missing in onCreate.
                    Toast.makeText(StickerPackDetailsActivity.this, "Restart app and try again", Toast.LENGTH_LONG).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A dialog fragment that shows a message with an optional title.
     */
    public static final class MessageDialogFragment extends DialogFragment {

        private static final String ARG_TITLE_ID = "title_id";
        private static final String ARG_MESSAGE = "message";

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The arguments bundle must be set before the dialog is shown. A missing title id
            // reads as 0, and 0 means no title is set.
            int titleId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog1, id) -> {
                        //do nothing.
                    });
            if (titleId != 0) {
                builder.setTitle(titleId);
            }
            return builder.create();
        }
    }

    /**
     * dialog fragment that is displayed if the sticker pack was not added to WhatsApp.
     * This also contains an option to update WhatsApp
     */
    public static final class StickerPackNotAddedMessageFragment extends DialogFragment {

        private void launchPlayStoreWithUri(String uri) {
            // setPackage limits the view intent to the Play Store app. If that app is missing,
            // ActivityNotFoundException is caught and a toast is shown.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.cannot_find_play_store, Toast.LENGTH_LONG).show();
            }
        }
        private void launchWhatsAppPlayStorePage() {

            // getActivity is null once the fragment is detached, and then the button does nothing.
            if (getActivity() != null) {
                PackageManager packageManager = getActivity().getPackageManager();
                boolean whatsAppInstalled = WhitelistCheck.isPackageInstalled("com.whatsapp", packageManager);
                boolean businessInstalled = WhitelistCheck.isPackageInstalled("com.whatsapp.w4b", packageManager);
                // With both apps installed the developer page opens, with one installed that app's
                // page opens, and with neither nothing happens.
                if (whatsAppInstalled && businessInstalled) {
                    launchPlayStoreWithUri("https://play.google.com/store/apps/developer?id=WhatsApp+LLC");
                } else if (whatsAppInstalled) {
                    launchPlayStoreWithUri("http://play.google.com/store/apps/details?id=com.whatsapp");
                } else if (businessInstalled) {
                    launchPlayStoreWithUri("http://play.google.com/store/apps/details?id=com.whatsapp.w4b");
                }
            }
        }
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The OK button only closes the dialog; the neutral button opens the store page for
            // whichever messaging app variant is installed.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.add_pack_fail_prompt_update_whatsapp)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                        //do nothing and close the dialog
                    })
                    .setNeutralButton(R.string.add_pack_fail_prompt_update_play_link, (dialog, which) -> {
                        launchWhatsAppPlayStorePage();
                    })
                    .create();
        }
    }
}
