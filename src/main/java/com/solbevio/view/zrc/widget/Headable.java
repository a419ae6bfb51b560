/*
 * Contract for an item drawn at an offset that reports its height and holds one of the STATE_
 * values, changed together with a text through stateChange.
 */
package com.solbevio.view.zrc.widget;

import android.content.Context;
import android.graphics.Canvas;

/**
 * function: header 接口
 */
public interface Headable {

	public boolean draw(Canvas canvas, int offsetX, int offsetY, int viewWidth, int viewHeight);

	public int getHeight();

	public void stateChange(int state, String text);

	public int getState();

	/**
	 * Interface fields are implicitly public static final constants.
	 */
	static int STATE_REST = 0;
	static int STATE_LOADING = 1;
	static int STATE_SUCCESS = 2;
	static int STATE_FAIL = 3;
	static int STATE_PULL = 4;
	static int STATE_RELEASE = 5;

    public void toastResultInOtherWay(Context context, int state);
}
