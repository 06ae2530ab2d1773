/*
 * Base class for this package's screens: it holds the shared progress dialog field, a network
 * check and a snackbar helper, and implements the myUrls, MyInterface and AsyncInterface
 * interfaces. Subclasses create progressDialogView themselves in onCreate before any request
 * method uses it.
 */
package com.ralverio.policy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralverio.policy.Interfaces.AsyncInterface;
import com.ralverio.policy.Interfaces.MyInterface;
import com.ralverio.policy.Interfaces.myUrls;
import com.ralverio.policy.dialogs.ProgressDialogView;

@SuppressWarnings("ALL")
public class ParentActivity extends AppCompatActivity implements myUrls, MyInterface, AsyncInterface {

    /**
     * Left null here; each subclass must assign it before its request methods call isShowing or
     * show.
     */
    public ProgressDialogView progressDialogView;
    // For SnackBar
    Snackbar snackbar;

    @Override
    public void BindView(View view, Bundle savedInstanceState) {
        SetOnclicklistener();
    }

    @Override
    public void SetOnclicklistener() {

    }

    @Override
    public void SetOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as not connected,
     * as does a network that is present but not yet connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public void ShowSnackBar(CoordinatorLayout coordinatorLayout, String Messsage) {
        // Kept in a field so the OK action's listener can dismiss it; each call replaces the
        // field, so OK dismisses whichever snackbar was shown last.
        snackbar = Snackbar
                .make(coordinatorLayout, Messsage, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
        snackbar.setActionTextColor(Color.BLUE);
        View sbView = snackbar.getView();
        TextView textView = sbView
                .findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

}
