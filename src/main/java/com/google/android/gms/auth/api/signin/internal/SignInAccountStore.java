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
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInAccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        INSTANCE_LOCK.lock();
        try {
            if (instance == null) {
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
        String value = getValue("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(value)) {
            String value2 = getValue(new StringBuilder(String.valueOf(value).length() + 20).append("googleSignInAccount").append(":").append(value).toString());
            if (value2 != null) {
                try {
                    googleSignInAccount = GoogleSignInAccount.zaa(value2);
                } catch (JSONException e) {
                }
            }
        }
        return googleSignInAccount;
    }
}
