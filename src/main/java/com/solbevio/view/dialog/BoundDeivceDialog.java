/*
 * Shows a full-screen popup built from one inflated layout holding a value text, a tip text and
 * two clickable custom text views. Callers fill the texts through the setters and register one
 * AdapterView.OnItemClickListener, which onClick reuses as a two-way callback that tells the two
 * buttons apart by position.
 */
package com.solbevio.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbevio.view.R;
import com.solbevio.view.text.CustomTextView;

public class BoundDeivceDialog extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private View rootView;
	private ViewHolder mHolder;
	private AdapterView.OnItemClickListener listener;
	public BoundDeivceDialog(Context context) {
		super();
		mContext = context;
		LayoutInflater inflate = LayoutInflater.from(context);
		// Inflated with a null parent, so the root's own layout params are dropped and the popup's
		// width and height set below decide its size.
		rootView = inflate.inflate(R.layout.item_bound_device_popupwindow, null);

		initRootView();
	}
	private void initRootView() {
		mHolder =new ViewHolder();
		mHolder.textView = (TextView) rootView.findViewById(R.id.item_bound_device_value);
		mHolder.tip = (TextView) rootView.findViewById(R.id.tutorialBoundTip);
		mHolder.research = (CustomTextView) rootView.findViewById(R.id.item_bound_device_research);
		mHolder.sure = (CustomTextView) rootView.findViewById(R.id.item_bound_device_sure);
		mHolder.buttomView = (LinearLayout) rootView.findViewById(R.id.tutorialBoundview);

		mHolder.research.setOnClickListener(this);
		mHolder.sure.setOnClickListener(this);
		setContentView(rootView);
		// The popup covers the whole parent in both directions, and the animation, input-method
		// and resize settings let a soft keyboard push the content up.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setAnimationStyle(R.style.popwindow_anim_style);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setOutsideTouchable(true);
		update();

	}



	public void setTip(String value){
		mHolder.tip.setText(value);
	}
	/**
	 * The int overloads pass a string resource id to TextView.setText(int), not a number to print;
	 * to show a number, convert it to a String and use the String overload.
	 */
	public void setTip(int value){
		mHolder.tip.setText(value);
	}
	public void setValue(int value){

		if(mHolder.textView!=null){
			mHolder.textView.setText(value);
		}
	}

	public void setValue(String value){

		if(mHolder.textView!=null){
			mHolder.textView.setText(value);
		}
	}


	class ViewHolder{
		LinearLayout buttomView;
		TextView textView;
		TextView tip;
		CustomTextView research;
		CustomTextView sure;

	}

	public void setOnBoundDeviceOnclickListener(AdapterView.OnItemClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// The listener gets a null parent; position and id are 0 for the research view and 1 for
		// the sure view, so callers branch on position.
		if(view==mHolder.research){
			if(listener!=null){
				listener.onItemClick(null,view,0,0);
			}
		} else if(view==mHolder.sure){
			if(listener!=null){
				listener.onItemClick(null,view,1,1);
			}
		}
	}
}
