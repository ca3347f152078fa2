/*
 * Serves the native password store's database callbacks from Java. Each @CalledByNative method
 * converts between PasswordForm and the Login entity and reads or writes through the DAO reached
 * via mLibertyRepository.c.i, cast to cra. Read results go back as a handle to a native list built
 * by putPasswordFormsOnNativeList, and writes return PasswordStoreChange arrays describing the
 * change. The list helpers and importPasswords need the handle in
 * mNativeLoginDatabaseBridgeInstance; it is set in the constructor and zeroed when native reports
 * destruction, after which those calls throw. Imports are asynchronous: importPasswords stores an
 * observer, and onNativePasswordsImported notifies it once and then drops it.
 */
package com.pelnenix.formfill;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.pelnenix.entity.Login;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.net.GURLUtils;

import unnamed.Cna;
import unnamed.Dma;
import unnamed.Fw;
import unnamed.H;
import unnamed.Ima;
import unnamed.Ina;
import unnamed.Iw;
import unnamed.Jw;
import unnamed.Rma;
import unnamed.Rqa;
import unnamed.cna;
import unnamed.cra;
import unnamed.mBa;
import unnamed.oW;
import unnamed.z;
import unnamed.zqa;

public class LoginDatabaseBridge {
    /**
     * Bridge shared by the whole process, replaced by each initialize call and returned by get; it
     * stays null until initialize first runs.
     */
    public static LoginDatabaseBridge sInstance;
    public static final String TAG;

    static {
        TAG = "LoginDatabaseBridge";
    }

    public cna mLibertyRepository;
    /**
     * Handle to the native peer. Zero means detached, which makes the list helpers and
     * importPasswords throw.
     */
    public long mNativeLoginDatabaseBridgeInstance;
    /**
     * Observer for the import in flight. importPasswords sets it and onNativePasswordsImported
     * clears it after one callback.
     */
    public PasswordImportObserver mPasswordImportObserver;

    /**
     * Stores the repository and then attaches to the native peer, keeping the returned handle for
     * all later list and import calls.
     */
    public LoginDatabaseBridge(final cna libertyRepository) {
        super();
        mLibertyRepository = libertyRepository;
        if (mNativeLoginDatabaseBridgeInstance != 0L) {
            throw new RuntimeException("Already attached to native LoginDatabaseBridge");
        }
        mNativeLoginDatabaseBridgeInstance = nativeAttachLoginDatabaseBridge();
    }

    /**
     * Inserts only while Cna.a().b() is true; otherwise it writes nothing and returns an empty
     * change array. In both cases Dma.c.a is then called with a weak reference to mBa.a.
     */
    @CalledByNative
    private PasswordStoreChange[] addLogin(final PasswordForm passwordForm) {
        PasswordStoreChange[] changes = new PasswordStoreChange[0];
        if (Cna.a().b()) {
            final cna repository = this.mLibertyRepository;
            final Login mapFormToLogin = this.mapFormToLogin(passwordForm);
            // The DAO returns the new row key as a long, which the cast narrows to int. A key
            // above Integer.MAX_VALUE would wrap to a negative number.
            final long primaryKey = ((cra) repository.c.i).a(mapFormToLogin);
            final PasswordStoreChange change = new PasswordStoreChange();
            change.form = passwordForm;
            change.primaryKey = (int) primaryKey;
            change.type = PasswordStoreChange.Type.ADD;
            changes = new PasswordStoreChange[] { change };
        }
        Dma.c.a(new WeakReference<Context>(mBa.a));
        return changes;
    }

    /**
     * No transaction work is done here or in commitTransaction; both simply report success to
     * native.
     */
    @CalledByNative
    private boolean beginTransaction() {
        String s = LoginDatabaseBridge.TAG;
        return true;
    }

    @CalledByNative
    private boolean commitTransaction() {
        String s = LoginDatabaseBridge.TAG;
        return true;
    }

    /**
     * Delegates to the repository's c() and reports success without checking any result.
     */
    @CalledByNative
    private boolean deleteAndRecreateDatabaseFile() {
        this.mLibertyRepository.c();
        return true;
    }

    /**
     * Passes the origin together with the current Ima.a() value to the repository. The returned
     * expression 0 != -1L is always true.
     */
    @CalledByNative
    private boolean disableAutoSignInForOrigin(final String originUrl) {
        this.mLibertyRepository.a(originUrl, Ima.a());
        return 0 != -1L;
    }

    public static LoginDatabaseBridge get() {
        return sInstance;
    }

