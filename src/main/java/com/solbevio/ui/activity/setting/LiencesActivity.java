/*
 * Shows the license and privacy page in a WebView that loads the address held in the yingsi_str
 * string resource, with JavaScript enabled; toLiencesActivity starts the screen from a Context.
 */
package com.solbevio.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;

public class LiencesActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView(R.layout.activity_lience);
        setMiddle(getString(R.string.settinglicenseAndSecarit), 0, 0, 0, 0);
        setLeft("",R.mipmap. head_back, 0, 0, 0);
        WebView license = (WebView) findViewById(R.id.license);
        license.getSettings().setJavaScriptEnabled(true);
        license.loadUrl(getString(R.string.yingsi_str));
    }

    /**
     * The intent adds no new-task flag, so callers outside an Activity context cannot start it
     * this way.
     */
    public static void toLiencesActivity(Context context){
        context.startActivity(new Intent(context,LiencesActivity.class));
    }
}
