/*
 * Launch trampoline only: on creation it starts InitActivity and finishes itself, so going back
 * from there does not land on this screen.
 */
package com.solbevio.nutritionscale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solbevio.ui.activity.InitActivity;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        StartApp();
        
    }

    private void StartApp() {
        startActivity(new Intent(LoginActivity.this,InitActivity.class));
        finish();
    }


}
