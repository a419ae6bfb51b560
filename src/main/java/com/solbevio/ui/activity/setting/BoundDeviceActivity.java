/*
 * Guides the user through binding a scale. A two-page pager shows a picture page and a search page
 * while CsBtEngine scans and delivers broadcast frames. Each frame is moved onto the UI thread,
 * where a scale can be offered in a bottom dialog that shows its live weight. The user's choice
 * comes back through onItemClick: either keep searching, or store the scale's mac, version,
 * product id and device type in ScaleHelper and open MainActivity. onResume and onPause start and
 * stop the scan, and the shared isStartSearch flag decides whether a new frame may open the
 * dialog.
 */
package com.solbevio.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solbevio.btlib.protocal.solbevioBroadcastFrame;
import com.solbevio.code.engine.CsBtEngine;
import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.code.util.LogUtil;
import com.solbevio.code.util.Util;
import com.solbevio.mode.ScaleInfo;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.adapter.ViewPagerAdapter;
import com.solbevio.view.CustomToast;
import com.solbevio.view.dialog.BoundDeivceDialog;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class BoundDeviceActivity extends Activity implements ViewPager.OnPageChangeListener, CsBtEngine.OnCsBtBusinessListerner, AdapterView.OnItemClickListener {
    public static final String TAG = BoundDeviceActivity.class.getSimpleName();
    private ViewHolder mViewHolder;
    private List<View> mPagerList = null;
    private BoundDeivceDialog mDeivceDialog;
    private String mac;
    /**
     * True while a new frame may open the bound dialog. It is cleared once the dialog is shown,
     * and set again on resume, on reaching the search page, when Bluetooth turns on, or when the
     * user chooses to keep searching.
     */
    private boolean isStartSearch = true;
    private CsBtEngine mCsBtEngine;
    private static final int MAX_SEARCHCOUNT = 15;
    /**
     * Counts consecutive frames from the same mac while searching. Once it reaches MAX_SEARCHCOUNT
     * that scale is no longer offered until a frame from another mac resets it; onResume also
     * resets it.
     */
    private int searchSameCount=0;
    /**
     * These hold the version, product id and device type of the last frame seen while searching;
     * they are copied into ScaleInfo only when the user binds.
     */
    private int version;
    private int productId;
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        mViewHolder.parent = (LinearLayout) findViewById(R.id.guide_viewpager_parent);

        mViewHolder.parent.setVisibility(View.INVISIBLE);

        mPagerList = new ArrayList<>();
        addpager1();
        addpager2();

        ViewPagerAdapter adapter = new ViewPagerAdapter(mPagerList);
        mViewHolder.viewpager.setAdapter(adapter);
        mViewHolder.viewpager.setOnPageChangeListener(this);

        mCsBtEngine = CsBtEngine.getInstance(this);
        mCsBtEngine.setOnCsBtBusinessListerner(this);
        // When Bluetooth is already on, the picture page is skipped and the pager opens on the
        // last page, the search page.
        if (mCsBtEngine.isBluetoothEnable()) {
            mViewHolder.viewpager.setCurrentItem(mPagerList.size() - 1);
        }
    }


    private void addpager1() {
        LinearLayout pagerView1 = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerView1.setLayoutParams(params);
        if (Util.isZh(this)){
            pagerView1.setBackgroundResource(R.mipmap.ble_1);
        }else if (Util.isDe(this)){
            pagerView1.setBackgroundResource(R.mipmap.ble_1_de);
        }else {
            pagerView1.setBackgroundResource(R.mipmap.ble_1_en);
        }
        mPagerList.add(pagerView1);
    }

    private void addpager2() {
        View pagerView2 = LayoutInflater.from(this).inflate(R.layout.item_bound_device, null);
        if (Util.isZh(this)){
            pagerView2.setBackgroundResource(R.mipmap.ble_2);
        }else if (Util.isDe(this)){
            pagerView2.setBackgroundResource(R.mipmap.ble_2_de);
        }else {
            pagerView2.setBackgroundResource(R.mipmap.ble_2_en);
        }

        CustomTextView search_unbound = (CustomTextView) pagerView2.findViewById(R.id.search_unbound);
        search_unbound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity();
            }
        });
        mPagerList.add(pagerView2);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG,"onResume");
        // Resets the rejection count, so a scale that was skipped earlier is offered again after
        // the user returns.
        searchSameCount=0;
        if (mCsBtEngine != null) {
            mCsBtEngine.registerReceiver(this);
            isStartSearch = true;
            // When Bluetooth is off, the engine is only asked to turn it on, and BluetoothTurnOn
            // then starts the search. Otherwise any running scan is stopped before a new one
            // starts.
            if (!mCsBtEngine.isBluetoothEnable()) {
                mCsBtEngine.openBluetooth(false);
            } else {
                mCsBtEngine.stopSearch();
                mCsBtEngine.startSearch();
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e(TAG,"onPause");
        // The dialog is both dismissed and dropped, so the first frame after resume builds a new
        // one.
        if (mDeivceDialog != null && mDeivceDialog.isShowing()) {
            mDeivceDialog.dismiss();
        }
        mDeivceDialog = null;
        if (mCsBtEngine != null) {
            // Undoes the registration and scan from onResume, so no frames arrive while the screen
            // is paused.
            mCsBtEngine.unregisterReceiver(this);
            mCsBtEngine.stopSearch();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Arriving on the search page clears the remembered mac and allows a new offer; leaving
        // the page closes any open dialog.
        if (position == mPagerList.size() - 1) {
            mac = "";
            isStartSearch = true;
        }else{
            if (mDeivceDialog != null){
                mDeivceDialog.dismiss();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class ViewHolder {
        ViewPager viewpager;
        LinearLayout parent;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the bound dialog. Position 0 closes it and lets the next frame offer
        // a scale again; position 1 binds the scale that was last seen.
        if (position == 0){
            mDeivceDialog.dismiss();
            isStartSearch = true;
        }else if (position == 1){
            mDeivceDialog.dismiss();
           // Only the four broadcast fields are overwritten; the other fields of the stored
           // ScaleInfo keep their values.
           ScaleInfo info = ScaleHelper.getInstance(this).getScale();
            info.setMac(mac);
            info.setVersion(version);
            info.setProductId(productId);
            info.setDeviceType(deviceType);
            ScaleHelper.getInstance(this).setScale(info);
            toActivity();
        }
    }

    /**
     * Passes key 1001 to MainActivity and finishes, so back navigation does not return to the
     * binding guide.
     */
    private void toActivity(){
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("key", 1001);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void BluetoothTurningOff() {

    }

    @Override
    public void BluetoothTurnOff() {
        if (mCsBtEngine != null){
            mCsBtEngine.stopSearch();
            // Searching stops, and no scale is offered until Bluetooth comes back on.
            isStartSearch = false;
        }
    }

    @Override
    public void BluetoothTurnOn() {
        if (mCsBtEngine != null){
            mCsBtEngine.startSearch();
            mac = "";
            isStartSearch = true;
        }
    }

    @Override
    public void bluetoothStateChange(int state) {

    }

    @Override
    public void specialFatScaleInfo(solbevioBroadcastFrame info) {

    }

    @Override
    public void broadcastSolbevioData(final solbevioBroadcastFrame info) {
        // Frames are handled on the UI thread because the handler changes the dialog and the
        // shared fields.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBroadcastSolbevioData(info);
            }
        });
    }

    private void onBroadcastSolbevioData(solbevioBroadcastFrame info) {
        if (info == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Example with MAX_SEARCHCOUNT at 15: after the user chooses to keep searching, each
        // further frame from the same mac raises the count and reopens the dialog. When the count
        // reaches 15 the dialog stays closed and searching continues, until a frame from another
        // mac sets the count back to 0 and that scale is offered.
        if (isStartSearch) {
            if (mDeivceDialog == null) {
                mDeivceDialog = new BoundDeivceDialog(this);
                mDeivceDialog.setOnBoundDeviceOnclickListener(this);
            }
            if(mac.equals(info.mac)){
                searchSameCount++;
            }else {
                searchSameCount = 0;
            }
            if(searchSameCount<MAX_SEARCHCOUNT){
                mDeivceDialog.showAtLocation(mPagerList.get(1), Gravity.BOTTOM, 0, 0);
                isStartSearch = false;
            }else {
                isStartSearch = true;
            }
            // These fields are updated from every frame seen while searching, even when the dialog
            // is not shown, so a bind uses the latest frame's values.
            mac = info.mac;
            version = info.version;
            deviceType = info.deviceType;
            productId = info.productId;
        }
        // Weight updates go only to the dialog of the scale being offered. A zero weight clears
        // the value and shows tutorialBoundTip1; any other weight shows the weight plus its unit
        // with tutorialBoundTip.
        if (mac.equals(info.mac)) {
            if (mDeivceDialog != null && mDeivceDialog.isShowing()) {
                if (info.weight == 0) {
                    mDeivceDialog.setValue("");
                    mDeivceDialog.setTip(R.string.tutorialBoundTip1);
                } else {
                    mDeivceDialog.setValue(info.scaleWeight + info.displayUnit);
                    mDeivceDialog.setTip(R.string.tutorialBoundTip);
                }
            }
        }
    }

    private void showToast(int id) {
        CustomToast.showToast(this, id, Toast.LENGTH_LONG);
    }

    private void showToast(String tip) {
        CustomToast.showToast(this, tip, Toast.LENGTH_LONG);
    }
}