    /**
     * Every read method follows the same shape. It queries the DAO and maps the rows to forms only
     * when the result is non-null, non-empty and Cna.a().b() holds. Otherwise it sends an empty
     * list, so native always receives a list handle.
     */
    @CalledByNative
    private long getAutoSignInLogins() {
        PasswordForm[] passwordForms = new PasswordForm[0];
        final cna mLibertyRepository = this.mLibertyRepository;
        final Login[] logins = ((cra)mLibertyRepository.c.i).a();
        if (logins != null && logins.length > 0 && Cna.a().b()) {
            passwordForms = this.mapLoginsToPasswordForms(logins);
        }
        return this.putPasswordFormsOnNativeList(passwordForms);
    }

    @CalledByNative
    private long getAutofillableLogins() {
        PasswordForm[] passwordForms = new PasswordForm[0];
        final Login[] array = ((cra)this.mLibertyRepository.c.i).b();
        if (array != null && array.length > 0 && Cna.a().b()) {
            passwordForms = this.mapLoginsToPasswordForms(array);
        }
        return this.putPasswordFormsOnNativeList(passwordForms);
    }

    @CalledByNative
    private long getBlacklistLogins() {
        PasswordForm[] passwordForms = new PasswordForm[0];
        final cna mLibertyRepository = this.mLibertyRepository;
        final Login[] logins = ((cra)mLibertyRepository.c.i).c();
        if (logins != null && logins.length > 0 && Cna.a().b()) {
            passwordForms = this.mapLoginsToPasswordForms(logins);
        }
        return this.putPasswordFormsOnNativeList(passwordForms);
    }

    /**
     * Picks one of three queries. For the HTML scheme, when native says public-suffix matching
     * applies to the realm's registry-controlled domain, it fetches by realm and filters by
     * scheme, domain and port patterns. Other HTML forms match on realm plus the origin passed
     * through Rma.c. Non-HTML schemes match on realm alone.
     */
    @CalledByNative
    private long getLogins(final FormDigest formDigest) {
        PasswordForm[] passwordForms = new PasswordForm[0];
        final String signonRealm = formDigest.signonRealm;
        final String registryDomain = nativeGetRegistryControlledDomain(signonRealm);
        final boolean psl = formDigest.scheme == PasswordForm.Scheme.SCHEME_HTML && nativeShouldPSLDomainMatchingApply(registryDomain);
        final boolean html = formDigest.scheme == PasswordForm.Scheme.SCHEME_HTML;
        Login[] array;
        if (psl) {
            // Public suffix matching: candidates are filtered against regex-escaped domain, scheme and port
            final String domainPattern = registryDomain.replace(".", "\\.");
            final String schemePattern = GURLUtils.nativeGetScheme(signonRealm).replace(".", "\\.");
            // Uri.getPort returns -1 when the realm names no explicit port, so the port string is
            // then "-1".
            final String port = Integer.toString(Uri.parse(signonRealm).getPort());
            if (html) {
                // In the HTML branch, candidates come from the DAO's b(signonRealm) and each one
                // is tested with Rqa.b against the three patterns. The non-HTML branch below uses
                // a(signonRealm) with Rqa.a instead.
                array = Fw.a(((cra)this.mLibertyRepository.c.i).b(signonRealm))
                        .a((Jw<Login>) login -> Rqa.b(schemePattern, domainPattern, port, login))
                        .a((Iw<Login[]>) Rqa::b);
            }
            else {
                array = Fw.a(((cra)this.mLibertyRepository.c.i).a(signonRealm))
                        .a((Jw<Login>) login -> Rqa.a(schemePattern, domainPattern, port, login))
                        .a((Iw<Login[]>) Rqa::a);
            }
        }
        else if (html) {
            final cna mLibertyRepository = this.mLibertyRepository;
            final String origin = Rma.c(formDigest.origin);
            array = ((cra)mLibertyRepository.c.i).a(signonRealm, origin);
        }
        else {
            array = ((cra)this.mLibertyRepository.c.i).d(signonRealm);
        }
        // A null or empty result, or Cna.a().b() being false, leaves the empty form array, so
        // native still gets a valid empty list.
        if (array != null && array.length > 0 && Cna.a().b()) {
            passwordForms = this.mapLoginsToPasswordForms(array);
        }
        return this.putPasswordFormsOnNativeList(passwordForms);
    }

    /**
     * n and n2 bound the creation-time range and are passed unchanged to the DAO's a(long, long).
     */
    @CalledByNative
    private long getLoginsCreatedBetween(final long n, final long n2) {
        PasswordForm[] passwordForms = new PasswordForm[0];
        final Login[] logins = ((cra)this.mLibertyRepository.c.i).a(n, n2);
        if (logins != null && logins.length > 0 && Cna.a().b()) {
            passwordForms = this.mapLoginsToPasswordForms(logins);
        }
        return this.putPasswordFormsOnNativeList(passwordForms);
    }

