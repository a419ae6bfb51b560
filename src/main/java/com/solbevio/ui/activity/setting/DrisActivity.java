/*
 * Edits a set of daily intake numbers held in an int array from NutritionHelper; each list row
 * shows a label, the current number, and minus and plus buttons. The first row, on a gray
 * background, is special: no other row can be raised while it is 0, and changing it passes the
 * whole array to the NutritionHelper doubling or halving method. The array is edited in place and
 * written back through setDrisData in onPause.
 */
package com.solbevio.ui.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbevio.code.helper.NutritionHelper;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.view.text.CustomEditText;
import com.solbevio.view.text.CustomTextView;

public class DrisActivity extends CommonActivity {

    /**
     * Row labels in display order. drIsData is indexed by the same positions, so it must hold at
     * least this many values.
     */
    private static int[] drisNameId = {R.string.numFamily, R.string.numCalories, R.string.numFat, R.string.numCholesterol, R.string.numProtein, R.string.numFiber,R.string.numCarbonhydrate};
    private ListView dris;
    private int[] drIsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeft("",R.mipmap.head_back, 0, 0, 0);
        setMiddle(getString(R.string.settingDRIs));
        addView(R.layout.activity_dris);
        drIsData = NutritionHelper.getInstance(this).getDRIsData();
        dris = (ListView) findViewById(R.id.dris_list);
        dris.setAdapter(new DrisAapter());
    }

    class DrisAapter extends BaseAdapter {
        @Override
        public int getCount() {
            return drisNameId.length;
        }

        @Override
        public Object getItem(int position) {
            return drisNameId[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so listeners
            // never carry over from another row.
            convertView = LayoutInflater.from(DrisActivity.this).inflate(R.layout.item_dris, parent, false);
            CustomTextView title = (CustomTextView) convertView.findViewById(R.id.item_dris_title);
            CustomEditText value = (CustomEditText) convertView.findViewById(R.id.item_dris_value);
            ImageView less = (ImageView) convertView.findViewById(R.id.item_dris_value_less);
            ImageView plus = (ImageView) convertView.findViewById(R.id.item_dris_value_plus);

            if (position == 0){
                convertView.setBackgroundColor(getResources().getColor(R.color.bgGray));
            }else {
                convertView.setBackgroundColor(Color.WHITE);
            }

            // The tags carry the row position to the click handlers, which read it back as an
            // Integer.
            less.setTag(position);
            plus.setTag(position);
            title.setText(drisNameId[position]);
            value.setText(drIsData[position] + "");
            less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLess((Integer) view.getTag());
                }
            });
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPlus((Integer) view.getTag());
                }
            });

            return convertView;
        }

        private void onPlus(int pos) {
            // Example: with row 0 at 0, plus on row 3 shows familyNumTip and leaves the value
            // unchanged; plus on row 0 makes it 1 and passes the array to doubleDRIsData.
            if (drIsData[0] == 0&&pos !=0){
                showToast(R.string.familyNumTip);
                return;
            }
            drIsData[pos]++;
            if (pos == 0){
                NutritionHelper.getInstance(DrisActivity.this).doubleDRIsData(drIsData);
            }
            notifyDataSetChanged();
        }

        private void onLess(int pos) {
            // Values never go below 0, because minus at 0 only shows numTip. Lowering row 0, for
            // example from 2 to 1, then calls halvedDRIsData.
            if(drIsData[pos]==0){
                showToast(R.string.numTip);
                return;
            }
            drIsData[pos]--;
            if (pos == 0){
                NutritionHelper.getInstance(DrisActivity.this).halvedDRIsData(drIsData);
            }
            notifyDataSetChanged();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Changes live only in the array until this save, which runs whenever the screen is left.
        NutritionHelper.getInstance(this).setDrisData(drIsData);
    }



}
