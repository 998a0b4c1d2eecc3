/*
 * Builds a centered feed ad card: a media area holding an image or a video plus an ad tag, an icon
 * with a title, a row of stars, and a wobbling call-to-action button. The card is then registered
 * with the feed ad and given a close button. bind does all the construction and should run before
 * the view is attached, because onAttachedToWindow starts the call-to-action animator only if bind
 * has already created it; onDetachedFromWindow cancels it. The screen orientation read in bind
 * decides the card width, where the stars sit, and whether the icon, title and call-to-action are
 * hidden. Runtime flags from AdRuntime.runtime decide whether the backing panel fills the screen
 * and which of two close button styles is used.
 */
package com.ads.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdEventRouter;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdContextHolder;
import com.pelnetec.ads.AdRuntime;
import com.pelnetec.ads.ClickActionListener;
import com.pelnetec.ads.ClickListener;
import com.pelnetec.ads.DrawableUtils;
import com.pelnetec.ads.IdleTask;
import com.pelnetec.ads.ImageLoader;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告视图类
 */
public final class FeedAdView extends FrameLayout {
	// region 成员变量和常量
	public final int starCount;

	public MMFeedAd feedAd;
	public AdEventRouter adListener;
	public View.OnClickListener closeListener;
	public FrameLayout adContainer;
	/**
	 * Created by bind. It is started on attach only in portrait and cancelled on detach, so it
	 * does not keep running once the view leaves the window.
	 */
	public ObjectAnimator ctaAnimator;
	/**
	 * Captured once in bind and later read by onAttachedToWindow, so an orientation change after
	 * bind does not alter whether the animation starts.
	 */
	public boolean isLandscape = false;
	// endregion

	// region 初始化方法

	public FeedAdView(Context context) {
		super(context);
		this.starCount = 5;
	}
	// endregion

	// region CTA按钮处理方法

	private GradientDrawable getDownloadViewGradientDrawable() {
		// Builds the pill-shaped call-to-action background with 20 dp corners and a 1 dp stroke.
		// Color.parseColor throws IllegalArgumentException if either decoded string is not a valid
		// color.
		int borderStrokeWidth = dpToPx(1);
		int cornerRadius = dpToPx(20);

		// 描边颜色
		int borderColor = Color.parseColor(AdHelper.xorDecode(new byte[]{},
				new byte[]{}));

		// 背景颜色
		int backgroundColor = Color.parseColor(AdHelper.xorDecode(new byte[]{},
				new byte[]{}));
		GradientDrawable background = DrawableUtils.createSolidDrawable(backgroundColor);

		// 设置圆角半径
		background.setCornerRadius(cornerRadius);

		// 为每个角单独设置圆角（左上、右上、右下、左下）
		float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
		// setCornerRadii takes four x/y pairs, so eight equal values round every corner the same
		// as the single radius set above.
		background.setCornerRadii(radii);

		background.setStroke(borderStrokeWidth, borderColor);

		return background;
	}
	// endregion

	// region 生命周期方法

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The animator exists only after bind has run; attaching earlier simply skips the
		// animation.
		if (!isLandscape && ctaAnimator != null) {
			ctaAnimator.start();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (ctaAnimator != null) {
			ctaAnimator.cancel();
		}
	}
	// endregion

	// region 绑定方法

