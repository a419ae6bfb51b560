/*
 * Shows the about screen with a back button and a title, and fills the version label with the
 * version name stored by PrefsUtil, prefixed with "V".
 */
package com.solbevio.ui.activity.setting;

import android.os.Bundle;

import com.solbevio.code.util.PrefsUtil;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.view.text.CustomTextView;

public class AboutActivity extends CommonActivity {
    private CustomTextView version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView(R.layout.activity_about);
        setMiddle(getString(R.string.settingAU), 0, 0, 0, 0);
        setLeft("", R.mipmap.head_back, 0, 0, 0);
        version = (CustomTextView) findViewById(R.id.about_version);
        String name = null;
        // If reading the version throws, the exception is printed and the label keeps its layout
        // text.
        try {
            name = PrefsUtil.getInstance(AboutActivity.this).getVersionName();
            version.setText("V" +name );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
