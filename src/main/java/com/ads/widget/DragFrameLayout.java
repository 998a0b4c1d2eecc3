/*
 * Hosts a draggable floating feed ad. bind builds an icon image, an ad label and a close button
 * inside this frame, and registers the frame with the feed ad. The touch handlers move the
 * enclosing FloatingWindow: onInterceptTouchEvent takes the gesture from child views once a move
 * passes the touch slop, and onTouchEvent then shifts the window by each step's delta and swallows
 * the rest of the gesture. The window moves only after setDragListener has been given a
 * ListenerWrapper, whose wrapped window receives the new position.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdEventRouter;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdContextHolder;
import com.pelnetec.ads.AdRuntime;
import com.pelnetec.ads.IdleTask;
import com.pelnetec.ads.ImageLoader;
import com.pelnetec.ads.ViewRemover;
import com.pelnetec.ads.FloatingWindow;
import com.pelnetec.ads.ListenerWrapper;
import com.pelnetec.ads.DragListener;
import com.pelnetec.ads.DrawableUtils;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;

public final class DragFrameLayout extends FrameLayout {
	// region 成员变量和常量
	public MMFeedAd feedAd;
	public AdEventRouter adListener;
	public View.OnClickListener clickListener;
	public DragListener dragListener;

	/**
	 * Minimum pointer travel in pixels, read once from ViewConfiguration, that both touch handlers
	 * require before treating movement as a drag.
	 */
	public final float touchSlop;
	/**
	 * Raw screen coordinates of the reference point. It is set on down and, in onTouchEvent, moved
	 * to the current point after each drag step, so deltas are measured from the last step rather
	 * than from the original touch.
	 */
	public float downRawX;
	public float downRawY;
	/**
	 * True from the first move past the slop until the next down that reaches onTouchEvent. While
	 * it is true every event is consumed.
	 */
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
				// Only records the down point, dropping the fractional part through the int cast;
				// dragging is reset in onTouchEvent, not here.
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Returning true takes the gesture away from the child views once the finger
				// travels the slop on either axis, e.g. a 30 px horizontal move with a 24 px slop.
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
				// Each step past the slop both moves the window and resets the reference point.
				// Smaller movements are accumulated until they reach the slop, so the window
				// follows in jumps of at least the slop.
				if (Math.abs(xDiff) >= touchSlop || Math.abs(yDiff) >= touchSlop) {
					dragging = true;
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					if (dragListener != null) {
						// 按拖动距离移动弹窗位置
						FloatingWindow popupWindow = ((ListenerWrapper) dragListener).wrapped;
						// The cast means a DragListener that is not a ListenerWrapper throws
						// ClassCastException here. posX and posY are advanced in place by the
						// deltas before update receives them.
						popupWindow.update(popupWindow.posX = (int) (popupWindow.posX + xDiff),
								popupWindow.posY = (int) (popupWindow.posY + yDiff), -1, -1);
					}
				}
				break;

			default:
				break;
		}

		// Consuming every event while dragging keeps the up event from reaching FrameLayout's own
		// handling, so a drag is not treated as a tap.
		if (dragging) return true;

		return super.onTouchEvent(event);
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}
	// endregion

	// region 绑定方法

	/** 绑定信息流广告：图标、广告标签、注册广告视图和关闭按钮（与 NativeAdController 悬浮广告的布局相同） */
	public final void bind(MMFeedAd feedAd, AdEventRouter listener, View.OnClickListener clickListener) {
		// Assumes a non-null feedAd and an initialized AdRuntime.runtime. No existing children are
		// removed, so a second call adds a second set of views.
		this.feedAd = feedAd;
		this.clickListener = clickListener;
		this.adListener = listener;
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		Context context = getContext();

		// 内部容器
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout.setGravity(Gravity.CENTER);
		containerLayout.setBackgroundColor(Color.TRANSPARENT);
		addView(containerLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// 图标尺寸
		int iconSize = AdHelper.iconSize <= 60 ? 60 : (AdHelper.iconSize >= 150 ? 150 : AdHelper.iconSize);
		// iconSize is AdHelper.iconSize clamped to 60–150 dp, e.g. 40 becomes 60 and 200 becomes
		// 150.
		int iconSizePx = dpToPx(iconSize);

		// 广告图标
		ImageView adIcon = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
		iconParams.gravity = Gravity.CENTER;
		adIcon.setLayoutParams(iconParams);
		adIcon.setBackgroundColor(Color.TRANSPARENT);
		containerLayout.addView(adIcon);
		adIcon.setScaleType(ImageView.ScaleType.FIT_XY);

		// With a list image, the icon's width follows that image's aspect ratio. For example,
		// 300×200 gives 1.5, so a 60 dp icon at density 2 (120 px) becomes 180 px wide. Unknown
		// dimensions fall back to 1.5. iconParams is already attached to the view, so the new size
		// applies at the next layout.
		if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
			MMAdImage mmAdImage = feedAd.getImageList().get(0);
			ImageLoader.create(context).load(adIcon, mmAdImage.getUrl());
			// 按图片宽高比调整图标宽度
			float aspectRatio = 1.5F;
			if (mmAdImage.getWidth() > 0 && mmAdImage.getHeight() > 0) {
				aspectRatio = 1.0F * mmAdImage.getWidth() / mmAdImage.getHeight();
			}
			iconParams.width = (int) (iconSizePx * aspectRatio);
			iconParams.height = iconSizePx;
		} else {
			// Without list images the icon stays square and loads the ad icon only when it has a
			// non-empty URL.
			MMAdImage icon = feedAd.getIcon();
			if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
				ImageLoader.create(context).load(adIcon, icon.getUrl());
			}
		}

		// 广告标签
		feedAd.getBrand();
		TextView brandLabel = new TextView(context);
		brandLabel.setTextSize(8.0F);
		brandLabel.setTextColor(Color.WHITE);
		brandLabel.setSingleLine(true);
		brandLabel.setText(AdHelper.decode(new byte[]{}, new byte[]{}));
		brandLabel.setBackgroundColor(Color.argb(80, 0, 0, 0));
		// The label is added to this frame rather than the horizontal container, so it overlays
		// the bottom-right corner of the icon area.
		FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		brandParams.rightMargin = dpToPx(3.0F);
		brandParams.bottomMargin = dpToPx(1.0F);
		brandLabel.setLayoutParams(brandParams);
		addView(brandLabel);

		// 注册广告视图
		ArrayList<View> clickViews = new ArrayList<View>();
		// The whole frame serves as both the click view and the creative view passed to
		// registerView.
		clickViews.add(this);
		ArrayList<View> creativeViews = new ArrayList<View>();
		creativeViews.add(this);
		feedAd.registerView(context, this, containerLayout, clickViews, creativeViews,
				new FrameLayout.LayoutParams(0, 0), adListener, new IdleTask(8));

		// 关闭按钮
		AdContextHolder controller = AdRuntime.runtime;
		// compact holds only when ads are enabled and compactClose is off. It selects an 11 dp
		// button with 3 dp padding instead of 16 dp with 4 dp.
		boolean compact = controller.isAdEnabled() && !controller.compactClose;
		int padding = dpToPx(compact ? 3.0F : 4.0F);
		int buttonSizePx = dpToPx(compact ? 11.0F : 16.0F);
		ShapeView shapeView = new ShapeView(getContext());
		shapeView.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams shapeLayoutParams = new FrameLayout.LayoutParams(buttonSizePx, buttonSizePx);
		shapeLayoutParams.topMargin = dpToPx(5.0F);
		shapeLayoutParams.rightMargin = dpToPx(5.0F);
		shapeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		if (this.clickListener == null) {
			// Without a caller-supplied listener, a ViewRemover for this frame is built with 1 in
			// compact mode and 0 otherwise.
			this.clickListener = new ViewRemover(this, compact ? 1 : 0);
		}
		// Since compact already implies isAdEnabled, the listener is left off only when compact is
		// set and checkFrequency(9, closeFrequency, true) returns true. In every other case the
		// button is wired.
		if (!compact || !controller.isAdEnabled() || !controller.checkFrequency(9, controller.closeFrequency, true)) {
			shapeView.setOnClickListener(this.clickListener);
		}
		addView(shapeView, shapeLayoutParams);
	}
	// endregion

	// region 工具方法

	private GradientDrawable getDownloadViewGradientDrawable() {
		// Builds a background with 5 dp rounded corners and a 1 dp stroke. Color.parseColor throws
		// IllegalArgumentException if either decoded string is not a valid color.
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
		// Converts dp using the current display density and truncates, e.g. 3 dp at density 2.75
		// gives 8.25, returned as 8.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}
	// endregion
}
