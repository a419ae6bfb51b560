/*
 * Lists the foods of one category in an expandable list whose groups are all opened and cannot be
 * collapsed, under a header showing the category. The category and the current FoodEntity arrive
 * as a two-element Parcelable array. A worker thread fills the index and food lists, then sends a
 * message whose handler builds the adapter on the main thread. Tapping a food links it to the
 * current food through NutritionHelper and opens NutritionData1Activity with the action "new".
 */
package com.solbevio.ui.activity.weigh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.solbevio.btlib.util.ThreadUtil;
import com.solbevio.code.helper.ActivityHelper;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.helper.ImageHelper;
import com.solbevio.code.helper.NutritionHelper;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.LocalCategoryEntity;
import com.solbevio.mode.LocalFoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.ui.activity.history.NutritionData1Activity;
import com.solbevio.ui.adapter.CategoryItemAdpter;
import com.solbevio.view.CircleImageView;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemActivity extends CommonActivity
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    private ExpandableListView expandableListView;
    List<ArrayList<LocalFoodEntity>> foodEntitys;
    List<String> indexs;

    private LocalCategoryEntity categoryEntity;
    private FoodEntity curFoodEntity;

    private CategoryItemAdpter categoryItemAdpter;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. The message content is ignored. The callback relies on indexs and foodEntitys
     * already being filled by the worker, because the worker sends the message only after
     * getCategoryFoodEntity returns.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            categoryItemAdpter = new CategoryItemAdpter(CategoryItemActivity.this, indexs, foodEntitys);
            expandableListView.setAdapter(categoryItemAdpter);

            // One group per entry in indexs is expanded. Together with onGroupClick consuming
            // every click, the groups stay open.
            for (int i = 0; i < indexs.size(); i++) {
                expandableListView.expandGroup(i);
            }
            expandableListView.addHeaderView(onHeaderView());
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        setLeft("", R.mipmap.head_back, 0, 0, 0);
        setMiddle(getString(R.string.listofFood));
        addView(R.layout.activity_category_item);

        expandableListView = (ExpandableListView) findViewById(R.id.category_item_list);

        Parcelable[] parcelables = getIntent().getParcelableArrayExtra("LocalCategoryEntity");
        // If the array or the category is missing, the method returns before the load and before
        // the listeners are set, so the list stays empty.
        if (parcelables == null) {
            return;
        }
        categoryEntity = (LocalCategoryEntity) parcelables[0];
        if (categoryEntity == null) {
            return;
        }
        // Index 1 may be null. onChildClick checks for that before calling NutritionHelper.
        curFoodEntity = (FoodEntity) parcelables[1];

        // Both lists start empty here and are filled in place on the worker thread. They must
        // exist before the thread starts.
        indexs = new ArrayList<>();
        foodEntitys = new ArrayList<>();

        ThreadUtil.executeThread(new Runnable() {
            @Override
            public void run() {
                FoodHelper.getInstance(CategoryItemActivity.this).getCategoryFoodEntity(indexs, foodEntitys, categoryEntity);
                handler.sendEmptyMessage(0);
            }
        });

        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }


    /**
     * Inflated with a null parent, so the list supplies the header's layout params. It reads
     * categoryEntity, which is only non-null on the path that loads data.
     */
    private View onHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_category_item, null);
        CircleImageView image = (CircleImageView) view.findViewById(R.id.category_item_image);
        CustomTextView name = (CustomTextView) view.findViewById(R.id.category_item_name);

        image.setImageBitmap(ImageHelper.setBitmapFromAssets(this, categoryEntity.getSort_icon(), R.mipmap.food_default));
        name.setText(categoryEntity.getSort_title());
        return view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, which stops the group from collapsing.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (curFoodEntity != null) {
            NutritionHelper.getInstance(this).onFoodNutrition(curFoodEntity,
                    categoryItemAdpter.getChild(groupPosition, childPosition));
        }
        Intent intent = new Intent(this, NutritionData1Activity.class);
        intent.putExtra("FoodEntity", curFoodEntity);
        intent.setAction("new");
        startCommonActivity(intent);
        // True marks the click as handled.
        return true;
    }
}
