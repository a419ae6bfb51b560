/*
 * Contract for an item drawn at an offset that reports its height.
 */
package com.solbevio.view.zrc.widget;

import android.graphics.Canvas;

public interface Footable {

	public boolean draw(Canvas canvas, int offsetX, int offsetY, int viewWidth, int viewHeight);

	public int getHeight();

}
