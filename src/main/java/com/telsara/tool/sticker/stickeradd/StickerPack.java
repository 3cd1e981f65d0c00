/*
 * Data holder for one sticker pack. The constructor fills the metadata, but the store link and the
 * sticker list are set afterwards through their setters, so both stay null until then. All fields
 * are public, so callers can also read and change them directly.
 */
package com.telsara.tool.sticker.stickeradd;

import java.util.List;

/**
 * A pack as StickerJsonHelper stores it (Gson) and StickerContentProvider hands it to WhatsApp.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean avoidCache;
    public boolean animatedStickerPack;
    public String androidPlayStoreLink;
    /**
     * Null until setStickers runs; the list is stored as given rather than copied, so later
     * changes made by the caller show up here.
     */
    public List<Sticker> stickers;

    /**
     * Takes eleven values in this exact order; nine are strings, so swapping two neighbouring
     * string arguments still compiles but mislabels the pack.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       String imageDataVersion, boolean avoidCache, boolean animatedStickerPack) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.animatedStickerPack = animatedStickerPack;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }
}
