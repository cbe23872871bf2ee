// Stand-in for Google sign-in's GoogleSignInOptions: Google sign-in is a sign-in service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private String serverClientId;
    private boolean requestEmail;
    private boolean requestProfile;

    public String getServerClientId() {
        return serverClientId;
    }

    public boolean isRequestEmail() {
        return requestEmail;
    }

    public boolean isRequestProfile() {
        return requestProfile;
    }

    public static class Builder {

        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            this.options.serverClientId = base.serverClientId;
            this.options.requestEmail = base.requestEmail;
            this.options.requestProfile = base.requestProfile;
        }

        public Builder requestIdToken(String serverClientId) {
            this.options.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.options.requestEmail = true;
            return this;
        }

        public Builder requestProfile() {
            this.options.requestProfile = true;
            return this;
        }

        /**
         * build() hands back the builder's own object, so later builder calls still change options
         * already built; the library's build() gives a separate GoogleSignInOptions.
         */
        public GoogleSignInOptions build() {
            return options;
        }
    }
}
