/*
 * Shows three tabs, for images, videos and saved files, over a ViewPager whose pages come from
 * PageAdapter. onCreateView builds the ads helper, shows a wait dialog, inflates the layout, runs
 * intview and then Click, and finally requests an interstitial. The dialog is dismissed in both
 * the loaded and the fail callbacks. On each resume the shared static Common.APP_DIR is set to a
 * folder under external storage, for other classes to read.
 */
package com.telsara.tool.sticker.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.admobads.AdmobAds;
import com.telsara.tool.sticker.function.PublicMethod;
import com.telsara.tool.sticker.whatsaapadapter.Common;
import com.telsara.tool.sticker.whatsaapadapter.PageAdapter;

import java.io.File;

public class Whatsaap_Fragment extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    public AdmobAds admobAds;
    private ImageView back_press;
    public View rootView;

    @SuppressLint({"WrongConstant", "ResourceType"})
    private void Click() {
        back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity._activity.onBackPressed();
            }
        });

        // This listener overrides all three callbacks without calling super, so it only restyles
        // the tab labels; page switching on tab taps comes from the listener added below.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    View customeview = tab.getCustomView();
                    // Expects every custom tab view to contain an instabtn TextView.
                    TextView tabText = customeview.findViewById(R.id.instabtn);
                    tabText.setTextColor(Color.WHITE);
                    tabText.setBackgroundResource(R.drawable.tab_color_selector);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    View customeview = tab.getCustomView();
                    TextView tabText = customeview.findViewById(R.id.instabtn);
                    // getResources needs the fragment to be attached when a tab is deselected.
                    tabText.setTextColor(getResources().getColor(android.R.color.black));
                    tabText.setBackgroundResource(R.drawable.tablayout_item_normal);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Together with the next line, this keeps tabs and pages in step both ways: swipes select
        // tabs and tab taps change pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // The page count equals the number of tabs declared in the layout.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pageAdapter);
        // A null colour removes the tab ripple.
        tabLayout.setTabRippleColor(null);
    }

    @SuppressLint("WrongConstant")
    private void intview() {
        viewPager = rootView.findViewById(R.id.viewpager5);
        tabLayout = rootView.findViewById(R.id.tablayout2);
        back_press = rootView.findViewById(R.id.back_press);

        TabItem images, videos, saved;
        images = rootView.findViewById(R.id.image);
        videos = rootView.findViewById(R.id.video);
        saved = rootView.findViewById(R.id.savedfile);
        // Must run after tabLayout is assigned above.
        setupTabIcons();
    }

    private void setupTabIcons() {
        // Assumes tabs 0 to 2 exist and each has a custom view; otherwise a NullPointerException
        // is thrown. Tab 0 starts styled as selected, to match the pager's first page.
        TextView tabText = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.instabtn);
        tabText.setText("   Images   ");
        tabText.setTextColor(Color.WHITE);
        tabText.setBackgroundResource(R.drawable.rounded_corners);

        tabText = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.instabtn);
        tabText.setText(" Videos ");

        tabText = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.instabtn);
        tabText.setText(" Saved Files ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        admobAds = new AdmobAds(MainActivity._context,MainActivity.appPref.getRemoveAdsStatus());
        // Shown before inflation and dismissed only by the interstitial callbacks below.
        PublicMethod.PleaseWaitShow(MainActivity._context);
        rootView= inflater.inflate(R.layout.fragment_whatsaap, container, false);
        intview();
        Click();
        admobAds.showInterstitialBanner(MainActivity._activity, new AdmobAds.LoadAdsListener() {
            @Override
            public void loaded() {
                PublicMethod.dismissDialog();
            }

            @Override
            public void fail(String error) {
                PublicMethod.dismissDialog();
                Log.e("DEBUG Code", "Interstitial Banner Ads Fail Load : " + error);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, for example to "/storage/emulated/0/Whats Tool And Sticker"
        // on a typical device.
        Common.APP_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whats Tool And Sticker";
    }
}
