/*
 * Shows food categories as a grid, or a food search screen, in one fragment container. setItem
 * swaps the two fragments. Both fragments reach the FoodEntity that came in with the intent
 * through their host activity. Tapping a category opens CategoryItemActivity with that category
 * and food. Tapping a search result links the chosen food to the current one through
 * NutritionHelper, then opens NutritionData1Activity with the action "new".
 */
package com.solbevio.ui.activity.weigh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbevio.code.helper.ActivityHelper;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.helper.ImageHelper;
import com.solbevio.code.helper.NutritionHelper;
import com.solbevio.code.util.ScreenUtil;
import com.solbevio.code.util.Util;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.LocalCategoryEntity;
import com.solbevio.mode.LocalFoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.ui.activity.history.NutritionData1Activity;
import com.solbevio.view.CircleImageView;
import com.solbevio.view.text.CustomEditText;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;

public class CategoryActivity extends CommonActivity {

    public static final String TAG = "CategoryActivity";
    /**
     * Read from the "FoodEntity" intent extra and null when the extra is absent. The search path
     * checks it for null before calling NutritionHelper, but the category path forwards it as it
     * is.
     */
    private FoodEntity curFoodEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        addView(R.layout.activity_category);
        setLeft("", R.mipmap.head_back, 0, 0, 0);
        setMiddle(getString(R.string.categories));

