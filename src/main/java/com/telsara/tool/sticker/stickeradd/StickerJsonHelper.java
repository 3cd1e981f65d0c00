/*
 * Keeps the app's sticker packs as one JSON string under the key "stickerbook" in the private
 * preferences file "stickerJson", and writes single packs as JSON files beside their images.
 * getStickerPack parses the whole stored list on every call, and the lookup methods scan that
 * fresh copy. setStickerPack replaces the stored string with a full list, so a change reaches
 * storage only when a modified list is passed back. makePack builds a pack from the files in its
 * folder and writes it to disk, but it does not add the pack to the stored list. Uri fields are
 * turned into strings on write and parsed back on read by the two nested adapters.
 */
package com.telsara.tool.sticker.stickeradd;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.function.PublicMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StickerJsonHelper
{
  public Context context;
  public SharedPreferences pref;
  public SharedPreferences.Editor editor;
  public StickerJsonHelper(Context context)
  {
    this.context=context;
  }


  public ArrayList<StickerPack> getStickerPack()
  {
    pref = context.getSharedPreferences("stickerJson", Context.MODE_PRIVATE);
    String packs = pref.getString("stickerbook", "");
    Type type = new TypeToken<ArrayList<StickerPack>>() { }.getType();
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriDeserializer())
            .create();
   // If parsing yields null, a new empty list is returned instead, so callers can iterate without
   // a null check.
   ArrayList<StickerPack> localList = gson.fromJson(packs, type);
    if (localList == null)
    {
      localList = new ArrayList<StickerPack>();
    }
    return localList;
  }


  /**
   * Returns the first stored pack whose identifier equals the argument, or null if none does; each
   * stored pack needs a non-null identifier for this comparison.
   */
  public StickerPack getStickerPackById(String identifier) {
        final List<StickerPack> list = getStickerPack();
        for (StickerPack pack : list) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }
   /**
    * Returns the first pack with this name whose folder under external storage
    * Android/media/<package name>/<pack name> still exists. If a pack with that name has no
    * folder, it is removed from the stored list and the method returns null.
    */
   public StickerPack getStickerPackByName(String name)
    {
      final List<StickerPack> list = getStickerPack();
            for (StickerPack pack : list)
            {
              String file_path=Environment.getExternalStorageDirectory() + File.separator + "Android" +File.separator+"media"+File.separator+context.getPackageName()+ File.separator +pack.name;
              File file_directory = new File(file_path);
              if(file_directory.exists())
              {
                if (pack.name.equals(name))
                {
                  return pack;
                }
              }else{
                if(pack.name.equals(name))
                {
                  list.remove(pack);
                  setStickerPack(list,context);
                  // Leaves the for-each loop right after removing from the list it iterates;
                  // another step would throw ConcurrentModificationException.
                  break;
                }
              }
            }
        return null;
      }

  /**
   * Creates the folder <sticker directory>/<name> if needed, builds a pack whose stickers are the
   * files already in it, and saves that pack as <pack_id>.json in the same folder.
   */
  public StickerPack makePack(String name,String pack_id,String packName,String coverSticker_path,boolean animated)
  {
    String path = Constant.getStickerDirectoryPath(context) + File.separator+name;
    File file_directory = new File(path);
    if(!file_directory.exists())
    {
      file_directory.mkdirs();
    }
    Uri uri =Uri.fromFile(new File(coverSticker_path));
    Log.e("DEBUG Code","Uri Path "+uri.getPath());
    StickerPack stickerPack =new StickerPack(pack_id,name,context.getString(R.string.app_name),
            coverSticker_path,
            "",
            "https://www.publisher.example/",
            "",
            "",
            "1.0.2",
            false,
            animated);
    stickerPack.name=name;
    stickerPack.setAndroidPlayStoreLink(PublicMethod.storeLink(context));
    File[] list = file_directory.listFiles();
    ArrayList<Sticker> stickerList = new ArrayList<>();
    // Example: a folder holding a.webp, tray.png and old.json yields one sticker, a.webp. The JSON
    // file written at the end is also skipped by later scans of the same folder.
    for (int j = 0; j < list.length; j++) {

      // Only files not ending in ".png" or ".json" become stickers. Each one starts with no emojis
      // and gets its size in bytes.
      if (!list[j].getName().endsWith(".png") && !list[j].getName().endsWith(".json"))
      {
          Sticker stickerFile=new Sticker(list[j].getName(),new ArrayList<String>());
          stickerFile.setSize(list[j].length());
          stickerList.add(stickerFile);
        }
      }
    stickerPack.setStickers(stickerList);
    stickerPackToJSONFile(stickerPack,path);
    return stickerPack;
  }

// set sticker pack into preference
  public boolean setStickerPack(List<StickerPack> stickerList, Context context) {
    // Serializes the whole list and overwrites the stored string, so any pack left out of the list
    // is dropped. apply() queues the write in the background; true means the write was queued,
    // false that serializing or editing threw.
    try {
      pref = context.getSharedPreferences("stickerJson", Context.MODE_PRIVATE);
      Gson gson = new GsonBuilder()
              .registerTypeAdapter(Uri.class, new UriSerializer())
              .create();
      Type type = new TypeToken<ArrayList<StickerPack>>() { }.getType();
      String json = gson.toJson(stickerList, type);
      editor = pref.edit();
      editor.putString("stickerbook", json);
      editor.apply();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  //after creating stickerpack it is written into json file
  public void stickerPackToJSONFile(StickerPack stickerPack,String stickerFolder)
  {
    try
    {
      Gson gson = new GsonBuilder()
              .registerTypeAdapter(Uri.class, new UriSerializer())
              .create();
      String jsonFormat = gson.toJson(stickerPack, StickerPack.class);
      // The file is named <identifier>.json inside the given folder and is overwritten if it
      // exists; try-with-resources closes the writer even when the write fails.
      try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(stickerFolder, stickerPack.identifier + ".json")))) {
        out.write(jsonFormat);
      }
    }
    catch (IOException e)
    {
      // Write errors are only logged, and the caller gets no signal of them.
      Log.e("Exception", "File write failed: " + e.toString());
    }

  }

  public static class UriSerializer implements JsonSerializer<Uri> {
    @Override
    public JsonElement serialize(Uri uri, Type typeOfSrc, JsonSerializationContext jsonSerializationContext) {
      return new JsonPrimitive(uri.toString());
    }
  }

  public static class UriDeserializer implements JsonDeserializer<Uri> {
    @Override
    public Uri deserialize(JsonElement jsonElement, Type typeOF, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
      return Uri.parse(jsonElement.toString().replace("\"", ""));
    }
  }
}
