/*
 * Reads the saved default Google sign-in account from a private shared-preferences file through
 * one instance per process. The default account id is looked up first. The JSON stored under
 * "googleSignInAccount:" plus that id is then parsed. Every preference read holds cacheLock, and
 * creating the instance holds INSTANCE_LOCK.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInAccountStore {
    public static final Lock INSTANCE_LOCK = new ReentrantLock();
    public static SignInAccountStore instance;
    public final Lock cacheLock = new ReentrantLock();
    public final SharedPreferences preferences;

    public SignInAccountStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInAccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        INSTANCE_LOCK.lock();
        try {
            if (instance == null) {
                // The application context keeps the singleton from holding on to whichever
                // short-lived context first asked for it.
                instance = new SignInAccountStore(context.getApplicationContext());
            }
            return instance;
        } finally {
            INSTANCE_LOCK.unlock();
        }
    }

    public final String getValue(String key) {
        this.cacheLock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.cacheLock.unlock();
        }
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        GoogleSignInAccount googleSignInAccount = null;
        String defaultAccountId = getValue("defaultGoogleSignInAccount");
        // A missing or empty id means there is no default account, so null is returned without the
        // second lookup.
        if (!TextUtils.isEmpty(defaultAccountId)) {
            String accountJson = getValue("googleSignInAccount:" + defaultAccountId);
            if (accountJson != null) {
                // A JSONException from zaa is swallowed, so stored JSON that cannot be parsed also
                // yields null.
                try {
                    googleSignInAccount = GoogleSignInAccount.zaa(accountJson);
                } catch (JSONException e) {
                }
            }
        }
        return googleSignInAccount;
    }
}
