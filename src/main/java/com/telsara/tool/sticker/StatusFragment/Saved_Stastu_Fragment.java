package com.telsara.tool.sticker.StatusFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.whatsaapadapter.Common;
import com.telsara.tool.sticker.whatsaapadapter.FilesAdapter;
import com.telsara.tool.sticker.whatsaapadapter.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Saved_Stastu_Fragment extends Fragment {


    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView no_files_found;
    private FilesAdapter filesAdapter;

    public View rootView;

    public Saved_Stastu_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_saved_stastu, container, false);
       return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerViewFiles);
        progressBar = view.findViewById(R.id.progressBar);
        no_files_found = view.findViewById(R.id.no_files_found);
        // Replaces the process-wide VM policy with one that detects nothing, so no VM-level
        // StrictMode checks run anywhere in the app afterwards.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    // Lists each time the tab is shown, so a file saved from another tab appears here.
    @Override
    public void onResume() {
        super.onResume();
        getFiles();
    }

    private void getFiles() {
        File mainDir = folder();
        if (!mainDir.exists()) {
            // Show message when there are no files
            no_files_found.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // directory exists, hide the empty message
        no_files_found.setVisibility(View.GONE);

        // Listing and sorting run off the main thread. Views are touched only inside handler.post.
        Thread thread = new Thread(() -> {
            File[] files = mainDir.listFiles(this::shows);
            // A new list each time: the adapter on screen keeps its own until handler.post swaps it.
            List<Status> savedFilesList = new ArrayList<>();
            // listFiles returns null when the path is not a directory or cannot be read. That case
            // shows the same empty message as an empty folder.
            if (files != null && files.length > 0) {
                // File sorts by pathname text, not by modification date.
                Arrays.sort(files);
                for (File mStatusFile : files) {
                    savedFilesList.add(new Status(mStatusFile, mStatusFile.getName(), mStatusFile.getAbsolutePath()));
                }
                handler.post(() -> {
                     filesAdapter = new FilesAdapter(savedFilesList);
                    recyclerView.setAdapter(filesAdapter);
                    filesAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                });
            } else {
                handler.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    no_files_found.setVisibility(View.VISIBLE);
                });
            }
        });
        thread.start();
    }

    /** The folder listed: saved files here, WhatsApp's statuses in the Images and Videos tabs. */
    protected File folder() {
        return new File(Common.APP_DIR);
    }

    /** Whether a file of the folder is listed. */
    protected boolean shows(File file) {
        return true;
    }
    /**
     * Handler() binds to the looper of the thread that builds the fragment. The posted view
     * updates depend on that being the main thread.
     */
    private final Handler handler = new Handler();
}
