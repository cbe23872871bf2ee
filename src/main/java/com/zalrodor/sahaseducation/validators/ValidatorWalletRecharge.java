package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.activities.ActivityWalletRecharge;

public class ValidatorWalletRecharge {

    private ActivityWalletRecharge activityWalletRecharge;

    public ActivityWalletRecharge getActivityWalletRecharge() {
        return activityWalletRecharge;
    }

    public void setActivityWalletRecharge(ActivityWalletRecharge activityWalletRecharge) {
        this.activityWalletRecharge = activityWalletRecharge;
    }

    public ValidatorWalletRecharge(ActivityWalletRecharge activityWalletRecharge) {
        setActivityWalletRecharge(activityWalletRecharge);
    }

    //Amount Validation
    public boolean performValidation() {

        // The error goes on the EditText inside the layout, not on the layout itself. An amount of
        // 0 or below, such as "0" or "-5", or one that is not a number, such as ".", gives
        // "Invalid Amount".
        getActivityWalletRecharge().getTilAmount().getEditText().setError(
                getActivityWalletRecharge().getTilAmount().getEditText().getText().toString().trim().isEmpty() ?
                        "Amount is Required !" :
                        !getActivityWalletRecharge().getTilAmount().getEditText().getText().toString().trim().matches(getActivityWalletRecharge().getApplicationSahas().getUtils().getRegexAmount()) ||
                        Double.parseDouble(getActivityWalletRecharge().getTilAmount().getEditText().getText().toString().trim())<=0 ?
                                "Invalid Amount" : null
        );
        // This must read the error from the same EditText it was set on above.
        return (getActivityWalletRecharge().getTilAmount().getEditText().getError() == null);
    }
}
