/*
 * Checks that the saved Google sign-in account is read back from its preference file and survives
 * a Parcel round trip. Each test starts with SignInAccountStore's singleton cleared, so
 * getInstance builds it again from the current preferences.
 */
package com.mitaren.spins

import android.app.Application
import android.os.Parcel

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInAccountCreator
import com.google.android.gms.auth.api.signin.internal.SignInAccountStore
import com.google.android.gms.common.api.Scope

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var app: Application
    /**
     * One account is parsed from JSON by zaa, with every field filled so each check has a value to
     * compare.
     */
    private val account = GoogleSignInAccount.zaa("""{"id": "1234", "tokenId": "token", "email": "player@example.com", "displayName": "Player One",
        "givenName": "Player", "familyName": "One", "photoUrl": "https://photos.example/1.png", "serverAuthCode": "code",
        "expirationTime": "4102444800", "obfuscatedIdentifier": "obf-1234", "grantedScopes": ["email", "profile"]}""")!!

    @Before
    fun start() {
        // Without this, getInstance would return a store cached by an earlier test.
        SignInAccountStore.instance = null // each test is a new process
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Writes the default-account key and, under googleSignInAccount:<key>, the account's JSON,
     * committing synchronously so the next read sees them.
     */
    private fun save(id: String, json: String) = app.getSharedPreferences("com.google.android.gms.signin", 0).edit()
        .putString("defaultGoogleSignInAccount", id).putString("googleSignInAccount:$id", json).commit()

    @Test
    fun savedDefaultAccountIsRestored() {
        save(account.zab(), account.zac())
        val restored = SignInAccountStore.getInstance(app).savedDefaultGoogleSignInAccount!!
        assertEquals(listOf("1234", "player@example.com", setOf(Scope("email"), Scope("profile"))), listOf(restored.id, restored.email, restored.grantedScopes))
    }

    @Test
    fun nothingSavedOrUnparsableGivesNull() {
        assertNull(SignInAccountStore.getInstance(app).savedDefaultGoogleSignInAccount)
        // A saved key whose JSON cannot be parsed must give null, not an exception.
        save("obf-1234", "{not json")
        assertNull(SignInAccountStore.getInstance(app).savedDefaultGoogleSignInAccount)
    }

    @Test
    fun parcelledAccountIsReadFieldByField() {
        val parcel = Parcel.obtain()
        account.writeToParcel(parcel, 0)
        // This rewinds before reading, or the creator would start past the written data.
        parcel.setDataPosition(0)
        val read = GoogleSignInAccountCreator().createFromParcel(parcel) as GoogleSignInAccount
        assertEquals(listOf(account.zac(), account.serverAuthCode), listOf(read.zac(), read.serverAuthCode))
        assertEquals(2, GoogleSignInAccountCreator().newArray(2).size)
    }
}
