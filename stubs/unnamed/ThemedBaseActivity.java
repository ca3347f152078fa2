/*
 * Stand-in for the browser's base activity (AndroidX's AppCompatActivity beneath it), an
 * android.app.Activity: onCreate applies the theme, then lets the screen build its content.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.tornebex.R;

public class ThemedBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
    }

    public void applyTheme() {
        setThemeResource(R.style.Theme_BrowserUI);
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void setThemeResource(int resId) {
        setTheme(resId);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
