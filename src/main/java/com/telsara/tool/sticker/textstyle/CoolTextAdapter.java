/*
 * Shows a list of text strings in a RecyclerView, and each row has buttons to share its text or
 * copy it to the clipboard. The constructor inserts "ad" placeholder entries into the caller's
 * list at index 5 and, for long lists, at index 40. getItemViewType marks those positions as type
 * 1, and such rows are created and bound as hidden rows. A local broadcast receiver is registered
 * in the constructor and removed in onDetachedFromRecyclerView.
 */
package com.telsara.tool.sticker.textstyle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.tool.sticker.R;

import java.util.ArrayList;
import java.util.List;

public class CoolTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int which;
    public ArrayList<String> reply_data;
    public Context context;
    private List<tool_model> list;
    private BroadcastReceiver receiver;

    public CoolTextAdapter(ArrayList<String> reply_data, Context context,
                      List<tool_model> list, int which) {
        Log.d("adptlog","on create");
        this.reply_data = reply_data;
        this.context = context;
        this.list = list;
        this.which=which;
        Log.e(String.valueOf(reply_data),"reply data ");

        // Inserts into the passed list itself and shifts later items up. Example: with 6 items,
        // "ad" goes to index 5, the old sixth item moves to index 6, and the size becomes 7. The
        // second check runs after the first insert, so 40 original items (41 after the first
        // insert) are needed for an "ad" at index 40.
        if(this.reply_data.size()>5)
        {
            this.reply_data.add(5,"ad");

            if(this.reply_data.size()>40)
            {
                this.reply_data.add(40,"ad");
            }
            notifyDataSetChanged();

        }

        // Any local broadcast with action "cool" redraws every row, until the list lets go of this
        // adapter.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               notifyDataSetChanged();

            }
        },new IntentFilter("cool"));






        Log.d("adptlog","size"+this.reply_data.size());
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the same receiver instance that the constructor registered, which is why it is
        // kept in a field.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public int getItemCount() {
        return reply_data.size();
    }


    /**
     * Matches the constructor's inserts only while reply_data keeps the size it had then. More
     * than 40 entries means ads at 5 and 40, and more than 5 means an ad at 5 only. Example: 39
     * original items become 40 after one insert, which is not above 40, so only position 5 is type
     * 1.
     */
    @Override
    public int getItemViewType(int position) {

        int viewType=0;
        if(reply_data.size()>40)
        {
            if(position==5||position==40)
            {
                viewType=1;
            }

        }   else if(reply_data.size()>5)
        {

            if(position==5)
            {
                viewType=1;
            }


        }



        return viewType;


    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows are set to GONE, so they take no space in the list.
        if(getItemViewType(position)==1){


            ((adholder)holder).itemView.setVisibility(View.GONE);


        } else {
            final RecentViewHolder recentHolder = (RecentViewHolder) holder;
            String text_config_string = reply_data.get(position);
            recentHolder.text.setText(text_config_string);


            recentHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the text from the row's view when the button is tapped, rather than
                    // capturing it when the listener is set.
                    String shareText = recentHolder.text.getText().toString();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,shareText);
                    sendIntent.setType("text/plain");
                    // Sends a plain-text ACTION_SEND intent straight to startActivity, without a
                    // chooser.
                    context.startActivity(sendIntent);
                    Toast.makeText(context, "Share Text", Toast.LENGTH_SHORT).show();

                }
            });


            recentHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String data = recentHolder.text.getText().toString();
                    ClipboardManager mClipboardManager = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Replaces the clipboard's primary clip with this row's text under the label
                    // "Repeated Text".
                    ClipData mClipData = ClipData.newPlainText("Repeated Text", data);
                    mClipboardManager.setPrimaryClip(mClipData);
                    Toast.makeText(context, "Text Copied ", Toast.LENGTH_SHORT).show();
                }
            });




        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates R.layout.linear as an adholder; every other type gets the large_cool
        // layout that RecentViewHolder reads its ids from.
        if(viewType==1)
        {
            return new adholder(LayoutInflater.from(context).inflate(R.layout.linear, parent, false));

        }


        return new RecentViewHolder(LayoutInflater.from(context).inflate(R.layout.large_cool, parent, false));


    }



    /**
     * Holds the text view and the copy and share buttons; each is looked up by id once per created
     * row and filled in onBindViewHolder.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ImageView copyButton,shareButton;


        public RecentViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            copyButton = itemView.findViewById(R.id.text_copy);
            shareButton = itemView.findViewById(R.id.share);



        }
    }

    public class adholder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private  adholder(View view){
            super(view);

            linearLayout=view.findViewById(R.id.linear);
        }
    }

}
