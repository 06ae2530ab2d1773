/*
 * Builds the settings screen. onCreate inflates the layout, installs the toolbar, looks up seven
 * CardViews and gives each a click listener. Every listener ends by starting an Activity. About
 * and terms both open ShowTextActivity, passing a title and the text held in this class's two
 * string fields. Share and rate hand off to whatever app handles the send or view Intent, and
 * logout hands blank values to Session before restarting at LoginActivity in a fresh task. No
 * state is kept beyond the view references set in onCreate.
 */
package com.ralverio.policy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralverio.policy.Utilities.Session;

public class SettingActivity extends ParentActivity {

    /**
     * Assigned in onCreate after setContentView and null until then, so nothing may touch them
     * earlier.
     */
    CardView changepassword, sharewithfriends, ratethisapp, logout, termsandconditions, feedback, about;
    /**
     * License text shown verbatim by ShowTextActivity; its newlines and tabs reach the TextView as
     * written, so any change to its layout means editing this literal.
     */
    String termsnconditins = "END USER LICENSE FOR POLICY REMINDER SOFTWARE\t\t\t\t\t\n" +
            "PLEASE READ THIS DOCUMENT CAREFULLY BEFORE USING THIS SOFTWARE.\n" +
            "\n" +
            "THIS LICENSE PROVIDES IMPORTANT INFORMATION CONCERNING THE SOFTWARE , PROVIDES YOU WITH LICENSE TO USE THE SOFTWARE AND CONTAINS WARRANTY" +
            "AND LIABILITY INFORMATION.\n" +
            "BY USING THE SOFTWARE, YPOU ARE ACCEPTING THE SOFTWARE AS IS AND AGREEING TO BE BOUND BY THE TERMS OF THIS LICENSE AGREEMENT.\n" +
            "IN NO EVENT WE WILL BE RESPONSIBLE FOR ANY FINANCIAL CLAIMS OR LOSSES IF ANY THAT ARISES BY USE OF THIS SOFTWARE.\n" +
            "\n" +
            "1.THE TERMS OF LICENSE\t\t\t\t\t\t\t\n" +
            "\n" +
            "\n" +
            "This license allows you to: (a) use the software on a single device; and " +
            "If you wish to use the Software on more than one device, you must license another copy of the software.\t\n" +
            "\n" +
            "2. RESTRICTIONS ON USE\n" +
            "Unless Owner has authorized you to distribute the Software, you shall not make or distribute copies of the software or transfer the software from one device to another. " +
            "You shall not decompile, reverse engineer, disassemble, include in other software, or translate the Software, or use the Software for any commercial purposes. " +
            " You shall not modify, alter, change or otherwise make any modification to the software or create derivatives work based on this software. " +
            "You cannot lease, rent, resell, sub-license, assign, distribute or otherwise transfer the software or this license." +
            " AQny attempt to do so shall be void and of no effect.\n" +
            "\n" +
            "3. OWNERSHIP\n" +
            "\n" +
            "This license provides you with limited rights to use the Software. The owner retains all ownership, right, title and interest in, to and of the Software and all copies of it." +
            " All rights not specifically granted in this license, including domestic and international copyrights, are reseved by the owner. \n" +
            "\n" +
            "4. DISCLAIMER OF WARRANTIES AND TECHNICAL SUPPORT\n" +
            "\n" +
            "Owner makes no warranties respecting any harm that may be caused by the transmission of a computer virus, worm, time bomb, logic bomb," +
            " or other such computer programs.\n" +
            "\n" +
            "\n" +
            "5. LIMITATION OF LIABILTY\n" +
            "\n" +
            "In no event shall owner be liable for any damages including lost profit, lost information or any other form of loss to any individual or company " +
            "rising out of the use of the software. In no event will owner be liable for loss of data or for indirect, special, incidental, consequential " +
            " or loss arising due to missing out the Due dates or other notifications or lapsation  or closer  of Insurance policy due to non payment of " +
            " insurance premium on time or within due date or any late payment charges. \n";

    /**
     * Passed unchanged as the SHOWTEXT extra when the about card is tapped.
     */
    String aboutus = "\"Insurance policy reminder\" It will reminds and manage all your life as well as general insurance policies.  " +
            "Insurance policy reminder is a policy manager that manages all your insurances like personal, mediclaim, accident, travel, fire and vehicle insurance etc." +
            " Insurance policy reminder will helps you to remember all your insurance due dates and you will never miss them. " +
            "You can set on your own the Date and Time preference for reminder when you want that the app should remind you about the due date." +
            "It also helps you to manage the policies holder wise so that you can keep a track of how much policies you have for each holder ( person) of your family." +
            "  It contains premium due this month as well ad premium due next month options which will provide you the details of all your premiums due in the current as well as forthcoming months. " +
            "It does not contain Advertisements.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below; without the layout they return null and
        // the setOnClickListener calls would throw.
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);


        // Makes the toolbar act as this screen's action bar.
        setSupportActionBar(toolbar);

        changepassword = findViewById(R.id.changepassword);
        sharewithfriends = findViewById(R.id.sharewithfriends);
        ratethisapp = findViewById(R.id.ratethisapp);
        logout = findViewById(R.id.logout);
        feedback = findViewById(R.id.feedback);
        about = findViewById(R.id.about);
        termsandconditions = findViewById(R.id.termsandconditions);

        // Opens the password screen on top of this one, leaving settings on the back stack.
        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        sharewithfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the chooser is caught and dropped, so a
                // failed share leaves the screen unchanged and shows no message.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nApplication for managing insurance policy for yourself and family members.\n\nLoaded with features like policy tracking, payment/maturity reminder etc will help you daily. Download link " ;
                    // The store link is built from this app's own package name, so it follows the
                    // installed application id instead of a fixed string.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // createChooser shows the app picker titled Share even when the user has a
                    // default app for plain text.
                    startActivity(Intent.createChooser(i, "Share"));
                } catch (Exception e) {
                }
            }
        });
        ratethisapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = getPackageName();
                try {
                    // A store app opens the market scheme; when no app on the device handles it,
                    // ActivityNotFoundException sends control to the web fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Same details page over https, which a browser can open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, ShowTextActivity.class);
                // The Header and SHOWTEXT keys must match the ones ShowTextActivity reads, or it
                // gets null and shows blank text.
                intent.putExtra("Header", "ABOUT US");
                intent.putExtra("SHOWTEXT", aboutus);
                startActivity(intent);
            }
        });
        termsandconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same viewer as about; only the title and body extras differ.
                Intent intent = new Intent(SettingActivity.this, ShowTextActivity.class);
                intent.putExtra("Header", "TERMS & CONDITIONS");
                intent.putExtra("SHOWTEXT", termsnconditins);
                startActivity(intent);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands Session blank values in turn: empty info, login status false, empty email,
                // user id 0.
                Session.setAllInfo(SettingActivity.this, "");
                Session.setLoginStatus(SettingActivity.this, false);
                Session.setEmailId(SettingActivity.this, "");
                Session.setUserID(SettingActivity.this, 0);
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces the flags added just above, so the Intent ends up with
                // NEW_TASK and CLEAR_TASK only: the task's activities are cleared and
                // LoginActivity becomes its new root, so Back cannot reach the previous user's
                // screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends this screen right after launching login so it is not left running.
                finish();
            }
        });


    }

}
