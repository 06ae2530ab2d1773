/*
 * Shows a one-field dialog for naming a child and sends the name to the add or edit endpoint that
 * Type selects. On success it closes itself and asks the owning AddedUsreActivity to reload its
 * children. The click listener validates the input and builds the request body, then hands it to
 * CallAddchild, which picks the URL and starts CallAPI. The reply comes back through
 * GetDetails_Handler. The progress dialog is shown before the call and dismissed first thing in
 * the handler.
 */
package com.ralverio.policy;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Interfaces.AsyncInterface;
import com.ralverio.policy.Interfaces.myUrls;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdduserDialog extends Dialog implements AsyncInterface {

    Button btn_login;

    EditText edt_name;

    TextView textView;

    // 0 adds a new child, any other value edits the child with childid
    int Type = 0;

    /**
     * Owning screen. It serves as the dialog's context, for toasts and for the network check, and
     * it is refreshed through CallGetchild after a successful save.
     */
    AddedUsreActivity context;

    /**
     * Current name. It is prefilled in the field and compared against the input to detect an edit
     * that changes nothing.
     */
    String UserName;
 int childid;
    ProgressDialogView progressDialogView;

    /**
     * Builds the view straight away, so the dialog is ready to show as soon as the constructor
     * returns.
     */
    public AdduserDialog(AddedUsreActivity context, int Type, String UserName, int childid) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        this.context = context;
        this.Type = Type;
        this.UserName = UserName;
        this.childid = childid;
        progressDialogView = new ProgressDialogView(context, "");
        BindCommonUI();
    }

    public void BindCommonUI() {
        setContentView(R.layout.adduserdialog);
        edt_name = findViewById(R.id.edt_name);
        textView = findViewById(R.id.textView);
        btn_login = findViewById(R.id.btn_login);
        edt_name.setText(UserName);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use the trimmed text. Blank input is rejected, and so is input equal
                // to UserName, so typing "Ann " for an existing "Ann" counts as no change.
                if (edt_name.getText().toString().trim().length() == 0) {
                    Util.ShowToast(context, "Enter Name");
                } else if (edt_name.getText().toString().trim().equals(UserName)) {
                    Util.ShowToast(context, "No Change found");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", Session.getUserID(context));
                        jsonObject.put("child_name", edt_name.getText().toString().trim());
                        CallAddchild(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void CallAddchild(JSONObject params) {
        // When offline, nothing is sent and this method shows no message.
        if (AddedUsreActivity.isNetworkConnected(context)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                String APIURL;
                if (Type == 0) {
                    APIURL = myUrls.CHILDADD;
                } else {
                    // Edits also carry the child id, alongside user_id and child_name.
                    params.put("id", childid);
                    APIURL = myUrls.CHILDEDIT;
                }
                new CallAPI(APIURL, "APIURL", params, context, GetDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    Handler GetDetails_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Dismissed before the result is checked, so the spinner closes on success and on
            // failure alike.
            progressDialogView.dismiss();

            // A set flag means the request completed, and code then tells whether the server
            // accepted it. Either failure path shows the "msg" text from the reply.
            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        dismiss();
                        context.CallGetchild();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(context, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(context, msg.getData().getString("msg"));
            }

        }
    };
}
