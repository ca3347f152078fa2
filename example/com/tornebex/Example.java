/*
 * The start: plays the host's part for each job (Android runs under Robolectric) and prints what
 * came back. Run with: mvn -q test -Dtest=Example
 */
package com.tornebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.identitycredentials.CredentialInformation;
import com.google.android.gms.identitycredentials.CredentialInformationResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.chromium.base.ApplicationStatus;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.settings.SettingsActivity;
import org.chromium.url.GURL;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdapterListObserver;
import unnamed.ConflictResolutionFragment;
import unnamed.ItemModel;
import unnamed.ItemModelList;
import unnamed.LayoutItemModel;
import unnamed.ListObserverBase;
import unnamed.MessageDialogFragment;
import unnamed.PreferenceViewHolder;
import unnamed.PromptResult;
import unnamed.SignInStore;
import unnamed.SyncSettingsFragment;

/**
 * Tests run in name order, so the printed lines keep the same sequence; tests that use a static
 * instance null it first so they get a new one instead of one left by an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Example {
    static void print(String line) {
        System.out.println(line);
    }

    @Test
    public void adblockScreens() {
        // Each screen goes through setup(), Robolectric's create-through-resume steps, before its
        // state is read.
        for (Class<? extends Activity> screen : Arrays.asList(AdblockSettingsActivity.class, AdblockListsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Compares the activity with ApplicationStatus.d, and turns the theme id into its
            // resource entry name so the line shows a readable style name.
            print("adblock: " + screen.getSimpleName() + " resumed: " + (ApplicationStatus.d == activity)
                    + ", theme " + activity.getResources().getResourceEntryName(activity.getThemeResId()));
        }
    }

    @Test
    public void darkTheme() {
        // Samples isDarkTheme three times: before this test sets up any activity, after a day-mode
        // activity, and after a night-mode one.
        print("dark theme with no activity: " + TornebexLogoUtils.isDarkTheme());
        Robolectric.buildActivity(AdblockSettingsActivity.class).setup();
        print("dark theme in day mode: " + TornebexLogoUtils.isDarkTheme());
        // The "+" adds night to the current qualifiers instead of replacing them; a new activity
        // is set up after it so the next call sees one built under the night configuration.
        RuntimeEnvironment.setQualifiers("+night");
        Robolectric.buildActivity(AdblockSettingsActivity.class).setup();
        print("dark theme in night mode: " + TornebexLogoUtils.isDarkTheme());
    }

    @Test
    public void credentialParcels() {
        CredentialInformationResponse response = new CredentialInformationResponse();
        response.q = new ArrayList();
        for (String name : new String[] {"ann@example.com", "bob@example.com"}) {
            CredentialInformation info = new CredentialInformation();
            info.q = name;
            info.r = name.length();
            info.s = 2;
            info.t = 3;
            info.u = 4;
            response.q.add(info);
        }
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 lets CREATOR start at
        // the first header instead of finding nothing.
        parcel.setDataPosition(0);
        CredentialInformationResponse read =
                (CredentialInformationResponse) CredentialInformationResponse.CREATOR.createFromParcel(parcel);
        for (Object each : read.q) {
            CredentialInformation info = (CredentialInformation) each;
            print("credentials: read back: " + info.q + " " + info.r + " " + info.s + " " + info.t + " " + info.u);
        }
    }

    @Test
    public void doodleCallbacks() {
        DoodleInfoFetcherBridge bridge = DoodleInfoFetcherBridge.getInstance();
        // Two listeners go on the shared instance's callbacks list before the fetch completes, so
        // the output shows whether each one hears didUpdate=true.
        bridge.callbacks.add(didUpdate -> print("doodle: first callback heard didUpdate=" + didUpdate));
        bridge.callbacks.add(didUpdate -> print("doodle: second callback heard didUpdate=" + didUpdate));
        bridge.onDoodleFetchComplete(true);
    }

    @Test
    public void aboutHeader() {
        Activity activity = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        AboutHeaderPreference preference = new AboutHeaderPreference(activity, null);
        View row = LayoutInflater.from(activity).inflate(preference.W, null);
        preference.onBindViewHolder(new PreferenceViewHolder(row));
        TextView version = row.findViewById(R.attr.about_version);
        // The long press comes before the clipboard is read, so the clip's first item shows what
        // the press copied next to the two lines on screen.
        version.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        print("about header: version line: " + version.getText());
        print("about header: build line: " + ((TextView) row.findViewById(R.id.version_source)).getText());
        print("about header: clipboard after a long press: " + clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void chatGptResults() {
        // Clearing instance makes getInstance build a new bridge here instead of returning one
        // from an earlier test.
        ChatGPTIntegrationBridge.instance = null;
        ChatGPTIntegrationBridge bridge = ChatGPTIntegrationBridge.getInstance();
        Object[] connect = TestSupport.lastNativeCall("JO");
        print("ChatGPT: native got a " + connect[2].getClass().getSimpleName() + ", handle "
                + ((ChatGPTIntegrationUIDelegate) connect[2]).nativePointer);
        // Callbacks are keyed by request id, 1 for the token and 2 for the prompt, matching the
        // ids onTokenResult and onPromptResult get below.
        bridge.tokenCallbacks.put(1, isSet -> print("ChatGPT: token callback got " + isSet));
        bridge.promptCallbacks.put(2, (PromptResult result) -> print("ChatGPT: prompt callback got " + result.code + " " + result.text));
        // The same answers arrive twice, so the second round shows whether a callback still fires
        // after its id has been answered once.
        for (int round = 1; round <= 2; round++) {
            print("ChatGPT: native answers, round " + round);
            ChatGPTIntegrationBridge.onTokenResult(1, true);
            ChatGPTIntegrationBridge.onPromptResult(2, 0, "Hello from the model");
        }
    }

    @Test
    public void chatGptLoginTab() {
        ChatGPTIntegrationBridge.instance = null;
        ChatGPTIntegrationBridge.getInstance();
        ChatGPTIntegrationUIDelegate delegate = (ChatGPTIntegrationUIDelegate) TestSupport.lastNativeCall("JO")[2];
        // An activity is set up first so that getNextStartedActivity on it can yield the intent
        // the delegate starts.
        Activity top = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        delegate.openChatGPTAuthTab();
        Intent started = shadowOf(top).getNextStartedActivity();
        CustomTabActivity tab = Robolectric.buildActivity(CustomTabActivity.class, started).create().start().get();
        print("ChatGPT login: tab shows " + ((TextView) ((ViewGroup) tab.findViewById(android.R.id.content)).getChildAt(0)).getText());
        print("ChatGPT login: observers on the tab: " + tab.tabObserverRegistry.observers.size());
        // Closing with null, then reading isFinishing, tells whether the close reached the tab
        // built above.
        delegate.closeChatGPTAuthTab(null);
        print("ChatGPT login: tab finishing after close: " + tab.isFinishing());
    }

    @Test
    public void newsFeed() {
        Activity activity = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        NewsFeedView view = (NewsFeedView) LayoutInflater.from(activity).inflate(R.layout.news_feed_view, null);
        ItemModelList list = new ItemModelList();
        // The observer prints each range insert, removal or change as a count and start index, so
        // the log shows how each bridge step edits the list.
        list.observers.add(new AdapterListObserver(new ListObserverBase.Callback() {
            public void onRangeInserted(int index, int count) {
                print("news: list: " + count + " inserted at " + index);
            }

            public void onRangeRemoved(int index, int count) {
                print("news: list: " + count + " removed at " + index);
            }

            public void onRangeChanged(int index, int count, Object payload) {
                print("news: list: " + count + " changed at " + index);
            }
        }));
        view.adapter = list;
        NewsFeedServiceBridge bridge = NewsFeedServiceBridge.getInstance();
        // A refresh is bracketed by onNewsUpdateStart and onNewsUpdateEnd with two items pushed
        // between; a load-more page has its own start and end pair around one item.
        bridge.onNewsUpdateStart();
        bridge.onNewNewsFeed("Rain tomorrow", "Bring an umbrella", new GURL("https://news.example/1"), null, null, 0);
        bridge.onNewNewsFeed("Trains run late", "Works on the line", new GURL("https://news.example/2"), null, null, 0);
        bridge.onNewsUpdateEnd();
        printFeed(activity, list, "after a refresh");
        bridge.onNewsLoadMoreStart();
        bridge.onNewNewsFeed("Market opens", "Stalls in the square", new GURL("https://news.example/3"), null, null, 0);
        bridge.onNewsLoadMoreEnd();
        printFeed(activity, list, "after load-more");
        // NewsToggleListener, where attached, stores the switch in the "tornebex.news_turned_on"
        // pref and calls updateVisibility, so off and on show how the list reacts.
        view.toggleSwitch.setChecked(false);
        printFeed(activity, list, "switch off");
        view.toggleSwitch.setChecked(true);
        printFeed(activity, list, "switch on");
    }

    /**
     * Prints the list's item keys in order and, when the list is not empty, the title its last
     * item binds; an empty list prints [] with no title part.
     */
    static void printFeed(Activity activity, ItemModelList list, String when) {
        ArrayList<String> keys = new ArrayList<>();
        for (ItemModel item : list.items) {
            keys.add(item.key);
        }
        String title = "";
        if (!list.items.isEmpty()) {
            // The last item must be a LayoutItemModel; its layout is inflated into a fresh row and
            // its binder fills it, so a FeedItemBinder here puts its NewsItem's title into
            // news_title.
            LayoutItemModel last = (LayoutItemModel) list.items.get(list.items.size() - 1);
            View row = LayoutInflater.from(activity).inflate(last.layoutId, null);
            last.binder.accept(row);
            title = ", last bound title: " + ((TextView) row.findViewById(R.id.news_title)).getText();
        }
        print("news: " + when + ": " + keys + title);
    }

    @Test
    public void passwordImport() throws Exception {
        // Clearing Importer.instance gives this test its own importer rather than one left from an
        // earlier test.
        Importer.instance = null;
        ImportPasswordsActivity activity = Robolectric.buildActivity(ImportPasswordsActivity.class).setup().get();
        TestSupport.pickCsv(activity);
        String path = (String) TestSupport.lastNativeCall("VO")[2];
        print("import: native got " + path + ": " + Files.readAllLines(new File(path).toPath()));
        // An empty message with success true is the success case; the finishing check right after
        // shows whether success closed the screen.
        Importer.onNativePasswordsImported("", true);
        print("import: screen finished after success: " + activity.isFinishing());

        activity = Robolectric.buildActivity(ImportPasswordsActivity.class).setup().get();
        TestSupport.pickCsv(activity);
        Importer.onNativePasswordsImported("bad file", false);
        // MessageDialogFragment sets titleView and bodyView only in onCreateDialog, so queued work
        // must run before the fragment found by the "import_passwords_error" tag is read.
        TestSupport.idle();
        MessageDialogFragment dialog = (MessageDialogFragment) activity.getFragmentManager().findFragmentByTag("import_passwords_error");
        print("import: error dialog: " + dialog.titleView.getText() + " / " + dialog.bodyView.getText());
    }

    @Test
    public void importConflicts() throws Exception {
        Importer.instance = null;
        ActivityController<ImportPasswordsActivity> importScreen = Robolectric.buildActivity(ImportPasswordsActivity.class).setup();
        TestSupport.pickCsv(importScreen.get());
        // Two conflicts, ids 4 and 7, are added before the import reports success, so the success
        // step has conflicts to hand on.
        Importer.addConflict(4, "mail", "https://mail.example", "old1", "new1");
        Importer.addConflict(7, "bank", "https://bank.example", "old2", "new2");
        Importer.onNativePasswordsImported("", true);
        // The settings activity is built from the intent the import screen started, so it runs
        // with that intent's extras.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(importScreen.get()).getNextStartedActivity()).setup();
        // The first round keeps the stored password and the second replaces it; each round opens
        // the list's first row.
        for (boolean replace : new boolean[] {false, true}) {
            ConflictResolutionFragment list = (ConflictResolutionFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
            TextView first = (TextView) list.list.getChildAt(0);
            print("conflicts: listed: " + list.list.getChildCount() + ", choosing " + first.getText().toString().replace('\n', ' '));
            first.performClick();
            ImportPasswordsConflictResolutionActivity conflict = Robolectric.buildActivity(
                    ImportPasswordsConflictResolutionActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
            // ConflictChoiceClickListener resolves with false and ConflictTouchListener with true
            // on a finger lift; both call keepButton and replaceButton and finish the conflict
            // screen.
            TestSupport.tap(conflict, conflict.findViewById(replace ? R.id.replace_password_container : R.id.keep_password_container));
            print("conflicts: " + (replace ? "replaced " : "kept ") + conflict.conflictId + " (keep checked " + conflict.keepButton.isChecked()
                    + ", replace checked " + conflict.replaceButton.isChecked() + "), conflict screen finishing: " + conflict.isFinishing());
            // Pausing and resuming reruns ConflictResolutionFragment.onResume, which redraws rows
            // from session.conflicts or finishes the activity once none is left.
            settings.pause().resume();
        }
        print("conflicts: list finishing: " + settings.get().isFinishing());
        // The import screen is resumed before the last "VOO" call is read; element 3 is printed as
        // the replace ids and element 2 beside it.
        importScreen.pause().resume();
        Object[] applied = TestSupport.lastNativeCall("VOO");
        print("conflicts: native got the replace ids " + Arrays.toString((int[]) applied[3]) + " for " + applied[2]);
    }

    @Test
    public void importTutorial() {
        Activity activity = Robolectric.buildActivity(ImportPasswordsTutorialActivity.class).setup().get();
        // The fragment's root view must be a TextView for this cast, as
        // ImportPasswordsTutorialFragment's is.
        TextView text = (TextView) activity.getFragmentManager().findFragmentById(R.id.single_fragment_fragment).getView();
        print("tutorial: " + text.getText());
    }

    @Test
    public void syncProgress() {
        SyncServiceBridge.instance = null;
        SyncServiceBridge.connect(5);
        Activity settings = TestSupport.openSettings(SyncSettingsFragment.class).get();
        SyncSettingsFragment screen = (SyncSettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // Printing progressDialog by concatenation after onSyncDone shows "null" rather than
        // throwing if the field has been cleared.
        SyncServiceBridge.onSyncStarted();
        print("sync: after sync started, dialog showing: " + screen.progressDialog.getDialog().isShowing()
                + ", tagged " + screen.progressDialog.getTag());
        SyncServiceBridge.onSyncDone(true);
        print("sync: after sync done, dialog: " + screen.progressDialog + ", screen says: " + screen.statusView.getText());
    }

    @Test
    public void syncSignIn() throws Exception {
        SyncAuthenticatorBridge.instance = null;
        // Both the bridge and SignInStore are cleared so neither carries an account or token from
        // an earlier test.
        SignInStore.instance = null;
        SyncAuthenticatorBridge.connect(9);
        print("sign-in: connect: native got the bridge for pointer " + TestSupport.lastNativeCall("VJO")[2]);
        Activity settings = TestSupport.openSettings(SyncSettingsFragment.class).get();
        // The first authenticate runs with no account in the store; the next activity started for
        // result is taken as the sign-in request.
        SyncAuthenticatorBridge.instance.authenticate();
        Intent signIn = shadowOf(settings).getNextStartedActivityForResult().intent;
        print("sign-in: no account: sign-in intent " + signIn.getAction());
        // With an account stored, authenticate runs again and background work is finished, letting
        // an AccessTokenTask's onPostExecute set cachedToken and make the VJOOO native call read
        // below.
        SignInStore.getInstance(settings).account = new GoogleSignInAccount("ann@example.com");
        SyncAuthenticatorBridge.instance.authenticate();
        TestSupport.finishBackgroundWork();
        Object[] reported = TestSupport.lastNativeCall("VJOOO");
        print("sign-in: signed in: native got " + reported[3] + " with token " + reported[4]);
        // The token is kept before clear so the last line can check whether the store's tokens
        // still hold it after clear's background work.
        String token = SyncAuthenticatorBridge.instance.cachedToken;
        SyncAuthenticatorBridge.instance.clear();
        TestSupport.finishBackgroundWork();
        print("sign-in: after clear: token '" + SyncAuthenticatorBridge.instance.cachedToken + "', account '"
                + SyncAuthenticatorBridge.instance.accountName + "', old token still valid: "
                + SignInStore.getInstance(settings).tokens.contains(token));
    }
}
