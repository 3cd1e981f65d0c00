/*
 * Shows a wait dialog and requests the sticker pack list with the stored session and the app id.
 * Both callbacks close the dialog first, then either attach a StickerPackListAdapter to the
 * RecyclerView or show a toast. The vertical LinearLayoutManager is set before any adapter
 * arrives, so rows can lay out as soon as the adapter is attached.
 */
package com.telsara.tool.sticker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.tool.sticker.RetrofitConnection.ApiClient;
import com.telsara.tool.sticker.RetrofitConnection.ApiInterface;
import com.telsara.tool.sticker.StickerFunction.StickerPackListAdapter;
import com.telsara.tool.sticker.function.AppPref;
import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.function.PublicMethod;
import com.telsara.tool.sticker.jsonclass.Sticker;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's sticker packs; tapping one opens StickerPackDetailsActivity.
 */
public class StickerActivity extends AppCompatActivity {

    public RecyclerView packList;
    public ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        backButton = findViewById(R.id.back_press);
        packList = findViewById(R.id.sticker_pack_list);
        packList.setLayoutManager(new LinearLayoutManager(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadPacks();
    }

    private void loadPacks() {
        PublicMethod.PleaseWaitShow(this);
        HashMap<String, String> params = new HashMap<>();
        // The session is whatever SplashActivity left in AppPref; if the session call failed
        // there, the earlier stored value is sent.
        params.put("acc-key", new AppPref(this).getSession());
        params.put("app_id", Constant.APP_ID);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.STICKER_CALL(params).enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                PublicMethod.dismissDialog();
                Sticker sticker = response.body();
                // status must be exactly the string "true"; a null body or any other status takes
                // the toast branch.
                if (sticker != null && "true".equals(sticker.status)) {
                    packList.setAdapter(new StickerPackListAdapter(sticker.data, R.layout.sticker_pack_item, StickerActivity.this));
                } else {
                    // The toast shows the server's msg when a body was parsed, and otherwise the
                    // HTTP status message from the response.
                    Toast.makeText(StickerActivity.this, sticker != null ? sticker.msg : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Sticker> call, Throwable t) {
                PublicMethod.dismissDialog();
                Toast.makeText(StickerActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
