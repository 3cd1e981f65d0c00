/*
 * Builds a WhatsApp send link from the typed number and message and opens it with ACTION_VIEW, so
 * whichever installed app handles that https link takes over. intview binds the views before Click
 * wires listeners to them. Back goes through the static MainActivity._activity.
 */
package com.telsara.tool.sticker.DirectMessage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;

/**
 * Sends a text message to a number (with country code) through WhatsApp's send link.
 */
public class TextMessageFragment extends Fragment {
    public View rootView;
    private EditText phone_number, message;
    private Button send;
    private ImageView back_press;

    public TextMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text_message, container, false);
        intview();
        Click();
        return rootView;
    }

    private void intview() {
        phone_number = rootView.findViewById(R.id.phone_number);
        message = rootView.findViewById(R.id.message);
        send = rootView.findViewById(R.id.send);
        back_press = rootView.findViewById(R.id.back_press);
    }

    private void Click() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding whitespace is trimmed; otherwise the number goes into the URL
                // exactly as typed and unencoded.
                String number = phone_number.getText().toString().trim();
                if (number.equals("")) {
                    Toast.makeText(getContext(), "Enter Phone Number With Country Code", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message is percent-encoded by Uri.encode, so spaces, & and newlines can't
                // break the query, and an empty message leaves text= with nothing after it.
                // Example: number 911234567890 and message "hi there" give
                // send?phone=911234567890&text=hi%20there.
                String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(message.getText().toString());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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
