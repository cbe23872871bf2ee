// Stand-in for Google sign-in's GoogleSignIn: Google sign-in is a sign-in service that is not rebuilt here.
// The sign-in result intent's extras give the account: "email", "given_name", "id" (EXTRA_* below).
// A null intent, or one lacking any of them, is a refused sign-in (the task fails with ApiException).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_ID = "id";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<>(null, new ApiException("Sign-in returned no result"));
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        String givenName = data.getStringExtra(EXTRA_GIVEN_NAME);
        String id = data.getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(givenName) || TextUtils.isEmpty(id)) {
            return new Task<>(null, new ApiException("Sign-in result lacks the account"));
        }
        return new Task<>(new GoogleSignInAccount(id, email, givenName), null);
    }
}
