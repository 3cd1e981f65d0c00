/*
 * Holds one sticker's image file name, emoji list and size in bytes, and lets it travel inside an
 * Android Parcel; writeToParcel and the private Parcel constructor must handle the three fields in
 * the same order.
 */
package com.telsara.tool.sticker.stickeradd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {
  //imagename
  public final String imageFileName;
  public final List<String> emojis;
  /**
   * Stays 0 after the public constructor until setSize is called.
   */
  public long size;

  public void setSize(long size) {
    this.size = size;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.imageFileName);
    dest.writeStringList(this.emojis);
    dest.writeLong(this.size);
  }

  public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
    @Override
    public Sticker createFromParcel(Parcel source) {
      return new Sticker(source);
    }

    @Override
    public Sticker[] newArray(int size) {
      return new Sticker[size];
    }
  };

  //constructor
  public Sticker(String imageFileName, List<String> emojis)
  {
    this.imageFileName = imageFileName;
    this.emojis = emojis;
  }

  /**
   * Reads the name, then the emojis, then the size, in exactly the order writeToParcel wrote them.
   */
  private Sticker(Parcel in) {
    this.imageFileName = in.readString();
    this.emojis = in.createStringArrayList();
    this.size = in.readLong();

  }

  @Override
  public int describeContents() {
    return 0;
  }
}
