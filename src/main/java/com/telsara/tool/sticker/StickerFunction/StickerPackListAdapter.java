/*
 * Lists sticker packs. Each row shows the title, the description in the publisher field and up to
 * four preview images that Glide loads from the pack's image path. Tapping the preview strip or
 * the add button turns that pack into JSON with Gson and opens StickerPackDetailsActivity with it
 * in the "data" extra, which that activity parses back.
 */
package com.telsara.tool.sticker.StickerFunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.jsonclass.Sticker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackListAdapter.ViewHolder> {

    public List<Sticker.Datum> packs;
    public int layoutId;
    public Context context;

    public StickerPackListAdapter(List<Sticker.Datum> packs, int layoutId, Context context) {
        this.packs = packs;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        holder.titleView.setText(packs.get(position).title);
        holder.publisherView.setText(packs.get(position).description);
        holder.titleView.setTypeface(null);

        // The stickers field must be non-null; it is the comma-separated list of file names, each
        // appended to pathimg.
        String[] lineImages = packs.get(position).stickers.split(",");

        // Recycled holders still hold the previous pack's previews, so they are cleared before the
        // new ones are added.
        holder.stickerContainer.removeAllViews();
        // Preview at most the first four stickers of the pack
        for (int i = 0; i < (lineImages.length > 4 ? 4 : lineImages.length); i++) {
            ImageView stickerPrev = new ImageView(context);
            // Weight 1 on every preview splits the row width evenly among however many previews
            // were added.
            stickerPrev.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            stickerPrev.setPadding(5, 5, 5, 5);

            String imageUrl = packs.get(position).pathimg + lineImages[i];
            Glide.with(context).load(imageUrl).into(stickerPrev);

            holder.stickerContainer.addView(stickerPrev);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes any activities above an existing instance of the detail screen
                // in the task before it is shown.
                Intent stickerPackDetailsIntent = new Intent(context, StickerPackDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The "data" key and the Gson form must match what StickerPackDetailsActivity
                // reads in onCreate and in addSticker.
                stickerPackDetailsIntent.putExtra("data", new Gson().toJson(packs.get(position)));
                context.startActivity(stickerPackDetailsIntent);
            }
        };

        // Both views share one listener, so either tap opens the same detail screen.
        holder.stickerContainer.setOnClickListener(clickListener);
        holder.addButton.setOnClickListener(clickListener);
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView publisherView;
        public ImageView addButton;
        public LinearLayout stickerContainer;

        public ViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;
            // The row layout must contain all four ids, because onBindViewHolder uses every one of
            // these views.
            this.titleView = rootView.findViewById(R.id.sticker_pack_title);
            this.publisherView = rootView.findViewById(R.id.sticker_pack_publisher);
            this.addButton = rootView.findViewById(R.id.add_button_on_list);
            this.stickerContainer = rootView.findViewById(R.id.sticker_view);
        }
    }
}
