/*
 * Bottom tab bar that maps three radio buttons to MainActivity page indices 0, 1 and 2 in both
 * directions: a checked tab calls parent.setItem, and setChecked checks the tab for a page index.
 */
package com.solbevio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;

public class MenuFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private MainActivity parent;

    private RadioGroup rg_tab_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mParentView = inflater.inflate(R.layout.fragment_menu, container, false);

        // The hosting activity must be MainActivity, or this cast throws ClassCastException.
        parent = (MainActivity) getActivity();
        rg_tab_bar = (RadioGroup) mParentView.findViewById(R.id.menu_parent);
        rg_tab_bar.setOnCheckedChangeListener(this);

        return mParentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selects page 0 once the activity exists.
        parent.setItem(0);
    }

    /**
     * @param position
     *            the child position that want to be selected
     */
    public void setChecked(int position) {

        // Positions other than 0 to 2 leave the check unchanged; checking a different button fires
        // onCheckedChanged, which calls parent.setItem for that page.
        if (position == 0) {
            rg_tab_bar.check(R.id.menu_weight);
        } else if (position == 1) {
            rg_tab_bar.check(R.id.menu_history);
        } else if (position == 2) {
            rg_tab_bar.check(R.id.menu_setting);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.menu_weight) {
            parent.setItem(0);
        } else if (checkedId == R.id.menu_history) {
            parent.setItem(1);
        } else if (checkedId == R.id.menu_setting) {
            parent.setItem(2);
        }
    }
}
