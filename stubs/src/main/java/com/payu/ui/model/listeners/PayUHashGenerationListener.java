// Stand-in for PayU Checkout Pro's PayUHashGenerationListener: PayU is a billing service that is not rebuilt here.
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {

    // map: hash name -> hash computed by the app's server
    void onHashGenerated(HashMap<String, String> map);
}