        curFoodEntity = getIntent().getParcelableExtra("FoodEntity");
        // Runs on every onCreate, including recreation, so any fragment the manager restored is
        // replaced by a fresh category grid.
        setItem(0);
    }

    /**
     * Type 0 shows the category grid and type 1 shows the search screen. Any other value commits
     * an empty transaction and leaves the container unchanged. Nothing goes on the back stack, so
     * Back closes the activity instead of returning from search to the grid, and a replaced search
     * fragment keeps none of its text.
     */
    private void setItem(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (type == 0) {
            transaction.replace(R.id.category_fragmentll, new CateGoryFragment());
        } else if (type == 1) {
            transaction.replace(R.id.category_fragmentll, new SearchFragment());
        }

        // commit() only schedules the swap; the fragment changes on the main thread after this
        // method returns.
        transaction.commit();
    }


    /**
     * Static, so the fragment manager can build it again when the activity is restored; it reads
     * curFoodEntity and calls setItem through its activity. The annotation silences the lint check
     * on fragment classes.
     */
    @SuppressLint("ValidFragment")
    public static class CateGoryFragment extends Fragment {
        FrameLayout search;
        GridView list;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_category, container, false);
            search = (FrameLayout) view.findViewById(R.id.category_search);
            list = (GridView) view.findViewById(R.id.category_list);

            // The category list is fetched synchronously on the UI thread while the view is built.
            final CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(),
                    FoodHelper.getInstance(getActivity()).getLocalCategory());
            list.setAdapter(categoryAdapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), CategoryItemActivity.class);
                    // The extra holds a two-element array: index 0 is the tapped category and
                    // index 1 is the host's curFoodEntity, which may be null. CategoryItemActivity
                    // reads the two by these positions.
                    intent.putExtra("LocalCategoryEntity",
                            new Parcelable[]{categoryAdapter.getItem(position), ((CategoryActivity) getActivity()).curFoodEntity});
                    ((CategoryActivity) getActivity()).startCommonActivity(intent);
                }
            });

            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CategoryActivity) getActivity()).setItem(1);
                }
            });

            return view;
        }
    }

    /**
     * Fills the category grid. The cell height is computed once from the screen width: a
     * 1080-pixel-wide screen gives 360-pixel-tall cells. Because it is computed once, the height
     * does not follow a later change in screen width.
     */
    static class CategoryAdapter extends BaseAdapter {

        ArrayList<LocalCategoryEntity> enCategory;
        Context context;
        int height;

        public CategoryAdapter(Context context, ArrayList<LocalCategoryEntity> enCategory) {
            this.context = context;
            this.enCategory = enCategory;
            this.height = ScreenUtil.getScreenWidth(context) / 3;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem and getView, which assume a list, are only
            // reached when there is at least one category.
            return enCategory == null ? 0 : enCategory.size();
        }

        @Override
        public LocalCategoryEntity getItem(int position) {
            return enCategory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);

                // The size is set only on newly inflated cells, and recycled cells keep it.
                // AbsListView.LayoutParams is the type GridView expects for its children.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,height));

                viewHolder.image = (CircleImageView) convertView.findViewById(R.id.category_image);
                viewHolder.name = (CustomTextView) convertView.findViewById(R.id.category_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Runs for new and recycled cells alike, so a reused view always shows the title and
            // icon of its current position.
            viewHolder.name.setText(enCategory.get(position).getSort_title());
            viewHolder.image.setImageBitmap(ImageHelper.setBitmapFromAssets(
                    context, enCategory.get(position).getSort_icon(), R.mipmap.food_default));
            return convertView;
        }

        class ViewHolder {
            CustomTextView name;
            CircleImageView image;
        }
    }


    /**
     * Search screen. Each edit of the query text refreshes the result list from FoodHelper. Cancel
     * goes back to the grid through setItem(0).
     */
    @SuppressLint("ValidFragment")
    public static class SearchFragment extends Fragment implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

        CustomTextView cancel;
        CustomEditText nameEdit;
        ImageView clearEdit;
        ListView listView;
        SearchAdapter searchAdapter;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_category_search, container, false);
            cancel = (CustomTextView) view.findViewById(R.id.category_search_cancel);
            clearEdit = (ImageView) view.findViewById(R.id.category_search_clear);
            nameEdit = (CustomEditText) view.findViewById(R.id.category_search_edit);
            listView = (ListView) view.findViewById(R.id.category_search_list);

            // The keyboard opens as soon as the view is built. onDestroyView closes it, which also
            // happens when setItem replaces this fragment.
            Util.showSoftInput(nameEdit);
            // Starts with an empty list, so no results show until the user types.
            searchAdapter = new SearchAdapter(getActivity(), new ArrayList<LocalFoodEntity>());
            listView.setAdapter(searchAdapter);

            nameEdit.addTextChangedListener(this);
            cancel.setOnClickListener(this);
            clearEdit.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            Util.closeSoftInput(nameEdit);
        }

        @Override
        public void onClick(View v) {
            // Setting the text to empty fires afterTextChanged, which clears the results. Cancel
            // swaps this fragment out for the category grid.
            if (v == clearEdit) {
                nameEdit.setText("");
            } else if (v == cancel) {
                ((CategoryActivity) getActivity()).setItem(0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty query skips the lookup and shows nothing. Any other text queries FoodHelper
            // on the UI thread on every edit.
            if (s.toString().isEmpty()) {
                searchAdapter.update(new ArrayList<LocalFoodEntity>());
            } else {
                ArrayList<LocalFoodEntity> entities = FoodHelper.getInstance(getActivity()).queryFood(s.toString());
                searchAdapter.update(entities);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CategoryActivity activity = (CategoryActivity) getActivity();
            // Only links the chosen food when a current food exists. NutritionData1Activity is
            // opened either way, with the same possibly-null extra and the action "new", as
            // CategoryItemActivity.onChildClick also does.
            if (activity.curFoodEntity != null) {
                NutritionHelper.getInstance(activity).onFoodNutrition(activity.curFoodEntity, searchAdapter.getItem(position));
            }
            Intent intent = new Intent(activity, NutritionData1Activity.class);
            intent.putExtra("FoodEntity", activity.curFoodEntity);
            intent.setAction("new");
            activity.startCommonActivity(intent);
        }
    }

    /**
     * The adapter's list is swapped whole by update rather than edited in place.
     */
    public static class SearchAdapter extends BaseAdapter {

        ArrayList<LocalFoodEntity> eNfoods;
        Context context;

        public SearchAdapter(Context context, ArrayList<LocalFoodEntity> eNfoods) {
            this.context = context;
            this.eNfoods = eNfoods;
        }

        /**
         * Keeps the given list reference and calls notifyDataSetChanged so the ListView redraws
         * its rows from it.
         */
        public void update(ArrayList<LocalFoodEntity> eNfoods) {
            this.eNfoods = eNfoods;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return eNfoods == null ? 0 : eNfoods.size();
        }

        @Override
        public LocalFoodEntity getItem(int position) {
            return eNfoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category_search, parent, false);

                viewHolder.name = (CustomTextView) convertView.findViewById(R.id.category_search_name);
                viewHolder.image = (CircleImageView) convertView.findViewById(R.id.category_search_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // With a Chinese locale each row shows the food icon. Otherwise the image is hidden
            // and the name is enlarged to 32 (setTextSize(float) uses sp). The locale is the same
            // for every row, so recycled rows never mix the two styles.
            boolean isZh =Util.isZh(context);
            if (isZh) {
                viewHolder.image.setImageBitmap(ImageHelper.setBitmapFromAssets(context, eNfoods.get(position).getFood_icon(), R.mipmap.food_default));
            } else {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.name.setTextSize(32);
            }

            viewHolder.name.setText(eNfoods.get(position).getFood_title());
            return convertView;
        }

        class ViewHolder {
            CustomTextView name;
            CircleImageView image;
        }
    }

}
