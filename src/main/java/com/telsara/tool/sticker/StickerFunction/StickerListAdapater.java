/*
 * Shows sticker images in a RecyclerView. Each item's URL is the shared prefix followed by the
 * file name at that position, and Glide loads it into the item's preview ImageView. The list is
 * kept by reference, so the item count and each bind read whatever the list holds at that moment.
 */
package com.telsara.tool.sticker.StickerFunction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsara.tool.sticker.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StickerListAdapater extends RecyclerView.Adapter<StickerListAdapater.ViewHolder> {
    public List<String> stickerFiles;
    public int itemLayoutId;

    public String imagePrefix;
    public Context context;

    public StickerListAdapater(String imagePrefix, List<String> stickers, int itemLayout, Context mContext) {
        this.imagePrefix = imagePrefix;
        this.itemLayoutId = itemLayout;
        this.stickerFiles = stickers;
        context = mContext;
    }

    @Override
    public int getItemCount() {
        return stickerFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        String stickerFile = stickerFiles.get(position);

        // Plain concatenation with no separator added: prefix "base/" plus "a.webp" gives
        // "base/a.webp", so the prefix must already end with any slash it needs.
        String imagePath = imagePrefix + stickerFile;
        Glide.with(context).load(imagePath).into(holder.previewImage);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the item XML's layout params are applied.
        View view = inflater.inflate(itemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView previewImage;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // The item layout must contain a view with id sticker_preview, because
            // onBindViewHolder loads every image into this view.
            previewImage = rootView.findViewById(R.id.sticker_preview);
        }
    }
}
