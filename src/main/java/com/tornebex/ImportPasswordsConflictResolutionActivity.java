/*
 * Shows one import conflict on a dialog-style screen where the user chooses between keeping the
 * stored password and replacing it with the imported one. All data comes from the launching
 * Intent: name, url, both passwords and the conflict id. The keep and replace rows get listeners
 * that are given this activity, and the public fields set here hold the state of the choice.
 */
package com.tornebex;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.chromium.components.browser_ui.widget.RadioButtonWithDescription;
import org.chromium.ui.base.DeviceFormFactor;

import unnamed.ConflictChoiceClickListener;
import unnamed.ConflictTouchListener;
import unnamed.ThemedBaseActivity;

public class ImportPasswordsConflictResolutionActivity extends ThemedBaseActivity {
    public static final int NONE = 0;

    public RadioButtonWithDescription keepButton;
    public RadioButtonWithDescription replaceButton;
    public String currentPassword;
    public String incomingPassword;
    public int conflictId;

    @Override
    public final void applyTheme() {
        super.applyTheme();
        setThemeResource(R.style.Theme_BrowserUI_AlertDialog);
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        // Values below 2 from DeviceFormFactor.a lock the screen to portrait.
        if (DeviceFormFactor.a(this)
                < 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The layout is inflated without a parent so its views can be found and wired before
        // setContentView. The toolbar lookup comes after setContentView because the activity's
        // findViewById only searches the content once it is set.
        View root = LayoutInflater.from(this).inflate(R.layout.import_passwords_conflict_resolution,
                null, false);

        View keepLayout = root.findViewById(R.id.keep_password_container);
        ConflictChoiceClickListener clickListener = new ConflictChoiceClickListener();
        clickListener.activity = this;
        keepLayout.setOnClickListener(clickListener);

        View replaceLayout = root.findViewById(R.id.replace_password_container);
        ConflictTouchListener touchListener = new ConflictTouchListener();
        touchListener.activity = this;
        replaceLayout.setOnTouchListener(touchListener);

        keepButton = root.findViewById(R.id.keep_radio_button_old);
        replaceButton = root.findViewById(R.id.replace_radio_button_new);
        keepButton.e(true);

        Intent intent = getIntent();
        TextView passwordName = root.findViewById(R.id.password_name);
        passwordName.setText(intent.getStringExtra("name"));

        currentPassword = intent.getStringExtra("current_password");
        incomingPassword = intent.getStringExtra("incoming_password");

        // The id is -1 when the Intent carries no "id" extra.
        conflictId = intent.getIntExtra("id", -1);

        setContentView(root);

        Toolbar toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The url extra becomes the screen title. When the extra is missing, getStringExtra
        // returns null and null is passed to setTitle.
        setTitle(intent.getStringExtra("url"));
    }
}
