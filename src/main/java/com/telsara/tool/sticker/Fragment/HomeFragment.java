/*
 * Builds the home screen: a grid of tool tiles, a settings icon, share and rate cards, and one
 * native ad slot. onCreateView inflates the layout, binds every view in intview, attaches
 * listeners in Click, and then loads the ad into the view intview found. Most tiles open their
 * tool fragment in R.id.home_container through PublicMethod._LoadFragment. Share and rate call
 * PublicMethod helpers, and the sticker tile starts StickerActivity instead. MainActivity's static
 * _activity, _context and appPref are used in place of the fragment's own host.
 */
package com.telsara.tool.sticker.Fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.StickerActivity;
import com.telsara.tool.sticker.admobads.AdmobAds;
import com.telsara.tool.sticker.admobads.TemplateView;
import com.telsara.tool.sticker.function.PublicMethod;

public class HomeFragment extends Fragment {

    /**
     * These are assigned only in intview and used in Click. A missing id in fragment_home leaves
     * its field null, and Click then fails when it sets the listener.
     */
    private LinearLayout whats_web, whats_direct, text_repeater, assci_faces, qr_code, sticker;
    private CardView text_style, whatsaap_status, share, rates;
    private ImageView setting;
    public View rootView;
    /**
     * A new AdmobAds is built each time the view is created, so it lives only as long as this
     * fragment's view.
     */
    public AdmobAds admobAds;
    public TemplateView adView;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // intview must run before Click and before the ad load, because both read fields that only
        // intview assigns.
        intview();
        Click();
        // Reads the stored remove-ads flag at the moment the view is built, so a change takes
        // effect the next time the home view is created.
        admobAds= new AdmobAds(MainActivity._context, MainActivity.appPref.getRemoveAdsStatus());
        // adView is the TemplateView with id ad_view that intview found.
        admobAds.nativeAdsLoadSingle(adView);
        return rootView;
    }

    /**
     * Binds a listener to each view. Every tap builds a new fragment instance, so no tool fragment
     * is reused between visits.
     */
    private void Click() {
        text_style.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The last argument is the title string handed to _LoadFragment together with the
                // fragment.
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new TextStyleFragment(), "Text Style");
            }
        });

        whats_direct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new WhatsDirectsFragment(), "Whats Direct");
            }
        });

        text_repeater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new TextRepeaterFragment(), "Text Repeater ");
            }
        });
        whatsaap_status.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new Whatsaap_Fragment(), "Whatsapp Status");
            }
        });

        assci_faces.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new AscciFacesFragment(), "Ascci Faces");
            }
        });
        qr_code.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new QrCodeFragment(), "QR Code");
            }
        });
        whats_web.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container, new WhatsWebFragment(), "Whats Web");
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Settings is loaded into the same home_container as the tool tiles.
                PublicMethod._LoadFragment(MainActivity._activity, R.id.home_container,new SeetingFragment(),"Settings");
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fragment's own context, which is non-null only while the fragment is
                // attached.
                PublicMethod.ShareAppLink(getContext());
            }
        });
        rates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicMethod.RateUs(getContext());
            }
        });

        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tile starts a separate Activity instead of loading a fragment into
                // home_container.
                startActivity(new Intent(getContext(), StickerActivity.class));
            }
        });


    }
    /**
     * Looks up every widget by id in rootView, which onCreateView must have inflated first.
     */
    private void intview() {
        adView=rootView.findViewById(R.id.ad_view);
        whats_web = rootView.findViewById(R.id.whats_web);
        whats_direct = rootView.findViewById(R.id.whats_direct);
        text_repeater = rootView.findViewById(R.id.text_repeater);
        qr_code = rootView.findViewById(R.id.qr_code);
        assci_faces = rootView.findViewById(R.id.assci_faces);
        sticker = rootView.findViewById(R.id.sticker);
        share = rootView.findViewById(R.id.share);
        rates = rootView.findViewById(R.id.rates);

        setting=rootView.findViewById(R.id.setting);

        text_style = rootView.findViewById(R.id.text_style);
        whatsaap_status = rootView.findViewById(R.id.whatsaap_status);
        // The status tool is hidden from Android 11 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Its listener is still attached in Click, but a view set to GONE takes no space and
            // cannot be tapped.
            whatsaap_status.setVisibility(View.GONE);
        }
    }

}
