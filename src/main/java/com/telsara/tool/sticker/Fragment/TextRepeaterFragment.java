/*
 * Repeats a piece of text a chosen number of times, with an optional newline after each copy, and
 * shows the result. Generate makes a fresh StringBuilder and then calls repeatText, which checks
 * the inputs, builds the output, and stores it in both the text field and the output view. Copy
 * puts the stored text string on the clipboard. Share sends whatever the output view currently
 * shows. Reset clears the two inputs and the output view.
 */
package com.telsara.tool.sticker.Fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;

public class TextRepeaterFragment extends Fragment {
    public View rootView;
     private TextView text_output;
    private EditText text_repeat, text_number;
    /**
     * Holds the last generated output. Only repeatText sets it, and reset does not clear it.
     */
    private String text = "";

    private Button reset, generate;
    private CheckBox add_new_line;

    private ImageView back_press;
    private CardView copy_text, share_text;

    /**
     * repeatText appends to this without creating it, so it must be set first; the generate
     * listener does that on every tap.
     */
    public StringBuilder stringBuilder;

    public TextRepeaterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text_repeater, container, false);
        intview();
        Click();
        return rootView;
    }

    private void Click() {
        generate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new builder each tap keeps one result from being added onto the last.
                stringBuilder = new StringBuilder();
                repeatText();
            }
        });

        copy_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Copies the stored text field, not the output view, so the clipboard gets the
                // last generated result.
                ClipboardManager clipboard = (ClipboardManager) MainActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Repeated Text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Text Copied ", Toast.LENGTH_SHORT).show();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                text_repeat.setText("");
                text_number.setText("");
                text_output.setText("");
            }
        });

        share_text.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Reads the view, so after reset an empty string is shared.
                String msg = text_output.getText().toString();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(sharingIntent, "Share text via"));
            }
        });

        back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity._activity.onBackPressed();
            }
        });

    }

    private void intview() {
        text_repeat = rootView.findViewById(R.id.text_repeat);
        text_number = rootView.findViewById(R.id.text_number);
        add_new_line = rootView.findViewById(R.id.add_new_line);
        reset = rootView.findViewById(R.id.reset);
        generate = rootView.findViewById(R.id.generate);
        text_output = rootView.findViewById(R.id.text_output);
        copy_text = rootView.findViewById(R.id.copy_text);
        share_text = rootView.findViewById(R.id.share_text);
        back_press=rootView.findViewById(R.id.back_press);
    }

    @SuppressLint("WrongConstant")
    public final void repeatText() {
        // Checks run in order: empty text, text of only whitespace, empty count, then a count
        // above 9999. Each failure shows a toast and returns before anything is built.
        String inputText = text_repeat.getText().toString();
        String inputNumber = text_number.getText().toString();
        if (inputText.equals("")) {
            Toast.makeText(getContext(), "Enter Some Text for Repetition", Toast.LENGTH_SHORT).show();
            return;
        } else if (inputText.trim().length() == 0) {
            Toast.makeText(getContext(), "Enter Valid Text for Repetition", Toast.LENGTH_SHORT).show();
            // Whitespace-only text is cleared from the field. Fully empty text is left as it is.
            text_repeat.setText("");
            return;

        } else if (inputNumber.equals("")) {
            Toast.makeText(getContext(), "Enter Some Value for Repetition", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int inputVal;
            try {
                inputVal = Integer.parseInt(inputNumber);
            } catch (NumberFormatException e) {
                // Too many digits to fit an int
                inputVal = Integer.MAX_VALUE;
            }
            // The MAX_VALUE fallback lands here too, so any count that cannot be parsed ends in
            // the "too large" message. Counts of zero or below pass this check, the loop runs zero
            // times, and the output is empty.
            if (inputVal > 9999) {
                Toast.makeText(getContext(), "Repetition value too large", Toast.LENGTH_SHORT).show();
                text_number.setText("");
            } else {
                // For example, text "ab" with count 3 gives "ab\nab\nab\n" with newline checked,
                // ending in a trailing newline. With newline unchecked it gives "ababab".
                for (int counter = 0; counter < inputVal; counter++) {
                    stringBuilder.append(inputText);
                    if (add_new_line.isChecked()) {
                        stringBuilder.append("\n");
                    }
                }
                // The same built string goes to the text field, for copy, and to the output view,
                // for share.
                text = stringBuilder.toString();
                text_output.setText(stringBuilder.toString());
                try {
                    MainActivity._context.getSystemService(Context.INPUT_METHOD_SERVICE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
