/*
 * When the button is pressed, an empty email is rejected with a toast. Otherwise the email is
 * saved as the login id and control returns to SplashActivity, whose remove-ads request sends that
 * saved value as device_unique_no.
 */
package com.telsara.tool.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telsara.tool.sticker.function.AppPref;

/**
 * Asks for the user's email, stores it as the login id and restarts at the splash screen, which
 * checks the remove-ads status for that user.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText emailText;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailText = findViewById(R.id.login_email);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailText.getText().toString().trim();
                if (email.equals("")) {
                    Toast.makeText(LoginActivity.this, R.string.login_email_empty, Toast.LENGTH_LONG).show();
                    return;
                }
                new AppPref(LoginActivity.this).setLoginId(email);
                Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, including
                // any earlier MainActivity. The splash requests therefore start again from step 0
                // with the new id, and finish() then closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
