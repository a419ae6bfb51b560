/*
 * Drops down a list of type strings in a popup of caller-given width, with at most one entry shown
 * in the highlight color. The adapter's isClicked array holds the selection; setItem selects by
 * string from outside, and a tap selects by position and then forwards the tap to the registered
 * listener. typeList is shared by the dialog and its adapter, and it must not grow after
 * construction because the flag array is sized once.
 */
package com.solbevio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solbevio.view.AttrsHelper;
import com.solbevio.view.R;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;

public class CaterTypeDialog extends PopupWindow{
	
	private ListView listView;
	private Context context;
	private AdapterView.OnItemClickListener onItemClickListener;
	private ArrayList<String> typeList ;
	private CatererAdpater mCatererAdpater;
	
	public CaterTypeDialog( Context context,ArrayList<String> typeList,int width) {
		super();
		// Runs before context is stored, which is fine because it only changes popup settings.
		initState(width);
		this.context = context;
		this.typeList = typeList;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View itemView  = inflater.inflate(R.layout.item_catere_type, null);
		setContentView(itemView);
		listView = (ListView) itemView.findViewById(R.id.item_catere_type_list);
		mCatererAdpater = new CatererAdpater();
		listView.setAdapter(mCatererAdpater);
	}
	
	private void initState(int width) {
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public void setItem(String type){
		// indexOf returns -1 for a type not in the list, and setClickState then clears every flag,
		// so no entry is highlighted.
		mCatererAdpater.setClickState(typeList.indexOf(type));
	}
	
	public String getItem(int i){
		return typeList.get(i);
	}
	
	class CatererAdpater extends BaseAdapter{
		
		/**
		 * One flag per entry, sized from typeList when the adapter is created.
		 */
		private boolean[] isClicked = new boolean[typeList.size()];
		
		public void setClickState(int i){
			// Afterwards exactly one flag is true if i is in range; any other i clears them all.
			for(int j =0;j<isClicked.length;j++){
				if(j ==i){
					isClicked[j] = true;					
				}else{
					isClicked[j] = false;
				}
			}
			
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Object getItem(int i) {
			return typeList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup group) {
			// A new view is built for every row, so each row's color follows isClicked at draw
			// time.
			CustomTextView buttom = new CustomTextView(context);
			buttom.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			buttom.setBackgroundColor(Color.WHITE);
			buttom.setGravity(Gravity.CENTER);
			buttom.setTextSize(32);
			buttom.setPadding(dp2px(10), dp2px(10),dp2px(10), dp2px(10));
			buttom.setTypeface(AttrsHelper.GOTHIC);
			if(isClicked[i]){
				buttom.setTextColor(context.getResources().getColor(R.color.commonYellow));	
			}else{
				buttom.setTextColor(context.getResources().getColor(R.color.textBlack));
			}
			buttom.setText(typeList.get(i));
			 
			// The position is stored as a tag so that the click handler below can read back which
			// row was tapped.
			buttom.setTag(i);
			buttom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int p = (Integer) view.getTag();
					setClickState(p);
					if(onItemClickListener!=null){
						// The list view is passed as the parent, and the position doubles as the
						// id.
						onItemClickListener.onItemClick(listView, view, p, p);						
					}
				}
			});
			
			return buttom;
		}
		
	}
	
	public int dp2px(float dp) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adds 0.5 before truncating to round to the nearest pixel; for example, 10 dp at density
	    // 1.5 gives 15.5, which becomes 15.
	    return (int) (dp * scale + 0.5f);
	}	
}
