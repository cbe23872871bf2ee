// Stand-in for Google Play services' ApiException: Google sign-in is a sign-in service that is not rebuilt here.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
