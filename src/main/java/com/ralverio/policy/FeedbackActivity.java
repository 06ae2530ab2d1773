/*
 * Sends a free-text feedback message with the session user id to the FeedBack endpoint and closes
 * the screen when the server accepts it. The button validates the field, CallFeedback builds the
 * body and starts CallAPI, and GetFeedback_Handler dismisses the progress dialog. The handler then
 * either finishes or toasts the server's message.
 */
package com.ralverio.policy;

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

public class FeedbackActivity extends ParentActivity {


    EditText edt_feeedback;

    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        progressDialogView = new ProgressDialogView(this, "");
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        edt_feeedback = findViewById(R.id.edt_feeedback);
        setSupportActionBar(toolbar);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a field that is blank after trimming is rejected; any non-empty text is
                // sent.
                if (edt_feeedback.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter Email Id");
                } else {
                    CallFeedback();
                }
            }
        });
    }

    public void CallFeedback() {
        // Without a connection, the method returns without sending or showing anything.
        if (isNetworkConnected(this)) {
            // Dismiss-then-show keeps one dialog even if the button is tapped again before the
            // reply arrives.
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                JSONObject jsonObject = new JSONObject();
                // The body has two keys: feedback, holding the trimmed text, and user_id, taken
                // from Session.
                jsonObject.put("feedback", edt_feeedback.getText().toString().trim());
                jsonObject.put("user_id", Session.getUserID(this));
                new CallAPI(FeedBack, "ForgotPassword", jsonObject, this, GetFeedback_Handler);
            } catch (JSONException e) {
            }
        }
    }

    Handler GetFeedback_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            progressDialogView.dismiss();

            // On success the activity just finishes, with no toast. On a rejected or failed
            // request the server's "msg" is shown and the typed text stays for another try.
            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                         finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(FeedbackActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(FeedbackActivity.this, msg.getData().getString("msg"));
            }

        }
    };
}
