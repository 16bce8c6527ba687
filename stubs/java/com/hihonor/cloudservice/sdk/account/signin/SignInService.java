package com.hihonor.cloudservice.sdk.account.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.s847gmc.s49gmc.sgcgc2.s_c_620hnr;
import com.hihonor.cloudservice.sgc2.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the account service of the HONOR ID app (that app and its SDK are not available
 * here). It keeps, in this app's preferences, the account signed in on the device and the apps
 * that account has authorized; the open id and authorization code it hands out are computed from
 * the account, the app id and a counter. Signing in and authorizing happen in the account app's
 * screen, reached through {@link #getSignInIntent()}; its answer is read by
 * {@link #parseSignInResult(int, Intent)}.
 */
public final class SignInService {
    /** Package of the account app that answers {@link #ACTION_SIGN_IN}. */
    public static final String ACCOUNT_PACKAGE = "com.hihonor.id";
    public static final String ACTION_SIGN_IN = "com.hihonor.id.ACTION_SIGN_IN";
    public static final String EXTRA_APP_ID = "appId";
    /** Extra of the account app's answer: the account the person signed in with. */
    public static final String EXTRA_ACCOUNT = "account";

    public static final int STATUS_NOT_SIGNED_IN = 2001;
    public static final int STATUS_CANCELLED = 2012;
    public static final int STATUS_NOT_AUTHORIZED = 55;

    private static final String STORE = "hihonor_id_sign_in";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_AUTHORIZED = "authorized";
    private static final String KEY_COUNTER = "counter";

    private final Context context;
    private final SignInParams params;

    public SignInService(Context context, SignInParams params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params;
    }

    private static SharedPreferences store(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** Whether an account is signed in on the device. */
    public static boolean isSignedIn(Context context) {
        return !TextUtils.isEmpty(store(context).getString(KEY_ACCOUNT, ""));
    }

    /** Silent sign-in: succeeds only for a signed-in account that has authorized this app. */
    public Task<s_c_620hnr> a() {
        Task<s_c_620hnr> task = new Task<>();
        SharedPreferences sp = store(context);
        String account = sp.getString(KEY_ACCOUNT, "");
        if (TextUtils.isEmpty(account)) {
            task.setException(new ApiException(STATUS_NOT_SIGNED_IN, "no account signed in"));
        } else if (!sp.getStringSet(KEY_AUTHORIZED, new HashSet<>()).contains(params.getAppId())) {
            task.setException(new ApiException(STATUS_NOT_AUTHORIZED, "app not authorized: " + params.getAppId()));
        } else {
            task.setResult(issue(account));
        }
        return task;
    }

    /** The account app's sign-in and authorization screen for this app. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(ACCOUNT_PACKAGE);
        intent.putExtra(EXTRA_APP_ID, params.getAppId());
        return intent;
    }

    /**
     * Reads the account app's answer: RESULT_OK with the account signs that account in and
     * authorizes this app; anything else is a cancel.
     */
    public Task<s_c_620hnr> parseSignInResult(int resultCode, Intent data) {
        Task<s_c_620hnr> task = new Task<>();
        String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(account)) {
            task.setException(new ApiException(STATUS_CANCELLED, "sign-in cancelled"));
            return task;
        }
        SharedPreferences sp = store(context);
        Set<String> authorized = new HashSet<>(sp.getStringSet(KEY_AUTHORIZED, new HashSet<>()));
        if (!account.equals(sp.getString(KEY_ACCOUNT, ""))) {
            // another account: earlier authorizations belong to the previous account
            authorized.clear();
        }
        authorized.add(params.getAppId());
        sp.edit().putString(KEY_ACCOUNT, account).putStringSet(KEY_AUTHORIZED, authorized).apply();
        task.setResult(issue(account));
        return task;
    }

    /** Signs this app out: its authorization is withdrawn, the device account stays signed in. */
    public Task<Void> signOut() {
        Task<Void> task = new Task<>();
        SharedPreferences sp = store(context);
        if (TextUtils.isEmpty(sp.getString(KEY_ACCOUNT, ""))) {
            task.setException(new ApiException(STATUS_NOT_SIGNED_IN, "no account signed in"));
            return task;
        }
        Set<String> authorized = new HashSet<>(sp.getStringSet(KEY_AUTHORIZED, new HashSet<>()));
        authorized.remove(params.getAppId());
        sp.edit().putStringSet(KEY_AUTHORIZED, authorized).apply();
        task.setResult(null);
        return task;
    }

    private s_c_620hnr issue(String account) {
        SharedPreferences sp = store(context);
        long counter = sp.getLong(KEY_COUNTER, 0L) + 1;
        sp.edit().putLong(KEY_COUNTER, counter).apply();
        String openId = digest(account + "|" + params.getAppId()).substring(0, 32);
        String code = Base64.encodeToString(
                digest(openId + "|" + params.getAppId() + "|" + counter).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        return new s_c_620hnr(openId, code, account);
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
