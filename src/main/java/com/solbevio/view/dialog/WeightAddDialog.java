/*
 * Shows a weight picker with a whole-number wheel from 0 to 5000 and a single-digit wheel from 0
 * to 9, starting at 120.8. onValueChange mirrors wheel changes into the value and value1 fields,
 * and getValue joins them into a float. The OK button hands control to the listener set by
 * setOnsureClicklistener, and either button then closes the dialog.
 */
package com.solbevio.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.solbevio.view.CustomNumberPicker;
import com.solbevio.view.R;
import com.solbevio.view.text.CustomTextView;

public class WeightAddDialog extends BaseDialog implements View.OnClickListener,NumberPicker.OnValueChangeListener{
	
	
	private ViewHolder  holder;
	private View.OnClickListener sureListener;
	public WeightAddDialog(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_weight_add, null);
		addView(view);
		holder= new ViewHolder();
		holder.cancel = (ImageView) view.findViewById(R.id.weight_add_cancel);
		holder.ok = (ImageView) view.findViewById(R.id.weight_add_ok);
		holder.value = (CustomNumberPicker) view.findViewById(R.id.weight_add_value);
		holder.value1 = (CustomNumberPicker) view.findViewById(R.id.weight_add_value1);
		holder.unit = (CustomTextView) view.findViewById(R.id.weight_add_unit);
		holder.cancel.setOnClickListener(this);
		holder.ok.setOnClickListener(this);
		
		holder.value.setNumberPickerDividerColor(holder.value, context.getResources().getColor(R.color.lineGray));
		holder.value1.setNumberPickerDividerColor(holder.value1, context.getResources().getColor(R.color.lineGray));
		holder.value.setOnValueChangedListener(this);
		holder.value.setMaxValue(5000);
		holder.value.setMinValue(0);
		// value and value1 already hold 120 and 8 here, because field initializers run after
		// super() and before the rest of the constructor body.
		holder.value.setValue(value);
		
		holder.value1.setOnValueChangedListener(this);
		holder.value1.setMaxValue(9);
		holder.value1.setMinValue(0);
		holder.value1.setValue(value1);
		
	}
	private int value = 120;
	private int value1 = 8;
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if(picker==holder.value){
			value = newVal;
		}else if(picker==holder.value1){
			value1 = newVal;
		}
	}
	public float getValue(){
		// Joins the two fields as text, so value 120 and value1 8 give "120.8"; value1 is limited
		// to one digit, which makes it the tenths place.
		return Float.parseFloat(value+"."+value1);
	}
	
	@Override
	public void onClick(View v) {
		if(v==holder.ok){
			// Both pickers lose focus before the listener runs, and the listener is expected to
			// read getValue.
			holder.value1.clearFocus();
			holder.value.clearFocus();
			sureListener.onClick(v);
		}
		// Either button dismisses the dialog; cancel does nothing else.
		this.dismiss();
	}
	
	private class ViewHolder{
		CustomTextView unit;
		ImageView cancel;
		ImageView ok;
		CustomNumberPicker value,value1;
	}
	
	public void setOnsureClicklistener(View.OnClickListener l){
		this.sureListener = l;
	}

	
	
	
}
