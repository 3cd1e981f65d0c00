/*
 * Shows the string array R.array.ascii_faces in a grid and copies a tapped face to the clipboard,
 * followed by a short toast. intview loads the array into faces and hands it to AdapaterMaster
 * with a callback that fills each cell. Click then indexes the same list, so a grid position and a
 * list index refer to the same face. Both the clipboard lookup and back go through the static
 * MainActivity._activity.
 */
package com.telsara.tool.sticker.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.function.AdapaterMaster;
import com.telsara.tool.sticker.function.GetViewFunctionInterFace;

import java.util.Arrays;
import java.util.List;

/**
 * A grid of ASCII faces; tapping one copies it to the clipboard.
 */
public class AscciFacesFragment extends Fragment {
    public View rootView;
    /**
     * A fixed-size list backed by the resource array via Arrays.asList. It is shared by the cell
     * callback and the click handler, and it can't grow or shrink.
     */
    public List<String> faces;
    private GridView faces_grid;
    private ImageView back_press;

    public AscciFacesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ascci_faces, container, false);
        intview();
        Click();
        return rootView;
    }

    private void intview() {
        faces_grid = rootView.findViewById(R.id.faces_grid);
        back_press = rootView.findViewById(R.id.back_press);
        faces = Arrays.asList(getResources().getStringArray(R.array.ascii_faces));
        // The callback calls findViewById on the convertView it receives without inflating
        // anything. It therefore relies on that view being non-null and built from a layout
        // containing face_text.
        faces_grid.setAdapter(new AdapaterMaster(R.layout.item_ascci_face, getContext(), faces, new GetViewFunctionInterFace() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ((TextView) convertView.findViewById(R.id.face_text)).setText(faces.get(position));
                return convertView;
            }
        }).getAdapater());
    }

    private void Click() {
        faces_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) MainActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Ascii Face" is only the clip's label; the text that gets pasted is the face
                // string itself.
                clipboard.setPrimaryClip(ClipData.newPlainText("Ascii Face", faces.get(position)));
                Toast.makeText(getContext(), "Face Copied", Toast.LENGTH_SHORT).show();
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
