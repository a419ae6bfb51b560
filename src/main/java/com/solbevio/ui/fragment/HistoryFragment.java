/*
 * Shows the logged food of one day as an expandable list, lets the user step back and forth by
 * day, open a food's nutrition, and delete checked foods in an edit mode. curTs holds the day
 * shown; onDate loads it off the UI thread and the handler rebuilds the adapter, expands every
 * group and updates the date label and the nutrition button. The edit toggle in the header keeps
 * isCheckVisible, the adapter's check boxes and the footer delete button in step, and each delete
 * or accepted day change reloads through onDate.
 */
package com.solbevio.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbevio.btlib.util.ThreadUtil;
import com.solbevio.code.db.FoodDB;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.util.TimeUtil;
import com.solbevio.mode.CatererEntity;
import com.solbevio.mode.FoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.history.NutritionActivity;
import com.solbevio.ui.activity.history.NutritionData1Activity;
import com.solbevio.ui.adapter.HistoryAdpter;
import com.solbevio.view.AttrsHelper;
import com.solbevio.view.text.CustomButton;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {

    private ViewHolder mHolder;
    /**
     * Edit mode flag, flipped only by onHeadRight.
     */
    private boolean isCheckVisible = false;
    private HistoryAdpter mHistoryAdpter;
    /**
     * Timestamp of the day on screen; starts at the current time and moves one day per accepted
     * arrow press.
     */
    private long curTs;
    /**
     * The last loaded day's groups, replaced on each handler message and read by the nutrition
     * button.
     */
    private ArrayList<CatererEntity> entities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_history, container, false);

        return mParentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHolder = new ViewHolder();
        mHolder.title = (CustomTextView) mParentView.findViewById(R.id.head_title);
        mHolder.headRight = (CustomTextView) mParentView.findViewById(R.id.head_right);

        mHolder.nutrition = (FrameLayout) mParentView.findViewById(R.id.history_cxhibition_button);
        mHolder.hitoryList = (ExpandableListView) mParentView.findViewById(R.id.history_list);
        mHolder.allData = (CustomTextView) mParentView.findViewById(R.id.history_day_all_kcal);
        mHolder.date = (CustomTextView) mParentView.findViewById(R.id.history_query_date);
        mHolder.dateLeft = (ImageView) mParentView.findViewById(R.id.history_query_button_left);
        mHolder.dateRight = (ImageView) mParentView.findViewById(R.id.history_query_button_right);

        // Starts on today, so there is no later day to step to until the left arrow is pressed.
        mHolder.dateRight.setEnabled(false);
        mHolder.title.setText(R.string.historyTitle);
        mHolder.headRight.setText(R.string.edit);
        curTs = System.currentTimeMillis();

        onDate();
        // The footer is added now, while setAdapter only runs once the load's message is handled
        // later on this thread, so the footer is in place before the first adapter is set.
        mHolder.hitoryList.addFooterView(footerView());
        mHolder.headRight.setOnClickListener(this);
        mHolder.nutrition.setOnClickListener(this);
        mHolder.hitoryList.setOnGroupClickListener(this);
        mHolder.hitoryList.setOnChildClickListener(this);
        mHolder.dateLeft.setOnClickListener(this);
        mHolder.dateRight.setOnClickListener(this);

    }

    // Loads the history of the current day in the background and refreshes the list via handler
    private void onDate() {

        ThreadUtil.executeThread(new Runnable() {
            @Override
            public void run() {
                // The day's list goes to the main thread with the message, so a second load cannot
                // null it while the first one's message is handled. The current edit state is
                // passed along with the day.
                handler.obtainMessage(0, FoodHelper.getInstance(instance).onHistory(curTs, isCheckVisible))
                        .sendToTarget();
            }
        });

    }

    /**
     * Created with the looper of the thread that constructs the fragment; each message carries one
     * day's list and fully replaces the adapter.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            entities = (ArrayList<CatererEntity>) msg.obj;
            // The nutrition button is shown only for a day with at least one entry.
            if(null != entities && entities.isEmpty() == false) {
                mHolder.nutrition.setVisibility(View.VISIBLE);
            }else {
                mHolder.nutrition.setVisibility(View.GONE);
            }
            mHistoryAdpter = null;
            mHistoryAdpter = new HistoryAdpter(instance, entities);
            mHolder.date.setText(TimeUtil.parseTimes(curTs,
                    instance.getString(R.string.timeFormt), Locale.getDefault()));
            mHolder.hitoryList.setAdapter(mHistoryAdpter);
            // Every group is expanded, and onGroupClick consumes group taps, so groups stay open.
            for (int i = 0; i < entities.size(); i++) {
                mHolder.hitoryList.expandGroup(i);
            }
            return true;
        }
    });

    /**
     * Builds the delete button row in code, hidden until edit mode; sizes go through
     * AttrsHelper.getFontSize rather than display density. It must run after mHolder exists, since
     * it stores both views there for onClick and onHeadRight.
     */
    private View footerView() {
        mHolder.deleteParent = new FrameLayout(instance);
        mHolder.deleteParent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mHolder.deleteParent.setPadding(0, dp2px(40), 0, dp2px(40));
        mHolder.deleteParent.setVisibility(View.GONE);

        mHolder.delete = new CustomButton(instance);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mHolder.delete.setLayoutParams(mLayoutParams);
        mHolder.delete.setPadding(dp2px(30), dp2px(10), dp2px(30), dp2px(10));
        mHolder.delete.setText(R.string.delete);
        mHolder.delete.setTypeface(AttrsHelper.GOTHICB);
        mHolder.delete.setTextSize(38);

        mHolder.delete.setBackgroundResource(R.drawable.red_round_corner);
        mHolder.delete.setOnClickListener(this);

        mHolder.deleteParent.addView(mHolder.delete);

        return mHolder.deleteParent;
    }

    private int dp2px(int dp) {
        return AttrsHelper.getFontSize(instance, dp);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        FoodEntity itemEntity = mHistoryAdpter.getChild(groupPosition, childPosition);

        Intent intent = new Intent(instance, NutritionData1Activity.class);
        intent.putExtra("FoodEntity", itemEntity);
        intent.setAction("history");
        startActivity(intent);

        return true;
    }

    /**
     * Long.compare below needs API 19, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        if (v == mHolder.headRight) {
            onHeadRight();
        } else if (v == mHolder.delete) {
            onDelete();
        } else if (v == mHolder.nutrition) {
            // Uses the last loaded list, so an empty or not yet loaded day shows a no-data message
            // instead.
            if (null == entities || entities.isEmpty()) {
                instance.show(R.string.noData);
                return;
            }
            Intent mIntent = new Intent(instance, NutritionActivity.class);
            // The list travels as parcelables, so CatererEntity must implement Parcelable.
            mIntent.putParcelableArrayListExtra("entities",entities);
            startActivity(mIntent);
        } else if (v == mHolder.dateLeft) {
            curTs = TimeUtil.minusOneDay(curTs);
            // After stepping back there is a later day again, so the right arrow is re-enabled.
            mHolder.dateRight.setEnabled(true);
            onDate();
        } else if (v == mHolder.dateRight) {
            long addOneDay = TimeUtil.addOneDay(curTs);
            // If the day after curTs lies after the current time, curTs stays put and the right
            // arrow is disabled; it is disabled only by a press that fails this check, so reaching
            // today by stepping forward leaves it enabled until the next press.
            if (Long.compare(addOneDay, System.currentTimeMillis()) > 0) {
                instance.show(R.string.noData);
                mHolder.dateRight.setEnabled(false);
                return;
            }
            curTs = TimeUtil.addOneDay(curTs);
            onDate();
        }

    }

    /**
     * Removes every checked food from the database on the calling thread, then reloads the day so
     * the list reflects the deletions.
     */
    private void onDelete() {
        for (FoodEntity foodEntity : mHistoryAdpter.getCheckedItems()) {
            FoodDB.getInstance(instance).remove(foodEntity);
        }
        onDate();
    }

    private void onHeadRight() {
        // The header label itself holds the mode: while it reads the edit text a press enters edit
        // mode, otherwise it leaves it.
        if (mHolder.headRight.getText().toString().equals(instance.getString(R.string.edit))) {
            isCheckVisible = true;
            mHolder.headRight.setText(R.string.cancel);
            mHistoryAdpter.setCheckVisiable(true);
            mHolder.deleteParent.setVisibility(View.VISIBLE);
        } else {
            isCheckVisible = false;
            mHolder.headRight.setText(R.string.edit);
            mHistoryAdpter.setCheckVisiable(false);
            mHolder.deleteParent.setVisibility(View.GONE);
        }

    }

    private class ViewHolder {
        CustomTextView title;
        CustomTextView allData;
        CustomTextView headRight;
        CustomTextView date;
        FrameLayout nutrition;
        ImageView dateLeft;
        ImageView dateRight;
        ExpandableListView hitoryList;
        CustomButton delete;
        FrameLayout deleteParent;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
