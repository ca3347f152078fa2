/*
 * Stand-in for the browser's custom tab: a tab activity that shows the URL it was started on.
 * U2(activity, url) starts it from activity.
 */
package org.chromium.chrome.browser.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.ChatGPTAuthActivity;

public class CustomTabActivity extends ChatGPTAuthActivity {
    public static void U2(Activity activity, String url) {
        activity.startActivity(new Intent(activity, CustomTabActivity.class).setData(Uri.parse(url)));
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        TextView urlView = new TextView(this);
        urlView.setText(getIntent().getDataString());
        setContentView(urlView);
    }
}
