/*
 * Builds the fixed list of settings rows and renders it: initList fills five SetEntity items in
 * order, and getView turns each one into either a titled row or, when the entry has no title, a
 * plain gray spacer. A row whose entry carries a unit array shows a MultiCheckView in place of the
 * arrow. The row order here is the order of positions that SettingFragment switches on when a row
 * is tapped.
 */
package com.solbevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbevio.ui.R;
import com.solbevio.view.AttrsHelper;
import com.solbevio.view.check.MultiCheckView;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SetEntity> entities;
	private ViewHolder viewHolder;
	private Context mContext;

	public SettingAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
		initList();
	}

	/**
	 * Order matters: positions 0, 1, 3 and 4 are titled rows and position 2 is the spacer, since
	 * only its title stays null.
	 */
	private void initList() {
		entities = new ArrayList<>();

		SetEntity setEntity = new SetEntity();
		setEntity.setTitle(mContext.getString(R.string.settingDevice));
		entities.add(setEntity);

		setEntity = new SetEntity();
		setEntity.setTitle(mContext.getString(R.string.settingDRIs));
		entities.add(setEntity);

		// Entry without title renders as a gray separator
		entities.add(new SetEntity());

		setEntity = new SetEntity();
		setEntity.setTitle(mContext.getString(R.string.settingAU));
		entities.add(setEntity);

		setEntity = new SetEntity();
		setEntity.setTitle(mContext.getString(R.string.settinglicenseAndSecarit));
		entities.add(setEntity);

	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the cast; at density 1.5, 22 dp gives 33 +
	 * 0.5 = 33.5, which truncates to 33.
	 */
	public int dp2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (entities.get(position).isEmpty()) {
			View view = new View(mContext);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp2px(22));
			view.setLayoutParams(layoutParams);
			view.setBackgroundColor(mContext.getResources().getColor(R.color.bgGray));
			return view;
		}

		// A new row is inflated on every call and convertView is not reused, so a recycled spacer
		// view can never be handed back here as a titled row.
		viewHolder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_setting, parent, false);

		viewHolder.arrow = (ImageView) convertView.findViewById(R.id.item_setting_arrow);
		viewHolder.headName = (CustomTextView) convertView.findViewById(R.id.item_setting_name);
		viewHolder.unit = (MultiCheckView) convertView.findViewById(R.id.item_setting_unit);

		if (entities.get(position).getUnit() != null) {
			viewHolder.unit.setVisibility(View.VISIBLE);
			viewHolder.arrow.setVisibility(View.INVISIBLE);
			viewHolder.unit.setParams(entities.get(position).getUnit());
			// Selects the first unit of the array as the shown choice.
			viewHolder.unit.setItem(0);
		} else {
			viewHolder.unit.setVisibility(View.INVISIBLE);
			viewHolder.arrow.setVisibility(View.VISIBLE);
		}

		viewHolder.headName.setText(entities.get(position).getTitle());
		// An image of 0, the default when setImage was never called, means no left drawable.
		viewHolder.headName.setCompoundDrawablesWithIntrinsicBounds(entities.get(position).getImage(), 0, 0, 0);
		viewHolder.headName.setCompoundDrawablePadding(AttrsHelper.getFontSize(mContext, 26));

		return convertView;
	}

	private class ViewHolder {
		ImageView arrow;
		CustomTextView headName;
		MultiCheckView unit;
	}

	public class SetEntity {
		String title;
		int image;
		String[] unit;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getImage() {
			return image;
		}

		public void setImage(int image) {
			this.image = image;
		}

		public String[] getUnit() {
			return unit;
		}

		public void setUnit(String[] unit) {
			this.unit = unit;
		}

		/**
		 * A null title is the only mark of a spacer row; a set image or unit does not change it.
		 */
		public boolean isEmpty() {
			return this.title == null;
		}

	}

}
