/*
 * Base activity that holds one reference to the application object through a getter and setter;
 * the field stays null until the setter is called.
 */
package com.zalrodor.sahaseducation.activities.multiuse;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrodor.sahaseducation.application.ApplicationSahas;

public class ActivityMultiUse extends AppCompatActivity
{
    private ApplicationSahas applicationSahas ;

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }
    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }
}
