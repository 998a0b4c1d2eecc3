package com.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelnetec.ads.AdEventRouter;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdMarker;
import com.pelnetec.ads.AdPopupWindow;
import com.pelnetec.ads.AdWrapper;
import com.pelnetec.ads.DrawableUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class DragFrameLayout extends FrameLayout {
	// region 成员变量和常量
	public MMFeedAd feedAd;
	public AdEventRouter adListener;
	public View.OnClickListener clickListener;
	public AdMarker dragListener;

	public final float touchSlop;
	public float downRawX;
	public float downRawY;
	public boolean dragging = false;
	// endregion

	// region 初始化方法

	public DragFrameLayout(Context context) {
		super(context);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	// endregion

	// region 事件处理方法

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getRawX() - downRawX) >= touchSlop ||
						Math.abs(event.getRawY() - downRawY) >= touchSlop) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				float xDiff = event.getRawX() - downRawX;
				float yDiff = event.getRawY() - downRawY;
				if (Math.abs(xDiff) >= touchSlop || Math.abs(yDiff) >= touchSlop) {
					dragging = true;
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					if (dragListener != null) {
						// 按拖动距离移动弹窗位置
						AdPopupWindow popupWindow = ((AdWrapper) dragListener).popupWindow;
						popupWindow.update(popupWindow.x = (int) (popupWindow.x + xDiff),
								popupWindow.y = (int) (popupWindow.y + yDiff), -1, -1);
					}
				}
				break;

			default:
				break;
		}

		if (dragging) return true;

		return super.onTouchEvent(event);
	}

	public void setDragListener(AdMarker dragListener) {
		this.dragListener = dragListener;
	}
	// endregion

	// region 工具方法

	private GradientDrawable getDownloadViewGradientDrawable() {
		int borderStrokeWidth = dpToPx(1);
		int cornerRadius = dpToPx(5);

		// 描边颜色
		int borderColor = Color.parseColor(AdHelper.xorDecode(new byte[]{},
				new byte[]{}));

		// 背景颜色
		int backgroundColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
		GradientDrawable background = DrawableUtils.createSolidDrawable(backgroundColor);

		background.setCornerRadius(cornerRadius);
		background.setStroke(borderStrokeWidth, borderColor);

		return background;
	}

	public final int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}
	// endregion
}
