/*
 * Answers WhatsApp's queries for the packs the app has stored. Each query reads the packs afresh
 * through StickerJsonHelper and returns an in-memory MatrixCursor. File requests resolve to files
 * inside the pack's folder under the sticker directory. The UriMatcher built in onCreate
 * classifies every path, and the same codes drive query, openAssetFile and getType, while insert,
 * update and delete all throw.
 */
package com.telsara.tool.sticker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.stickeradd.Sticker;
import com.telsara.tool.sticker.stickeradd.StickerJsonHelper;
import com.telsara.tool.sticker.stickeradd.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Serves the packs StickerJsonHelper stores by WhatsApp's sticker-pack provider contract:
 * metadata, metadata/<id>, stickers/<id> and stickers_asset/<id>/<file name>.
 */
public class StickerContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.telsara.tool.sticker.StickerContentProvider";
    private static final int METADATA = 1, METADATA_SINGLE = 2, STICKERS = 3, STICKERS_ASSET = 4;
    /**
     * Column order must match the row built in query, position by position; ios_app_download_link
     * is always filled with an empty string.
     */
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, "metadata", METADATA);
        // An asterisk matches a single path segment, so metadata/abc matches METADATA_SINGLE while
        // metadata/abc/def matches nothing.
        matcher.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE);
        matcher.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Exactly two segments must follow: the pack id and the file name, which openAssetFile
        // reads as segments 1 and 2.
        matcher.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = matcher.match(uri);
        StickerJsonHelper helper = new StickerJsonHelper(getContext());
        if (code == METADATA || code == METADATA_SINGLE) {
            MatrixCursor cursor = new MatrixCursor(METADATA_COLUMNS);
            for (StickerPack pack : helper.getStickerPack()) {
                // METADATA turns every pack into a row. METADATA_SINGLE keeps only packs whose
                // identifier equals the last segment, so an unknown id gives an empty cursor
                // rather than an error.
                if (code == METADATA || pack.identifier.equals(uri.getLastPathSegment())) {
                    // avoidCache and animatedStickerPack are written as 1 or 0, not as booleans.
                    cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                            pack.androidPlayStoreLink, "", pack.publisherEmail, pack.publisherWebsite,
                            pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, pack.imageDataVersion,
                            pack.avoidCache ? 1 : 0, pack.animatedStickerPack ? 1 : 0});
                }
            }
            return cursor;
        }
        if (code == STICKERS) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            StickerPack pack = helper.getStickerPackById(uri.getLastPathSegment());
            // An unknown pack id yields an empty two-column cursor, not an exception.
            if (pack != null) {
                for (Sticker sticker : pack.stickers) {
                    // The emoji list is joined with commas, so a sticker with emojis a and b gets
                    // "a,b".
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        // Every other path is rejected here, including stickers_asset; asset files are served only
        // through openAssetFile.
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    /** Opens a sticker or the tray image of a stored pack from the pack's folder. */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        StickerPack pack = matcher.match(uri) == STICKERS_ASSET
                ? new StickerJsonHelper(getContext()).getStickerPackById(segments.get(1)) : null;
        if (pack == null) {
            throw new FileNotFoundException("Unknown pack: " + uri);
        }
        String fileName = segments.get(2);
        // The requested name must be the tray image or one of the pack's sticker file names before
        // anything is opened, so other names in that folder are refused.
        boolean inPack = fileName.equals(pack.trayImageFile);
        for (Sticker sticker : pack.stickers) {
            inPack |= fileName.equals(sticker.imageFileName);
        }
        if (!inPack) {
            throw new FileNotFoundException("Not in pack: " + uri);
        }
        // The folder is named after the pack's name, not its identifier, under
        // Constant.getStickerDirectoryPath.
        File file = new File(Constant.getStickerDirectoryPath(getContext()) + "/" + pack.name, fileName);
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // The type comes from the extension: names ending in .png get image/png, and
                // everything else, such as a.webp or a name with no extension, gets image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
