/*
 * Displays the activity_new_app layout with no ads or click handling.
 */
package com.taltato.englisha;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class New_app extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_app);
    }

}