    /**
     * Native first reduces s to an organization-identifying name. Logins are queried by that name,
     * and each is kept only if Rqa.a(name, login) accepts it.
     */
    @CalledByNative
    private long getLoginsForSameOrganizationName(final String s) {
        PasswordForm[] passwordForms = new PasswordForm[0];
        final String organizationName = nativeGetOrganizationIdentifyingName(s);
        final Login[] logins = Fw.a(((cra)this.mLibertyRepository.c.i).c(organizationName))
                .a((Jw<Login>) login -> Rqa.a(organizationName, login))
                .a((Iw<Login[]>) Rqa::c);
        if (logins != null && logins.length > 0 && Cna.a().b()) {
            passwordForms = this.mapLoginsToPasswordForms(logins);
        }
        return this.putPasswordFormsOnNativeList(passwordForms);
    }

    /**
     * Calls nativeRemovePasswordFormFromList repeatedly and collects forms in the order returned.
     * A null result ends the loop, so a list with no forms yields an empty array.
     */
    private PasswordForm[] getPasswordFormsFromNativeList(final long n) {
        if (mNativeLoginDatabaseBridgeInstance == 0L) {
            throw new RuntimeException("Not attached to native LoginDatabaseBridge");
        }
        final ArrayList<Object> list = new ArrayList<Object>();
        while (true) {
            final PasswordForm passwordForm = this.nativeRemovePasswordFormFromList(mNativeLoginDatabaseBridgeInstance, n);
            if (passwordForm == null) {
                break;
            }
            list.add(passwordForm);
        }
        return list.toArray(new PasswordForm[list.size()]);
    }

    /**
     * Each call builds a new bridge that attaches its own native peer and overwrites sInstance.
     */
    public static void initialize(final cna repository) {
        sInstance = new LoginDatabaseBridge(repository);
    }

    /**
     * Scheme and Type are stored by ordinal, and the modified date is set to the current Ima.a()
     * value rather than copied from the form. Ina.b.p() chooses how the password is stored:
     * through the secured setter, or as Base64 with flag 0 (DEFAULT). For example, "abc" becomes
     * YWJj followed by the line break that DEFAULT appends.
     */
    private Login mapFormToLogin(final PasswordForm passwordForm) {
        final boolean useSecuredPassword = Ina.b.p();
        final Login login = new Login();
        login.setScheme(passwordForm.scheme.ordinal());
        login.setPassword_type(passwordForm.type.ordinal());
        login.setOrigin_url(passwordForm.originUrl);
        login.setAction_url(passwordForm.actionUrl);
        login.setUsername_element(passwordForm.usernameElement);
        login.setUsername_value(passwordForm.usernameValue);
        login.setPassword_element(passwordForm.passwordElement);
        login.setSubmit_element(passwordForm.submitElement);
        login.setSignon_realm(passwordForm.signonRealm);
        login.setPreferred(passwordForm.preferred);
        login.setDate_created(passwordForm.dateCreated);
        login.setTimes_used(passwordForm.timesUsed);
        login.setBlacklisted_by_user(passwordForm.blacklistedByUser);
        login.setForm_data(passwordForm.formData);
        login.setDisplay_name(passwordForm.displayName);
        login.setIcon_url(passwordForm.iconUrl);
        login.setFederation_url(passwordForm.federationUrl);
        login.setSkip_zero_click(passwordForm.skipZeroClick);
        login.setPossible_username_pairs(passwordForm.possibleUsernamePairs);
        login.setDate_modified(Ima.a());
        if (useSecuredPassword) {
            login.setPasswordValueSecured(passwordForm.passwordValue);
        }
        else {
            login.setPassword_value(Base64.encodeToString(passwordForm.passwordValue.getBytes(), 0));
        }
        return login;
    }

