/*
 * Displays a title and a body of text supplied by the Intent that starts it. onCreate inflates the
 * layout, reads the Header and SHOWTEXT extras, writes them into the two TextViews and installs
 * the toolbar as action bar. Nothing is loaded or changed after that, so the content stays fixed
 * for the life of the screen.
 */
package com.ralverio.policy;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class ShowTextActivity extends ParentActivity {

    /**
     * Header and SHOWTEXT start empty but are overwritten in onCreate from the Intent extras.
     */
    String Header = "", SHOWTEXT = "", termsnconditins="END USER LICENSE FOR POLICY REMINDER SOFTWARE\t\t\t\t\t\n" +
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
     * Bound in onCreate; header shows the title, showtxt the body.
     */
    TextView showtxt, header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showtext);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // getExtras() is null when the Intent carries no extras, and these lines then throw
        // NullPointerException, so callers must send extras; a missing key instead yields null,
        // which TextView shows as empty text.
        Header = getIntent().getExtras().getString("Header");
        SHOWTEXT = getIntent().getExtras().getString("SHOWTEXT");

        showtxt = findViewById(R.id.showtxt);
        header = findViewById(R.id.header);
        header.setText(Header);

        // The whole string goes in as is; its newlines make the line breaks seen on screen.
        showtxt.setText(SHOWTEXT);

        // Makes the toolbar the action bar; placing this after the text setup is fine, as neither
        // step depends on the other.
        setSupportActionBar(toolbar);
    }


}
