/*
 * Lets a signed-in user change their password. Three fields are checked for blank input, then the
 * values are posted with the session user id through CallAPI, and GetChangePassword_Handler reacts
 * to the reply. On success, and also from the back-to-login link, it opens LoginActivity and
 * finishes itself, so the user lands on the login screen. The progressDialogView inherited from
 * ParentActivity brackets each request.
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
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends ParentActivity {

  
    EditText edt_confrmpassword;

    EditText edt_newpassword;

    EditText edt_oldpassword;


    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Must be created here, before any click can reach CallChangePassword, which shows it.
        progressDialogView = new ProgressDialogView(this, "");
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        edt_confrmpassword = findViewById(R.id.edt_confrmpassword);
        edt_newpassword = findViewById(R.id.edt_newpassword);
 edt_oldpassword = findViewById(R.id.edt_oldpassword);
        setSupportActionBar(toolbar);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, in the order old, new, confirm. The first blank field
                // is reported and the rest are skipped. Whether new and confirm match is left to
                // the server, which receives both.
                if (edt_oldpassword.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter old password");
                } else if (edt_newpassword.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter new password");
                }

                else if (edt_confrmpassword.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter confirm password");
                } else {
                    CallChangePassword();
                }
            }
        });
        findViewById(R.id.backtologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish removes this screen, so pressing Back on the login screen does not return
                // here.
                finish();
            }
        });

    }

    public void CallChangePassword() {
        // Without a connection, a click does nothing visible here.
        if (isNetworkConnected(this)) {
            // Dismissing before show keeps a single visible dialog if the button is tapped again
            // while a request is pending.
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                JSONObject jsonObject = new JSONObject();
                // The request keys are user_id, old_pass, new_pass and new_pass_confirm. Every
                // value is trimmed, so leading or trailing spaces in a password are dropped before
                // sending.
                jsonObject.put("user_id", Session.getUserID(this));
                jsonObject.put("old_pass", edt_oldpassword.getText().toString().trim());
                jsonObject.put("new_pass", edt_newpassword.getText().toString().trim());
                jsonObject.put("new_pass_confirm", edt_confrmpassword.getText().toString().trim());
                new CallAPI(ChangePassword, "ChangePassword", jsonObject, this, GetChangePassword_Handler);
            } catch (JSONException e) {
                progressDialogView.show();
                Util.ShowToast(this, e.getMessage());
            }
        }
    }

    Handler GetChangePassword_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Runs on the looper of the thread that constructed the activity, since the Handler is
            // created without an explicit looper as a field initializer.
            progressDialogView.dismiss();

            if (msg.getData().getBoolean("flag")) {
                // Success shows a toast and then returns to login. A server rejection or a failed
                // request shows the server's "msg" instead and leaves the fields as typed.
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        Util.ShowToast(ChangePasswordActivity.this, "Password change successfully");
                        Intent intent=new Intent(ChangePasswordActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(ChangePasswordActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(ChangePasswordActivity.this, msg.getData().getString("msg"));
            }

        }
    };
}
