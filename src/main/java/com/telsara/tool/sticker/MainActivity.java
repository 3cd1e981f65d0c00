/*
 * Sets the static context, activity and AppPref before inflating the layout, so fragments created
 * afterwards can use them, and loads HomeFragment only on a first start. Activity results and
 * permission answers are forwarded to whichever fragment currently occupies home_container.
 */
package com.telsara.tool.sticker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.Fragment.HomeFragment;
import com.telsara.tool.sticker.function.AppPref;

/**
 * Home activity. Every tool fragment is loaded into R.id.home_container and reaches the activity
 * through these statics.
 */
public class MainActivity extends AppCompatActivity {
    public static Context _context;
    public static AppCompatActivity _activity;
    public static AppPref appPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics are reassigned on every onCreate, so after a recreation they point at the
        // newest instance.
        _context = this;
        _activity = this;
        appPref = new AppPref(this);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment already in home_container;
        // replacing it here would throw the restored one away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new HomeFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments start activities through MainActivity._activity, so their results land here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (fragment != null) {
            // When the container holds no fragment, the result is dropped.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fragments ask for permissions through MainActivity._activity, so the answers land here too.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