	public final void bind(MMFeedAd feedAd, AdEventRouter listener, ClickActionListener closeListener) {
		// Assumes a non-null feedAd and an initialized AdRuntime.runtime. Nothing is removed
		// first, so a second call stacks a second card over the first.
		this.feedAd = feedAd;
		this.adListener = listener;
		this.closeListener = closeListener;

		// 检查屏幕方向
		Configuration configuration = getContext().getResources().getConfiguration();
		isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

		Context context = getContext();
		// region 添加透明背景面板
		this.setBackgroundColor(Color.TRANSPARENT);
		int marginPixels = AdHelper.dpToPx(context, 10f);

		// 50 dp rounded to whole pixels, e.g. density 3 gives 150.5 and thus 150. It is used for
		// the call-to-action's side and bottom margins.
		int dropPx = (int) (50.0f * context.getResources().getDisplayMetrics().density + 0.5f);
		
		final View panel = new FrameLayout(context);
		panel.setBackgroundColor(Color.TRANSPARENT);

		android.widget.FrameLayout.LayoutParams fllp=new android.widget.FrameLayout.LayoutParams(-2,-2);
		// Any failure while reading the runtime flags or the screen size is swallowed, and the
		// panel keeps its wrap-content size.
		try {
			AdContextHolder manager = AdRuntime.runtime;
			if (manager.isEnabled() && manager.fillScreen) {
				// 面板铺满屏幕
				android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
				fllp.width = dm.widthPixels;
				// The height uses AdHelper's real screen height, while the width uses
				// displayMetrics.widthPixels.
				int height = AdHelper.getScreenRealHeight(context);
				fllp.height = height;
			}
		} catch (Throwable e) {
			// don't throw exception
		}
		addView(panel, fllp);
		// endregion

		// region 添加中间容器
		adContainer = new FrameLayout(context);
		android.widget.FrameLayout.LayoutParams fllp_adContainer=new android.widget.FrameLayout.LayoutParams(-2,-2);
		fllp_adContainer.gravity=Gravity.CENTER;
		addView(adContainer, fllp_adContainer);
		// endregion 添加中间容器

		// region 信息流广告容器（包含大图、中间的标题描述和包含CTA按钮的容器）
		LinearLayout adLayer = new LinearLayout(context);
		adLayer.setOrientation(LinearLayout.VERTICAL);
		adLayer.setGravity(Gravity.CENTER_VERTICAL);
		
		// 中间区域使用白色背景
		adLayer.setBackgroundColor(Color.WHITE);
		android.widget.FrameLayout.LayoutParams fllp2=new android.widget.FrameLayout.LayoutParams(-1,-2);
		fllp2.gravity=Gravity.CENTER;
		adContainer.addView(adLayer, fllp2);
		// 竖屏时宽度为屏幕短边的90%，横屏时为短边的1.2倍
		int orientation = getResources().getConfiguration().orientation;
		// getLayoutParams returns fllp2 because adLayer was already added, so changing it here
		// resizes the card. Portrait uses nine tenths of the shorter screen side with integer
		// division, e.g. 1080 gives 1080 / 10 * 9 = 972 px. Landscape uses 1.2 times the shorter
		// side, e.g. 1296 px.
		try {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				ViewGroup.LayoutParams layoutParams = adLayer.getLayoutParams();
				android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				layoutParams.width = (screenWidth > screenHeight ? screenHeight : screenWidth) / 10 * 9;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				ViewGroup.LayoutParams layoutParams = adLayer.getLayoutParams();
				android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
				float rate = 1.2f;
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				layoutParams.width = (int) ((screenWidth > screenHeight ? screenHeight : screenWidth) * rate);
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		} catch (Throwable e) {
			// don't throw exception
		}
		// endregion 信息流广告容器

		// region 大图容器
		FrameLayout mediaView = new FrameLayout(getContext());
		mediaView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1,-2));
		adLayer.addView(mediaView);
		// endregion 大图容器

		// region 设置大图或Banner
		ImageView adImageView = new ImageView(context);
		adImageView.setLayoutParams(new FrameLayout.LayoutParams(-1,-2));
		adImageView.setBackgroundColor(Color.TRANSPARENT);
		adImageView.setScaleType(ImageView.ScaleType.FIT_XY);// 拉伸图片
		adImageView.setAdjustViewBounds(true);
		// The image view is always added. A video ad (pattern type 5) adds the SDK video view and
		// hides the image. Otherwise the first list image is loaded, falling back to the icon, and
		// the image view stays empty when neither exists.
		mediaView.addView(adImageView);

		// 5 为视频广告
		if (5 == feedAd.getPatternType()) {
			View videoView = feedAd.getVideoView(context);
			videoView.setLayoutParams(new FrameLayout.LayoutParams(-1,-2));
			mediaView.addView(videoView);
			adImageView.setVisibility(View.GONE);
		} else {
			adImageView.setVisibility(View.VISIBLE);
			if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
				MMAdImage image = feedAd.getImageList().get(0);
				ImageLoader.get(context).load(adImageView, image.getUrl());
			} else if (feedAd.getIcon() != null) {
				MMAdImage image = feedAd.getIcon();
				ImageLoader.get(context).load(adImageView, image.getUrl());
			}
		}
		// endregion

		List<View> clickViews = new ArrayList<>();
		// The whole view is the click view; only the call-to-action is passed as a creative view.
		clickViews.add(this);

		// region 图标和标题描述容器
		LinearLayout imageTextPanel = new LinearLayout(context);
		imageTextPanel.setOrientation(LinearLayout.VERTICAL);
		imageTextPanel.setGravity(Gravity.CENTER);
		imageTextPanel.setBackgroundColor(Color.TRANSPARENT);
		android.widget.LinearLayout.LayoutParams llp=new android.widget.LinearLayout.LayoutParams(-1,-2);
		llp.setMargins(0,dpToPx(10),0,dpToPx(10));
		adLayer.addView(imageTextPanel, llp);
		// region 图标
		boolean smallIconMode = false;
		// Screens under 360 dp tall get a 70 dp icon instead of 100 dp. smallIconMode starts
		// false, so only this screen check decides it.
		boolean smallScreen = (AdHelper.getScreenHeightDp(context) < 360);
		if (smallIconMode || smallScreen) {
			smallIconMode = true;
		} else {
			smallIconMode = false;
		}
		ImageView adIconView = new ImageView(context);
		adIconView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dpToPx(smallIconMode ? 70 : 100), dpToPx(smallIconMode ? 70 : 100)));
		adIconView.setBackgroundColor(Color.TRANSPARENT);
		imageTextPanel.addView(adIconView);

		MMAdImage adIcon = feedAd.getIcon();
		// A missing icon or an empty URL hides the icon view so it takes no space in the panel.
		if (adIcon == null || TextUtils.isEmpty(adIcon.getUrl())) {
			adIconView.setVisibility(View.GONE);
		} else {
			ImageLoader.get(context).load(adIconView, adIcon.getUrl());
		}
		// endregion 图标

		// region 标题描述容器
		LinearLayout titleDescPanel = new LinearLayout(context);
		titleDescPanel.setOrientation(LinearLayout.VERTICAL);

		android.widget.LinearLayout.LayoutParams lllp=new android.widget.LinearLayout.LayoutParams(-1,-2);
		lllp.setMargins(dpToPx(10), 0, dpToPx(5), 0);
		lllp.weight = 1;
		imageTextPanel.addView(titleDescPanel, lllp);
		// endregion
		
		// region 标题
		String headline = feedAd.getTitle();
		// The title falls back to the description when empty. If both are empty, the title view
		// shows no text but keeps its top margin.
		if (TextUtils.isEmpty(headline)) {
			headline = feedAd.getDescription();
		}

		TextView titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setText(headline);
		android.widget.LinearLayout.LayoutParams lllp2=new android.widget.LinearLayout.LayoutParams(-2,-2);
		titleView.setLayoutParams(lllp2);
		// lllp2 is already attached to titleView, so these margin and gravity changes still take
		// effect.
		lllp2.topMargin = marginPixels;
		lllp2.gravity = Gravity.CENTER;
		titleDescPanel.addView(titleView);
		// endregion

		feedAd.getBrand();
		TextView adTagView = new TextView(context);
		adTagView.setTextSize(10);
		adTagView.setTextColor(Color.WHITE);
		adTagView.setSingleLine(true);
		adTagView.setText(AdHelper.xorDecode(new byte[]{},
				new byte[]{}));
		// A black background at alpha 60 of 255 makes the tag translucent. The tag sits in
		// mediaView's bottom-right corner over the image or video.
		adTagView.setBackgroundColor(0xff000000);
		adTagView.getBackground().setAlpha(60);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2,-2);
		lp.gravity=(Gravity.RIGHT | Gravity.BOTTOM);
		mediaView.addView(adTagView, lp);
		// endregion 标题描述容器

		// region 标题下的星级
		{
			{
				LinearLayout container = new LinearLayout(context);
				container.setOrientation(LinearLayout.VERTICAL);
				
				LinearLayout linear = new LinearLayout(context);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				TextView scoreText = new TextView(context);
				scoreText.setText(AdHelper.xorDecode(new byte[]{},
						new byte[]{}));
				scoreText.setTextColor(0xffff9933);
				scoreText.setTextSize(20);
				scoreText.setGravity(Gravity.CENTER);
				android.widget.LinearLayout.LayoutParams llp3=new android.widget.LinearLayout.LayoutParams(-1,-1);
				scoreText.setLayoutParams(llp3);
				llp3.gravity=Gravity.CENTER_VERTICAL;
				container.addView(scoreText);
				container.addView(linear);

				float density = context.getResources().getDisplayMetrics().density;
				// Each star is a 20 dp square rounded to the nearest pixel, e.g. 60.5 px at
				// density 3 becomes 60.
				final int starWidth = (int) (20 * density + 0.5f);

				for (int i = 0; i < 5; i++) {
					PolygonToggleView child = new PolygonToggleView(context);
					child.setIndex(i);
					LinearLayout.LayoutParams lp1 = new android.widget.LinearLayout.LayoutParams(starWidth, starWidth);
					child.setLayoutParams(lp1);
					// starCount is 5 and the loop makes five stars, so every star takes the filled
					// branch. The else branch applies only if starCount is lowered.
					if(i < starCount) {
						child.filled=true;
						child.invalidate();
					}else{
						child.setNoChooseFill(false);
					}

					linear.addView(child);
				}

				android.widget.LinearLayout.LayoutParams llp6 = new android.widget.LinearLayout.LayoutParams(-2, -2);
				llp6.gravity = Gravity.CENTER;
				// In landscape the stars go into imageTextPanel, which is hidden further down, so
				// they are hidden as well. In portrait they sit below the text panel in the card
				// with a 10 dp top gap.
				if (isLandscape) {
					llp6.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
					imageTextPanel.addView(container, llp6);
				} else {
					llp6.topMargin = marginPixels;
					adLayer.addView(container, llp6);
				}
			}
		}
		// endregion 标题下的星级

		// region 用来显示CTA文字的TextView
		TextView actionTextView = new TextView(context);
		actionTextView.setTextSize(18);
		actionTextView.setTextColor(Color.WHITE);
		actionTextView.setSingleLine(true);
		actionTextView.setGravity(Gravity.CENTER);
		actionTextView.setTypeface(Typeface.DEFAULT_BOLD);
		int textpadding = dpToPx(10);
		actionTextView.setPadding(textpadding, textpadding, textpadding, textpadding);

		String downloadText = feedAd.getCTAText();
		// An empty call-to-action text hides the button, but it is still added, animated and
		// registered as the creative view.
		if (TextUtils.isEmpty(downloadText)) {
			actionTextView.setVisibility(View.GONE);
		} else {
			actionTextView.setText(downloadText);
		}

		// 设置CTA按钮背景
		actionTextView.setBackground(getDownloadViewGradientDrawable());

		android.widget.FrameLayout.LayoutParams llp5=new android.widget.FrameLayout.LayoutParams(-1,-2);
		llp5.topMargin=marginPixels;
		// The left, right and bottom margins are all dropPx, so the button is inset 50 dp from the
		// card sides and bottom, with a 10 dp gap above.
		llp5.leftMargin=(llp5.rightMargin=(llp5.bottomMargin = dropPx));
		actionTextView.setLayoutParams(llp5);
		adLayer.addView(actionTextView);

		// 创建CTA按钮动画
		ctaAnimator = AdHelper.createWobbleAnimator(actionTextView);
		// With an ObjectAnimator, a repeat count of 100 means 101 runs in total; after that the
		// animation stays stopped until the view is attached again.
		ctaAnimator.setRepeatCount(100);

		// 根据屏幕方向决定是否显示CTA按钮和相关元素
		if (isLandscape) {
			// 横向时隐藏CTA按钮和相关元素
			imageTextPanel.setVisibility(View.GONE);
			// Landscape hides both the icon-and-title panel, which also holds the stars, and the
			// call-to-action. The media area, ad tag and close button remain.
			actionTextView.setVisibility(View.GONE);
		}
		// endregion

		List<View> creativeViews = new ArrayList<>();
		creativeViews.add(actionTextView);

		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(0, 0);

		feedAd.registerView(context, this, adContainer, clickViews, creativeViews, viewLayoutParams, adListener, new IdleTask(13));

		// region 添加关闭按钮
		AdContextHolder manager = AdRuntime.runtime;
		// The small close button (12 dp with 3 dp padding) is used when ads are enabled and
		// largeCloseButton is off; otherwise the 16 dp button with 4 dp padding is used. Both sit
		// 6 dp from adContainer's top-right corner.
		if (manager.isEnabled() && !manager.largeCloseButton) {
			// 创建右上角关闭按钮
			final ViewGroup panelFinal = adContainer;
			final int closePaddingPixels = dpToPx(3f);
			final int closeSizePixels = dpToPx(12);
			ShapeView closeBtnView = new ShapeView(getContext());
			closeBtnView.setPadding(closePaddingPixels, closePaddingPixels, closePaddingPixels, closePaddingPixels);
			android.widget.FrameLayout.LayoutParams layoutParam = new android.widget.FrameLayout.LayoutParams(closeSizePixels,closeSizePixels);
			layoutParam.topMargin = (layoutParam.rightMargin = dpToPx(6f));
			layoutParam.gravity = (Gravity.RIGHT | Gravity.TOP);

			if (this.closeListener == null) {
				// Without a caller-supplied listener, the small style defaults to ClickListener(1)
				// and the large style to ClickListener(3).
				this.closeListener = new ClickListener(1);
			}

			// This branch already requires isEnabled, so the listener is left off only when
			// checkFrequency(3, closeFrequency, true) returns true.
			if (!manager.isEnabled() || !manager.checkFrequency(3, manager.closeFrequency, true)) {
				closeBtnView.setOnClickListener(this.closeListener);
			}
			panelFinal.addView(closeBtnView, layoutParam);
		} else {
			final ViewGroup panelFinal = adContainer;
			final int closePaddingPixels = dpToPx(4f);
			final int closeSizePixels = dpToPx(16);
			ShapeView closeBtnView = new ShapeView(getContext());
			closeBtnView.setPadding(closePaddingPixels, closePaddingPixels, closePaddingPixels, closePaddingPixels);
			android.widget.FrameLayout.LayoutParams layoutParam = new android.widget.FrameLayout.LayoutParams(closeSizePixels,closeSizePixels);
			layoutParam.topMargin = (layoutParam.rightMargin = dpToPx(6f));
			layoutParam.gravity = (Gravity.RIGHT | Gravity.TOP);

			if (this.closeListener == null) {
				this.closeListener = new ClickListener(3);
			}
			// The large style always attaches its close listener.
			closeBtnView.setOnClickListener(this.closeListener);
			panelFinal.addView(closeBtnView, layoutParam);
		}
		// endregion
	}
	// endregion

	// region 工具方法

	public final int dpToPx(float dp) {
		// Converts dp to pixels with the current density and truncates the fraction, e.g. 10 dp at
		// density 2.625 gives 26.25 and returns 26.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}
	// endregion
}
