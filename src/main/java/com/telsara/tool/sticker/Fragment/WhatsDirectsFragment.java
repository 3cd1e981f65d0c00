/*
 * Shows a menu with two message-screen shortcuts, a button that opens a chat link, a back button
 * and a native ad. onCreateView inflates the layout, then intview looks up the views and Click
 * wires their listeners. That order matters because Click dereferences the fields intview fills.
 * Last, an ads helper built from the stored remove-ads flag loads a single native ad into
 * ads_view.
 */
package com.telsara.tool.sticker.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.DirectMessage.BlankMessageFragment;
import com.telsara.tool.sticker.DirectMessage.TextMessageFragment;
import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.admobads.AdmobAds;
import com.telsara.tool.sticker.admobads.TemplateView;
import com.telsara.tool.sticker.function.PublicMethod;

public class WhatsDirectsFragment extends Fragment {
    public View rootView;
    public TemplateView ads_view;
    private Button text_message,blank_message,whatsapp;
    public AdmobAds admobAds;
    private ImageView back_press;
    private void Click() {
        text_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads a new TextMessageFragment into home_container, with the given title string
                // as its name.
                PublicMethod._LoadFragment(MainActivity._activity,R.id.home_container,new TextMessageFragment(),"Text Messages" );
            }
        });
        blank_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicMethod._LoadFragment(MainActivity._activity,R.id.home_container,new BlankMessageFragment(), "Blank Messages");

            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Used only as a test: it throws NameNotFoundException when the package is not
                    // installed.
                    view.getContext().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    // Both branches open the same address, with an empty phone parameter, in a
                    // VIEW intent; the try only changes how the intent is built.
                    String url = "https://api.whatsapp.com/send?phone=";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    view.getContext().startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    String url = "https://api.whatsapp.com/send?phone=";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(i);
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

    private void intview() {
        ads_view=rootView.findViewById(R.id.ads_view);
        text_message=rootView.findViewById(R.id.text_message);
        blank_message=rootView.findViewById(R.id.blank_message);
        whatsapp=rootView.findViewById(R.id.whatsapp);
        back_press=rootView.findViewById(R.id.back_press);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_whats_directs, container, false);
        intview();
        Click();
        // The remove-ads flag comes from the app preferences and is passed to the helper as-is.
        admobAds =new AdmobAds(MainActivity._context,MainActivity.appPref.getRemoveAdsStatus());
        admobAds.nativeAdsLoadSingle(ads_view);
        return rootView;
    }
}
