// Stand-in for Google sign-in's GoogleSignInClient: Google sign-in is a sign-in service that is not rebuilt here.
// The sign-in intent carries the stand-in's own action and the requested options; no activity answers it here.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("server_client_id", options.getServerClientId())
                .putExtra("request_email", options.isRequestEmail())
                .putExtra("request_profile", options.isRequestProfile())
                .putExtra("package", context.getPackageName());
    }

    public void signOut() {
        // this stand-in keeps no signed-in account, so there is nothing to forget
    }
}
