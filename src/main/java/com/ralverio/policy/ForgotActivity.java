/*
 * Takes an email address, checks it locally and posts it to the ForgotPassword endpoint. On
 * success it tells the user to check their email and returns to LoginActivity. Validation lives in
 * the button listener, the request in CallForgotPassword and the reply handling in
 * GetForgotPassword_Handler. The inherited progressDialogView is shown before the call and
 * dismissed when the reply arrives. Only the email is sent; no session user id is included.
 */
package com.ralverio.policy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotActivity extends ParentActivity {


    EditText edt_emailid;


    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        progressDialogView = new ProgressDialogView(this, "");
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        edt_emailid = findViewById(R.id.edt_emailid);
        setSupportActionBar(toolbar);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is caught before the format check, so an empty field gets "Enter
                // Email Id" rather than the invalid-address message. Format checking is delegated
                // to Util.isEmailValid.
                if (edt_emailid.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter Email Id");
                } else if (!Util.isEmailValid(edt_emailid.getText().toString().trim())) {
                    ShowSnackBar(coordinatorLayout, "Enter valid Email Id");
                } else {
                    CallForgotPassword();
                }
            }
        });
        // The back link starts a fresh LoginActivity and finishes this screen, rather than simply
        // finishing.
        findViewById(R.id.backtologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    public void CallForgotPassword() {
        // Offline taps send nothing and show nothing here.
        if (isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                JSONObject jsonObject = new JSONObject();
                // The body has a single key, email_id, holding the trimmed address.
                jsonObject.put("email_id", edt_emailid.getText().toString().trim());
                new CallAPI(ForgotPassword, "ForgotPassword", jsonObject, this, GetForgotPassword_Handler);
            } catch (JSONException e) {
            }
        }
    }

    Handler GetForgotPassword_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            progressDialogView.dismiss();

            // A false flag means the request itself failed, while a true flag with a non-success
            // code means the server refused the address. Both cases show the server's "msg" and
            // keep the user on this screen.
            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        Util.ShowToast(ForgotActivity.this, "Kindly check your email");
                        Intent intent = new Intent(ForgotActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(ForgotActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(ForgotActivity.this, msg.getData().getString("msg"));
            }

        }
    };
}
