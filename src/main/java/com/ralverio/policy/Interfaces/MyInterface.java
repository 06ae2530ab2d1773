/*
 * Holds app-wide constants: placeholder key strings, fragment tags and page indexes, add/replace
 * modes, screen request codes, a session-expired code equal to AsyncInterface.SESSIONEXPIRE, and
 * three bank code strings each paired with a display name. Implementers supply view binding,
 * click-listener setup and activity-result handling through the three abstract methods.
 */
package com.ralverio.policy.Interfaces;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public interface MyInterface
{

    String ROAMYAPP_KEY = "ROAMYAPP_KEY_PLACEHOLDER";
    String ROAMYPROJECT_KEY = "ROAMYPROJECT_KEY_PLACEHOLDER";

    String TAG_FRAGMENT1 = "tag_fragment1";
    String TAG_FRAGMENT2 = "tag_fragment2";
    int PAGE1 = 0;
    int PAGE2 = 1;

    int ADD = 0;
    int REPLACE = 1;

    int TripDetail = 100;
    int MyBooking  = 200;
    int WishList = 300;
    int Wallet = 400;
    int Notifications = 500;
    int InviteNearn = 600;

    /**
     * Keeps the same value as AsyncInterface.SESSIONEXPIRE, so a status from either interface can
     * be compared with this one.
     */
    int SessionExpired = 5;

    String YOUR_APP_ID="YOUR_APP_ID_PLACEHOLDER";
    String YOUR_APP_KEY="YOUR_APP_KEY_PLACEHOLDER";

    String ICICIBank ="CID001";
    String AxisBank="CID002";
    String HDFCBank = "CID010";

    String ICICIBankName ="ICICI Bank";
    String AxisBankName="AXIS Bank";
    String HDFCBankName ="HDFC Bank";



    /**
     * Takes the parent view and the saved state so an implementer can look up child views and
     * restore them in one step.
     */
    void BindView(View parent, Bundle savedInstanceState);
    void SetOnclicklistener();
    void SetOnActivityResult(int requestCode, int resultCode, Intent data);
}
