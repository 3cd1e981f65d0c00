/*
 * Gson model for a sticker-contents JSON document. The top object holds two store links and a list
 * of packs, each pack holds its metadata strings and a list of stickers, and each sticker holds an
 * image file name and its emojis. Each field's JSON key comes from its SerializedName annotation.
 */
package com.telsara.tool.sticker.stickeradd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerJsonCreate {
  @SerializedName("android_play_store_link")
  @Expose
  public String androidPlayStoreLink;

  @SerializedName("ios_app_store_link")
  @Expose
  public String iosAppStoreLink;

  @SerializedName("sticker_packs")
  @Expose
  public List<StickerPack> stickerPacks = null;



// inner class for every sticker pack
  public class StickerPack{

    @SerializedName("identifier")
    @Expose
    public String identifier;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("publisher")
    @Expose
    public String publisher;

    @SerializedName("tray_image_file")
    @Expose
    public String trayImageFile;

    @SerializedName("publisher_email")
    @Expose
    public String publisherEmail;

    @SerializedName("publisher_website")
    @Expose
    public String publisherWebsite;

    @SerializedName("privacy_policy_website")
    @Expose
    public String privacyPolicyWebsite;

    @SerializedName("license_agreement_website")
    @Expose
    public String licenseAgreementWebsite;

    /**
     * Inside StickerPack this Sticker is the nested StickerPack.Sticker below, not the package's
     * Parcelable Sticker, because the nested name shadows it.
     */
    @SerializedName("stickers")
    @Expose
    public List<Sticker> stickers = null;


    //inner class for every sticker
    //written into every sticker pack
   //ment to be in stickers array in json
    public class Sticker
    {

      @SerializedName("image_file")
      @Expose
      public String imageFile;

      @SerializedName("emojis")
      @Expose
      public List<String> emojis = null;

    }


  }

}
