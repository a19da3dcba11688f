/*
 * Stand-in for the sign-in app that the sign-in SDK (com.bytedance.sdk.open) opens, which is not
 * part of this project. It asks the player to allow or refuse the sign-in, then returns to the
 * caller's entry activity with extras: type 2, error_code (0 allowed, -2 refused), error_msg, and a
 * new auth code when allowed.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/** The sign-in app's authorisation screen: Allow (button1) or Refuse (button2). */
public class SignInAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage("Sign in to " + getIntent().getStringExtra("caller_package") + " with your account?")
                .setPositiveButton("Allow", (dialog, which) -> reply(0, null, UUID.randomUUID().toString()))
                .setNegativeButton("Refuse", (dialog, which) -> reply(-2, "refused by the user", null))
                .setCancelable(false)
                .show();
    }

    private void reply(int errorCode, String errorMsg, String authCode) {
        startActivity(new Intent().setClassName(getIntent().getStringExtra("caller_package"),
                getIntent().getStringExtra("caller_entry")).putExtra("type", 2).putExtra("error_code", errorCode)
                .putExtra("error_msg", errorMsg).putExtra("auth_code", authCode));
        finish();
    }
}
