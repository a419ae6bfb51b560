/*
 * Hosts the main screen: a menu fragment in one container and one of three content fragments in
 * another. setItem swaps the content pane between fragments built once in onCreate, while
 * onNewIntent and back handling adjust the menu selection and exit.
 */
package com.solbevio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.solbevio.ui.R;
import com.solbevio.ui.fragment.HistoryFragment;
import com.solbevio.ui.fragment.MenuFragment;
import com.solbevio.ui.fragment.SettingFragment;
import com.solbevio.ui.fragment.WeightFragment;
import com.solbevio.view.CustomToast;

public class MainActivity extends FragmentActivity {
    private WeightFragment weightFragment;
    private HistoryFragment historyFragment;
    private SettingFragment settingFragment;
    private MenuFragment menuFragment;

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        // A null bundle keeps the fragment manager from restoring a prior instance's fragments, so
        // only the menu fragment added below gets attached.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Built once and reused by every setItem call, so each content fragment object survives
        // tab switches.
        weightFragment=new WeightFragment();
        historyFragment=new HistoryFragment();
        settingFragment=new SettingFragment();
        menuFragment=new MenuFragment();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_menu,menuFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent( Intent intent) {
        super.onNewIntent(intent);
        if(intent==null){
            return;
        }
        // A missing extra gives -1, which matches nothing and leaves the selection as it is.
        int key=intent.getIntExtra("key",-1);
        // Key 1001 switches back to the first menu entry
        if(key==1001){
            menuFragment.setChecked(0);
        }
    }

    public void setItem(int id){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Any id other than 0, 1 or 2 matches no case and commits an empty transaction, leaving
        // the current content pane.
        switch (id){
            case 0:
                transaction.replace(R.id.contentLinearLayout,weightFragment);
                break;
            case 1:
                transaction.replace(R.id.contentLinearLayout,historyFragment);
                break;
            case 2:
                transaction.replace(R.id.contentLinearLayout,settingFragment);
                break;
        }
        transaction.commit();
    }

    public void show(Object info){
        // info must be non-null, since toString is called on it.
        CustomToast.showToast(MainActivity.this,info.toString(),Toast.LENGTH_SHORT);
    }
    public void show(int info){
        CustomToast.showToast(MainActivity.this,info,Toast.LENGTH_SHORT);
    }

    /**
     * Set by the first back press and cleared by the delayed task; that first press does not call
     * super, so the activity stays open.
     */
    boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // A second back press within two seconds exits
        this.doubleBackToExitPressedOnce = true;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


}
