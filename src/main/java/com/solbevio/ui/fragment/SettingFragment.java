/*
 * Shows the settings list from SettingAdapter and opens a screen for the tapped row. Positions
 * follow the adapter's row order, where position 2 is the gray spacer, so it has no case and a tap
 * there does nothing.
 */
package com.solbevio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.setting.AboutActivity;
import com.solbevio.ui.activity.setting.DeviceActivity;
import com.solbevio.ui.activity.setting.DrisActivity;
import com.solbevio.ui.activity.setting.LiencesActivity;
import com.solbevio.ui.activity.setting.ToBoundActivity;
import com.solbevio.ui.adapter.SettingAdapter;
import com.solbevio.view.text.CustomTextView;

public class SettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ViewHolder mHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_setting, container, false);
        return mParentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHolder = new ViewHolder();
        mHolder.title = (CustomTextView) mParentView.findViewById(R.id.head_title);
        mHolder.setList = (ListView) mParentView.findViewById(R.id.set_list);

        mHolder.title.setText(R.string.setTitle);
        mHolder.setList.setAdapter(new SettingAdapter(instance));
        
        mHolder.setList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Each case matches one row of SettingAdapter.initList; adding or reordering rows there
        // shifts these positions.
        switch (position) {
            case 0:
                // 设备
                if (ScaleHelper.getInstance(instance).isBluetoothBounded()) {
                    startActivity(new Intent(instance, DeviceActivity.class));
                } else {
                    startActivity(new Intent(instance, ToBoundActivity.class));
                }
                break;
            case 1:
                // 膳食标准
                intent = new Intent(instance, DrisActivity.class);
                startActivity(intent);
                break;
            case 3:
                //关于
                intent = new Intent(instance, AboutActivity.class);
                startActivity(intent);
                break;
            case 4:
                //授权和协议
                intent = new Intent(instance, LiencesActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds only the views this fragment looks up once in onActivityCreated.
     */
    private class ViewHolder {
        CustomTextView title;
        ListView setList;
    }
}
