// Stand-in for Google sign-in's GoogleSignInAccount: Google sign-in is a sign-in service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String givenName;

    public GoogleSignInAccount(String id, String email, String givenName) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }
}
