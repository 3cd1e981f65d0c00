/*
 * Sends WhatsApp a message made only of BLANK_TEXT through a share intent, and offers a back
 * button. onCreateView inflates the layout first, then intview binds the two views, then Click
 * attaches their listeners. That order matters because the listeners are set on the fields that
 * intview fills. Back calls onBackPressed on MainActivity._activity, so it relies on
 * MainActivity.onCreate having set that static.
 */
package com.telsara.tool.sticker.DirectMessage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;

/**
 * Hands WhatsApp a message made of an invisible character, so it arrives blank.
 */
public class BlankMessageFragment extends Fragment {
    /** Braille pattern blank: shows as empty space and is not trimmed away as whitespace. */
    public static final String BLANK_TEXT = "\u2800";
    public View rootView;
    private Button send;
    private ImageView back_press;

    public BlankMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blank_message, container, false);
        intview();
        Click();
        return rootView;
    }

    private void intview() {
        send = rootView.findViewById(R.id.send);
        back_press = rootView.findViewById(R.id.back_press);
    }

    private void Click() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with setPackage limits the share to the WhatsApp package instead of
                // offering a chooser. If that package is absent, startActivity throws
                // ActivityNotFoundException, which is caught below to show a toast.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, BLANK_TEXT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity._activity.onBackPressed();
            }
        });
    }
}