    /**
     * Reverses mapFormToLogin. It reads the same Ina.b.p() flag, so a row decodes correctly only
     * under the setting that encoded it. Stored ordinals index values(), so an ordinal outside the
     * enum throws ArrayIndexOutOfBoundsException.
     */
    private PasswordForm mapLoginToForm(final Login login) {
        final boolean useSecuredPassword = Ina.b.p();
        final PasswordForm passwordForm = new PasswordForm();
        passwordForm.scheme = PasswordForm.Scheme.values()[login.getScheme()];
        passwordForm.type = PasswordForm.Type.values()[login.getPassword_type()];
        passwordForm.originUrl = login.getOrigin_url();
        passwordForm.actionUrl = login.getAction_url();
        passwordForm.usernameElement = login.getUsername_element();
        passwordForm.usernameValue = login.getUsername_value();
        passwordForm.passwordElement = login.getPassword_element();
        passwordForm.submitElement = login.getSubmit_element();
        passwordForm.signonRealm = login.getSignon_realm();
        passwordForm.preferred = login.getPreferred();
        passwordForm.dateCreated = login.getDate_created();
        passwordForm.timesUsed = login.getTimes_used();
        passwordForm.blacklistedByUser = login.getBlacklisted_by_user();
        passwordForm.formData = login.getForm_data();
        passwordForm.displayName = login.getDisplay_name();
        passwordForm.iconUrl = login.getIcon_url();
        passwordForm.federationUrl = login.getFederation_url();
        passwordForm.skipZeroClick = login.getSkip_zero_click();
        passwordForm.submitElement = login.getSubmit_element();
        passwordForm.possibleUsernamePairs = login.getPossible_username_pairs();
        if (useSecuredPassword) {
            passwordForm.passwordValue = login.getPasswordValueSecured();
        }
        else {
            try {
                passwordForm.passwordValue = new String(Base64.decode(login.getPassword_value(), 0), "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                oW.a.a(ex);
            }
        }
        return passwordForm;
    }

    /**
     * Null and empty input both return a new empty array. Otherwise each login maps to one form,
     * in input order.
     */
    private PasswordForm[] mapLoginsToPasswordForms(final Login[] array) {
        if (array != null && array.length != 0) {
            final PasswordForm[] array2 = new PasswordForm[array.length];
            for (int i = 0; i < array.length; ++i) {
                array2[i] = this.mapLoginToForm(array[i]);
            }
            return array2;
        }
        return new PasswordForm[0];
    }

    /**
     * Once the handle is zero, the list helpers and importPasswords throw until a new bridge
     * attaches.
     */
    @CalledByNative
    private void onNativeLoginDatabaseBridgeDestroyed() {
        mNativeLoginDatabaseBridgeInstance = 0L;
    }

    /**
     * Only the first completion after importPasswords reaches the observer. With no observer
     * stored, the native list at n is not read here.
     */
    @CalledByNative
    private void onNativePasswordsImported(final boolean b, final long n) {
        if (this.mPasswordImportObserver != null) {
            this.mPasswordImportObserver.onPasswordsImported(b, this.getPasswordFormsFromNativeList(n));
            this.mPasswordImportObserver = null;
        }
    }

    /**
     * Creates a native list, appends each form in array order and returns the list handle as the
     * read result. It throws when detached.
     */
    private long putPasswordFormsOnNativeList(final PasswordForm[] array) {
        if (mNativeLoginDatabaseBridgeInstance == 0L) {
            throw new RuntimeException("Not attached to native LoginDatabaseBridge");
        }
        final long nativeNewPasswordFormList = this.nativeNewPasswordFormList(mNativeLoginDatabaseBridgeInstance);
        for (int length = array.length, i = 0; i < length; ++i) {
            this.nativeAppendPasswordFormToList(mNativeLoginDatabaseBridgeInstance, nativeNewPasswordFormList, array[i]);
        }
        return nativeNewPasswordFormList;
    }

    /**
     * Deletes the row matching the mapped Login and reports one REMOVE change that carries the
     * caller's form but no primary key.
     */
    @CalledByNative
    private PasswordStoreChange[] removeLogin(final PasswordForm passwordForm) {
        final cna mLibertyRepository = this.mLibertyRepository;
        final Login mapFormToLogin = this.mapFormToLogin(passwordForm);
        ((cra)mLibertyRepository.c.i).b(mapFormToLogin);
        final PasswordStoreChange passwordStoreChange = new PasswordStoreChange();
        passwordStoreChange.form = passwordForm;
        passwordStoreChange.type = PasswordStoreChange.Type.REMOVE;
        return new PasswordStoreChange[] { passwordStoreChange };
    }

    /**
     * Binds the current time and the key to a statement taken from dao.d and runs it after
     * dao.a.b(). dao.a.i() is reached only if execution succeeds. dao.a.d() and returning the
     * statement to dao.d sit in finally, so they run even when execution throws. The REMOVE change
     * carries neither form nor key.
     */
    @CalledByNative
    private PasswordStoreChange[] removeLoginByPrimaryKey(final int n) {
        final cna mLibertyRepository = this.mLibertyRepository;
        final long now = Ima.a();
        final cra dao = (cra) mLibertyRepository.c.i;
        final z statement = dao.d.a();
        dao.a.b();
        try {
            statement.a(1, now);
            statement.a(2, n);
            ((H) statement).b();
            dao.a.i();
        }
        finally {
            dao.a.d();
            dao.d.a(statement);
        }
        final PasswordStoreChange passwordStoreChange = new PasswordStoreChange();
        passwordStoreChange.type = PasswordStoreChange.Type.REMOVE;
        return new PasswordStoreChange[] { passwordStoreChange };
    }

    /**
     * Follows the same order as removeLoginByPrimaryKey, but uses dao.e and binds the current time
     * followed by the range bounds n and n2.
     */
    @CalledByNative
    private PasswordStoreChange[] removeLoginsCreatedBetween(final long n, final long n2) {
        final cna mLibertyRepository = this.mLibertyRepository;
        final long now = Ima.a();
        final cra dao = (cra) mLibertyRepository.c.i;
        final z statement = dao.e.a();
        dao.a.b();
        try {
            statement.a(1, now);
            statement.a(2, n);
            statement.a(3, n2);
            ((H) statement).b();
            dao.a.i();
        }
        finally {
            dao.a.d();
            dao.e.a(statement);
        }
        final PasswordStoreChange passwordStoreChange = new PasswordStoreChange();
        passwordStoreChange.type = PasswordStoreChange.Type.REMOVE;
        return new PasswordStoreChange[] { passwordStoreChange };
    }

    /**
     * Uses the same gate and follow-up Dma.c.a call as addLogin. When Cna.a().b() is false,
     * nothing is updated and native receives no change.
     */
    @CalledByNative
    private PasswordStoreChange[] updateLogin(final PasswordForm passwordForm) {
        PasswordStoreChange[] changes = new PasswordStoreChange[0];
        if (Cna.a().b()) {
            final cna repository = this.mLibertyRepository;
            final Login mapFormToLogin = this.mapFormToLogin(passwordForm);
            final PasswordStoreChange change = new PasswordStoreChange();
            ((cra)repository.c.i).d(mapFormToLogin);
            change.form = passwordForm;
            change.type = PasswordStoreChange.Type.UPDATE;
            changes = new PasswordStoreChange[] { change };
        }
        Dma.c.a(new WeakReference<Context>(mBa.a));
        return changes;
    }

    /**
     * Each mapped login is submitted as its own zqa task through execute on the executor reached
     * via loginStore.c.a.a. This method neither waits for the tasks nor checks their outcome.
     */
    public void addImportedLogins(final PasswordForm[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final cna mLibertyRepository = this.mLibertyRepository;
            final Login mapFormToLogin = this.mapFormToLogin(array[i]);
            final Rqa loginStore = mLibertyRepository.c;
            loginStore.c.a.a.execute(new zqa(loginStore, mapFormToLogin));
        }
    }

    /**
     * Only one observer is kept. A second call before the callback replaces the first observer,
     * which is then never notified.
     */
    public void importPasswords(final String s, final PasswordImportObserver mPasswordImportObserver) {
        if (mNativeLoginDatabaseBridgeInstance == 0L) {
            throw new RuntimeException("Not attached to native LoginDatabaseBridge");
        }
        this.mPasswordImportObserver = mPasswordImportObserver;
        this.nativeImportPasswords(mNativeLoginDatabaseBridgeInstance, s);
    }

    /**
     * Instance natives take the peer handle first, while the static natives take no handle.
     */
    private native void nativeAppendPasswordFormToList(final long p0, final long p1, final PasswordForm p2);

    private native long nativeAttachLoginDatabaseBridge();

    public static native MatchResult nativeGetMatchResult(final PasswordForm p0, final FormDigest p1);

    public static native String nativeGetOrganizationIdentifyingName(final String p0);

    public static native String nativeGetRegistryControlledDomain(final String p0);

    private native void nativeImportPasswords(final long p0, final String p1);

    public static native boolean nativeIsPublicSuffixDomainMatch(final String p0, final String p1);

    private native long nativeNewPasswordFormList(final long p0);

    private native PasswordForm nativeRemovePasswordFormFromList(final long p0, final long p1);

    public static native boolean nativeShouldPSLDomainMatchingApply(final String p0);

    private enum MatchResult {
        NO_MATCH,
        EXACT_MATCH,
        PSL_MATCH,
        FEDERATED_MATCH,
        FEDERATED_PSL_MATCH;
    }

    /**
     * Notified at most once per importPasswords call, and only while it is still the stored
     * observer.
     */
    public interface PasswordImportObserver
    {
        void onPasswordsImported(final boolean p0, final PasswordForm[] p1);
    }
}
