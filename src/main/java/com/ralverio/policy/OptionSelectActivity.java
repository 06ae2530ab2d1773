/*
 * Main menu shown after login, where each option starts another screen and passes an extra that
 * picks what that screen shows. Both insurance options open AddedUsreActivity: tv_lifeinsurance
 * passes "for" 0 and textv_generalinsrc passes "for" 1. Both due options open
 * PremiumnextMonthActivity, which reads "ismonth" to choose between the this-month and next-month
 * lists. Settings opens SettingActivity with no extras.
 */
package com.ralverio.policy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class OptionSelectActivity extends ParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optionselect);
        findViewById(R.id.tv_lifeinsurance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OptionSelectActivity.this, AddedUsreActivity.class);
                in.putExtra("for", 0);
                startActivity(in);
            }
        });
        findViewById(R.id.textv_generalinsrc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OptionSelectActivity.this, AddedUsreActivity.class);
                in.putExtra("for", 1);
                startActivity(in);
            }
        });
        findViewById(R.id.tv_due_this_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OptionSelectActivity.this, PremiumnextMonthActivity.class);
                // True makes PremiumnextMonthActivity request DuePayementInThisMonth; the false
                // passed below makes it request DuePayementNextMonth.
                in.putExtra("ismonth", true);
                startActivity(in);
            }
        });
        findViewById(R.id.tv_due_nxtmnth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OptionSelectActivity.this, PremiumnextMonthActivity.class);
                in.putExtra("ismonth", false);
                startActivity(in);
            }
        });
        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OptionSelectActivity.this, SettingActivity.class);
                startActivity(in);
            }
        });
    }

}
