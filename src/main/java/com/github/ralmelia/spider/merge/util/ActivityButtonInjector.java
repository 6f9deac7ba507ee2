package com.github.ralmelia.spider.merge.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Delimiters;
import com.github.ralmelia.spider.merge.auth.LogTask;
import com.github.ralmelia.spider.merge.text.StringDecoder;

public final class ActivityButtonInjector {


    protected Activity activity;
    private ImageView imageView;
    private LinearLayout linearLayout;
    private String layoutType;

    protected View hostView;
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    protected boolean listenerAdded = false;

    public ActivityButtonInjector(Activity activity) {
        try {
            this.activity = activity;
            this.layoutType = detectLayoutType(activity);
            if (layoutType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (!layoutType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    this.linearLayout = (LinearLayout) findViewByName(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    this.imageView = (ImageView) findViewByName(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (layoutType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (!layoutType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    TextView textView = (TextView) findViewByName(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.linearLayout = (LinearLayout) textView.getParent();
                } else {
                    this.imageView = (ImageView) findViewByName(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            hostView = imageView != null ? imageView : linearLayout;
        } catch (Exception e) {
            SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
    private View findViewByName(Activity activity, String id) {
        if (activity == null) return null;
        int resId = activity.getResources().getIdentifier(id, StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
        return activity.findViewById(resId);
    }
    public static BitmapDrawable createIcon(Context context, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        float scale = size / 24.0f;
        Path path = new Path();

        // First group the searchIcon
        path.moveTo(15.5f * scale, 14 * scale);
        path.rLineTo(-0.79f * scale, 0);
        path.rLineTo(-0.28f * scale, -0.27f * scale);
        path.cubicTo(15.41f * scale, 12.59f * scale, 16f * scale, 11.11f * scale, 16f * scale, 9.5f * scale);
        path.cubicTo(16f * scale, 5.91f * scale, 13.09f * scale, 3f * scale, 9.5f * scale, 3f * scale);
        path.cubicTo(5.91f * scale, 3f * scale, 3f * scale, 5.91f * scale, 3f * scale, 9.5f * scale);
        path.cubicTo(3f * scale, 13.09f * scale, 5.91f * scale, 16f * scale, 9.5f * scale, 16f * scale);
        path.cubicTo(11.11f * scale, 16f * scale, 12.59f * scale, 15.41f * scale, 13.73f * scale, 14.43f * scale);
        path.rLineTo(0.27f * scale, 0.28f * scale);
        path.rLineTo(0, 0.79f * scale);
        path.rLineTo(5 * scale, 4.99f * scale);
        path.lineTo(20.49f * scale, 19f * scale);
        path.rLineTo(-4.99f * scale, -5f * scale);
        path.close();

        // Second group inner circle of the lens
        path.moveTo(9.5f * scale, 14 * scale);
        path.cubicTo(7.01f * scale, 14 * scale, 5f * scale, 11.99f * scale, 5f * scale, 9.5f * scale);
        path.cubicTo(5f * scale, 7.01f * scale, 7.01f * scale, 5f * scale, 9.5f * scale, 5f * scale);
        path.cubicTo(11.99f * scale, 5f * scale, 14f * scale, 7.01f * scale, 14f * scale, 9.5f * scale);
        path.cubicTo(14f * scale, 11.99f * scale, 11.99f * scale, 14f * scale, 9.5f * scale, 14f * scale);
        path.close();

        // Use setFillType to automatically handle clipping
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }
    private String detectLayoutType(Activity activity) {
        String packageName = activity.getPackageName();
        String activityName = activity.getClass().getSimpleName().toLowerCase();

        if ((packageName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || packageName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) 
                && activityName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (findViewByName(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) != null) return StringDecoder.decode(new byte[]{}, new byte[]{});
            if (findViewByName(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) != null) return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if ((packageName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || packageName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) 
                && activityName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (packageName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) 
                && activityName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return null;
    }

	protected final void attachLayoutListener() {
		View target;
		if (imageView != null) {
			ViewGroup parent = (ViewGroup) imageView.getParent();
			if (parent != null && parent.findViewWithTag(StringDecoder.decode(new byte[]{}, new byte[]{})) != null) {
				return;
			}
			layoutListener = () -> refreshLayout(this);
			target = imageView;
		} else {
			if (linearLayout == null) {
				return;
			}
			if (linearLayout.findViewWithTag(StringDecoder.decode(new byte[]{}, new byte[]{})) != null) {
				return;
			}
			layoutListener = () -> refreshLayout(this);
			target = linearLayout;
		}
		target.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		hostView = target;
		listenerAdded = true;
	}

	protected final boolean isActivityInvalid() {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	public static void refreshLayout(ActivityButtonInjector instance) {
		View hostView = instance.imageView != null ? instance.imageView : instance.linearLayout;
		if (hostView != null && hostView.getVisibility() == View.VISIBLE) {
			(instance.imageView != null ? instance.imageView : instance.linearLayout)
					.post(new LogTask(instance, 3));

			if (instance.listenerAdded) {
				try {
					if (instance.layoutListener != null && instance.hostView != null) {
						instance.hostView.getViewTreeObserver().removeOnGlobalLayoutListener(instance.layoutListener);
						instance.layoutListener = null;
					}
					instance.hostView = null;
					instance.listenerAdded = false;
				} catch (Exception ignored) {}
			}
		}
	}

	public static void showFoundText(ActivityButtonInjector instance) {
		TextView textView;
			String currentInput = "";
		try {
			if (!instance.isActivityInvalid()) {

				textView = (TextView) instance.findViewByName(instance.activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// 如果找不到，尝试另一个ID
				if (textView == null) {
					textView = (TextView) instance.findViewByName(instance.activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				if (textView != null) {
					currentInput = textView.getText().toString();
				}
			}
		} catch (Exception e) {
			// 忽略异常
		}
		// 显示搜索对话框
		SearchDialog.showDialog(instance.activity, currentInput);
	}

	public static void addButton(ActivityButtonInjector instance) {
		// 查找linearLayout并在指定位置添加按钮
		if (instance.imageView != null) {
			ViewGroup parent = (ViewGroup) instance.imageView.getParent();
			if (parent != null) {
				boolean buttonExists = parent.findViewWithTag(StringDecoder.decode(new byte[]{}, new byte[]{})) != null;
				if (!buttonExists) {
					ImageView searchButton = null;
					if (!instance.isActivityInvalid()) {
						searchButton = new ImageView(instance.activity);
					try {
						// 4. 设置布局参数和尺寸
						ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						);
						int rightMargin = (int)(8 * instance.activity.getResources().getDisplayMetrics().density + 0.5f);
						params.setMargins(rightMargin, 0, 0, 0);

						searchButton.setLayoutParams(params);


						int leftPadding = instance.imageView.getPaddingLeft();
						int topPadding = instance.imageView.getPaddingTop();
						int rightPadding = instance.imageView.getPaddingRight();
						int bottomPadding = instance.imageView.getPaddingBottom();
						searchButton.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);


						searchButton.setFocusable(instance.imageView.isFocusable());
						searchButton.setFocusableInTouchMode(instance.imageView.isFocusableInTouchMode());
						searchButton.setClickable(instance.imageView.isClickable());

						// 获取原ImageView的背景Drawable
						Drawable originalBackground = instance.imageView.getBackground();
						if (originalBackground != null) {
							// 创建完全独立的背景Drawable副本
							searchButton.setBackground(originalBackground.getConstantState().newDrawable());
						}

						searchButton.setScaleType(instance.imageView.getScaleType());
						int dynamicSize = instance.imageView.getHeight()-rightMargin*2; // 高度减去两倍边距
						Drawable newIcon = createIcon(instance.activity, dynamicSize);
						searchButton.setImageDrawable(newIcon);

						// 7. 设置点击事件
						searchButton.setOnClickListener(new TaskClickListener(instance));

						// 8. 设置自定义属性以便识别
						searchButton.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
					} catch (Exception e) {
						searchButton = null;
					}
					}
					if (searchButton != null) {
						parent.addView(searchButton);
					}
				}
			}
		} else if (instance.linearLayout != null) {
			// 1. 检查按钮是否已存在
			boolean buttonExists = instance.linearLayout.findViewWithTag(StringDecoder.decode(new byte[]{}, new byte[]{})) != null;
			if (!buttonExists) {
				// 2. 获取要插入的位置
				int insertIndex = -1;
				View siblingButton = null;
				if (instance.linearLayout != null) {
					int childCount = instance.linearLayout.getChildCount();
					for (int i = 0; i < childCount; i++) {
						View child = instance.linearLayout.getChildAt(i);
						if (child instanceof TextView) {
							TextView tv = (TextView) child;
							String text = tv.getText().toString();
							SpiderDebug.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + text + Delimiters.decode("") + tv.getText());
							if (child instanceof TextView && tv.getText().toString().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
								siblingButton = child; // 保存参考按钮
								insertIndex = i + 1;
								break;
							}
						}
					}
				}

				// 如果找不到合适位置，则添加到开头
				if (insertIndex == -1) {
					siblingButton = instance.linearLayout.getChildAt(0);
					insertIndex = 0;
				}
				TextView textView = null;
				// 3. 创建并配置按钮
				if (!instance.isActivityInvalid() && siblingButton instanceof TextView) {
					// 3. 创建新按钮
					TextView originalButton = (TextView) siblingButton;
					textView = new TextView(instance.activity);
					// 复制布局参数
					LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) originalButton.getLayoutParams();
					ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
							parentParams.width,
							parentParams.height
					);
					params.setMargins(
							parentParams.leftMargin,
							parentParams.topMargin,
							parentParams.rightMargin,
							parentParams.bottomMargin
					);
					textView.setLayoutParams(params);
					// 复制样式属性
					textView.setPadding(
							originalButton.getPaddingLeft(),
							originalButton.getPaddingTop(),
							originalButton.getPaddingRight(),
							originalButton.getPaddingBottom()
					);
					textView.setTextColor(originalButton.getTextColors());
					textView.setFocusable(originalButton.isFocusable());
					// 关键：设置相同字体大小（单位转换）
					float textSizeSp = originalButton.getTextSize() / originalButton.getResources().getDisplayMetrics().scaledDensity;
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
					Drawable originalBackground = originalButton.getBackground();
					if (originalBackground != null) {
						textView.setBackground(originalBackground.getConstantState().newDrawable());
					}
					// 设置点击事件、文本和标记
					textView.setOnClickListener(new TaskClickListener(instance));
					textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
					textView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				// 4. 添加到布局指定位置
				if (textView != null) {
					instance.linearLayout.addView(textView, insertIndex);
				}
			}
		}
	}

}
