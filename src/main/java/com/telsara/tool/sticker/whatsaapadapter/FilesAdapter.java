/*
 * Binds each Status in the given list to one grid cell. Glide loads the preview from the status
 * path, and the video label shows only for .mp4 files. The Save button shows only while
 * Common.APP_DIR has no file with the same title. Tapping Save copies the status file there and
 * hides the button, so the cell reflects the copy without a rebind.
 */
package com.telsara.tool.sticker.whatsaapadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsara.tool.sticker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

/** Grid items of the status saver: a preview, a video mark, and Save for files not yet saved. */
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {
    /**
     * Held by reference; getItemCount reads its size directly, so callers that change it must
     * notify the adapter.
     */
    private final List<Status> filesList;

    public FilesAdapter(List<Status> filesList) {
        this.filesList = filesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Status status = filesList.get(position);
        Context context = holder.itemView.getContext();
        Glide.with(context).load(status.getPath()).into(holder.preview);
        holder.video.setVisibility(status.isVideo() ? View.VISIBLE : View.GONE);
        // Saved copies are matched by title alone, so another status with the same title also
        // counts as saved and hides Save.
        File saved = new File(Common.APP_DIR, status.getTitle());
        holder.save.setVisibility(saved.exists() ? View.GONE : View.VISIBLE);
        holder.save.setOnClickListener(v -> {
            // The folder is created on every tap and the result is ignored; if it can't be made,
            // opening the output stream below fails with an IOException.
            new File(Common.APP_DIR).mkdirs();
            // Both channels close when the try block ends, on failure too; transferTo copies from
            // position 0 for the whole source size.
            try (FileChannel in = new FileInputStream(status.getFile()).getChannel();
                 FileChannel out = new FileOutputStream(saved).getChannel()) {
                in.transferTo(0, in.size(), out);
                holder.save.setVisibility(View.GONE);
                Toast.makeText(context, context.getString(R.string.status_saved, Common.APP_DIR), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // On failure the button stays visible so the user can tap it again, and the toast
                // carries the exception message.
                Toast.makeText(context, context.getString(R.string.status_save_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView video;
        final Button save;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.status_preview);
            video = itemView.findViewById(R.id.status_video);
            save = itemView.findViewById(R.id.status_save);
        }
    }
}
