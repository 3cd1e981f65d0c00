/*
 * Shows a list of styled versions of a piece of text and lets the user regenerate it from the
 * input field. onCreate keeps the context, onCreateView inflates the layout, and onActivityCreated
 * wires the buttons, then starts a worker thread that builds the generator and produces texts from
 * the saved style string. After 150 ms the main thread attaches a RecyclerView adapter over those
 * texts. update repeats the generation on its own thread and swaps in a fresh adapter. It reads
 * textGenerator and generatedTexts, so it relies on the setup thread having created them first.
 */
package com.telsara.tool.sticker.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.textstyle.CoolTextAdapter;
import com.telsara.tool.sticker.textstyle.regenerate_texts;
import com.telsara.tool.sticker.textstyle.tool_model;

import java.util.ArrayList;
import java.util.List;

public class TextStyleFragment extends Fragment {
    public ArrayList<String> generatedTexts;
    public regenerate_texts textGenerator;
    public Context context;
    public EditText inputText;
    public Button resetButton;
    public List<tool_model> toolModels;
    public RecyclerView recycleView;
    public CoolTextAdapter coolTextAdapter;

    /**
     * Opens the preference file named by the saved_style resource and reads the key with that same
     * name, falling back to "demo stylish text" when nothing is stored. Needs the context captured
     * in onCreate and an attached fragment for getString.
     */
    public String getSavedStyle(){
        SharedPreferences sharedPreferences =context.getSharedPreferences(
                context.getString(R.string.saved_style),
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(
                getString(R.string.saved_style),"demo stylish text");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists only after onCreateView returned one, so the buttons are wired only in
        // that case.
        if(getView()!=null){
            inputText = getView().findViewById(R.id.input_text);
            resetButton = getView().findViewById(R.id.reset_text);
            back_press = getView().findViewById(R.id.back_press);

            getView().findViewById(R.id.generate_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the field's current text as-is; an empty field still triggers a
                    // regeneration because only null is skipped in update.
                    update(inputText.getText().toString());
                }
            });

            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears only the field; the list keeps showing the last generated texts.
                    inputText.setText("");
                }
            });
            back_press.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity._activity.onBackPressed();
                }
            });
        }

        // Text generation runs off the main thread; view lookups and adapter changes are posted
        // back to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts empty and is handed unchanged to every adapter this fragment creates.
                toolModels = new ArrayList<>();  // used to store model
                textGenerator =  new regenerate_texts();
                // The view may already be gone when the thread runs; then nothing is generated,
                // though textGenerator is still set.
                if(getView()!=null) {
                    generatedTexts = new ArrayList<>();
                    // The context must be an Activity for this cast; the list made on the line
                    // above is replaced by the generator's returned list.
                    generatedTexts = textGenerator.get((Activity) context, getSavedStyle());

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked because the view can be destroyed during the 150 ms delay.
                            if (getView() != null) {
                                recycleView  = getView().findViewById(R.id.recycle);
                                recycleView.setLayoutManager(new LinearLayoutManager(context));
                                coolTextAdapter = new CoolTextAdapter(generatedTexts, context,toolModels,2);
                                recycleView.setAdapter(coolTextAdapter);
                            }
                        }
                    },150);
                }
            }
        }).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because the worker threads and getSavedStyle read it later.
        context = getContext();
    }

    /**
     * Assigned in onActivityCreated together with the other views.
     */
    private ImageView back_press;

    @Override
    public void onDestroyView() {
        // Lets go of the adapter, which unregisters its broadcast receiver.
        if (recycleView != null) recycleView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_style, container, false);
    }

    public void update(String string){
        Log.d("looplog", "update");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // getContext is null once the fragment is detached; the regeneration is skipped
                // then.
                Context contex = getContext();
                if(contex!=null && string!=null){
                    // Empties the current list object before generatedTexts is pointed at the new
                    // list from the generator.
                    generatedTexts.clear();
                    generatedTexts = textGenerator.get((Activity) contex, string);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter replaces the old one on every update. Before the list
                            // exists, the delayed setup shows generatedTexts, which now holds these.
                            if (recycleView != null)
                                recycleView.setAdapter(new CoolTextAdapter(generatedTexts,contex ,toolModels, 2));
                        }
                    });
                }
            }
        });
        thread.start();
    }


}
