/*
 * Collects a mobile number, email and password, validates them, and posts them to the LoginScreen
 * endpoint through CallAPI. On a successful reply GetDetails_Handler stores the user record, login
 * status, email and user id in Session. It then opens OptionSelectActivity and finishes this
 * screen, so Back does not return to the login form. The forgot password link only starts
 * ForgotActivity.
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

public class LoginActivity extends ParentActivity {

    EditText edt_mobimenumber, edt_password, edt_emailid;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressDialogView = new ProgressDialogView(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        edt_mobimenumber = findViewById(R.id.edt_mobimenumber);
        edt_emailid = findViewById(R.id.edt_emailid);
        edt_password = findViewById(R.id.edt_password);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        setSupportActionBar(toolbar);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so with every field empty
                // only "Enter Mobile number" appears; the email format test runs only after all
                // three fields are non-empty.
                if (edt_mobimenumber.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter Mobile number");
                } else if (edt_emailid.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter Email id");
                }
                else if (edt_password.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter Password");
                } else if (!Util.isEmailValid(edt_emailid.getText().toString().trim())) {
                    ShowSnackBar(coordinatorLayout, "Enter valid email id");
                } else if (edt_password.getText().toString().length() < 6) {
                    ShowSnackBar(coordinatorLayout, "Password more than 6 digit");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile_number", edt_mobimenumber.getText().toString().trim());
                        jsonObject.put("email_id", edt_emailid.getText().toString().trim());
                        // The password is sent untrimmed, while the mobile number and email are
                        // trimmed.
                        jsonObject.put("password", edt_password.getText().toString());
                        jsonObject.put("type", edt_password.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CallLogin(jsonObject);
                }
            }
        });
        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LoginActivity.this, ForgotActivity.class);
                startActivity(in);
            }
        });
    }


    /**
     * When no network is connected a tap on login does nothing visible: no request is sent and no
     * message is shown.
     */
    private void CallLogin(JSONObject params) {
        if (ParentActivity.isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                new CallAPI(LoginScreen, "LoginScreen", params, this, GetDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Only flag true with code SUCCESS logs in; any other result shows the bundle's "msg" as a
     * toast and keeps the form open.
     */
    Handler GetDetails_Handler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            boolean flag = msg.getData().getBoolean("flag");
            if (flag) {
                int code = msg.getData().getInt("code");
                if (code == SUCCESS) {
                    try {
                        // Expected reply shape is {"data":{"user_data":{...}}}, with "emailid" and
                        // "lid" inside user_data.
                        JSONObject jsonObject2 = new JSONObject(msg.getData().getString("responce")).getJSONObject("data").getJSONObject("user_data");
                        // The whole user_data object is stored as its JSON string.
                        Session.setAllInfo(LoginActivity.this, "" + jsonObject2);
                        Session.setLoginStatus(LoginActivity.this, true);
                        Session.setEmailId(LoginActivity.this, jsonObject2.getString("emailid"));
                        // "lid" becomes the user id that the list screens later send as "user_id".
                        Session.setUserID(LoginActivity.this, jsonObject2.getInt("lid"));
                        Intent intent = new Intent(LoginActivity.this, OptionSelectActivity.class);
                        startActivity(intent);
                        // If "emailid" or "lid" is missing, the JSONException is only printed
                        // after the full record and login status are already saved, and the form
                        // stays open.
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(LoginActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(LoginActivity.this, msg.getData().getString("msg"));
            }
        }
    };
}
