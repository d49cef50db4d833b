/*
 * Builds an alert dialog entirely in code: a rounded white column with an icon frame, title,
 * content and a row of two buttons. The constructor creates and wires every view, then applies the
 * alert type. Each setter changes a view in place and returns the dialog, so calls can be chained
 * before or after show. The type and the custom image id are the shared state that updateIcon
 * reads to decide which icon view, if any, is visible and whether the icon frame takes up space.
 */
package com.wc310.gl.glwidget.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框（视图在代码中创建）：类型图标、标题、内容、取消/确定按钮。
 * 文字为 null 时隐藏对应的视图或按钮；取消按钮只在设置了取消文字后显示。
 * 按钮点击交给对应的 OnSweetClickListener；没有设置监听时，确定按钮关闭对话框（dismiss），取消按钮取消对话框（cancel）。
 */
public class SweetAlertDialog extends Dialog {

    /**
     * The gap in the values matters: 1 and 2 pass the range check in changeAlertType but reach the
     * default branch, so they look like NORMAL_TYPE.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;

    /**
     * Color for the warning ring and the "!" symbol.
     */
    private static final int COLOR_WARNING = Color.rgb(0xF8, 0xBB, 0x86);
    private static final int COLOR_CONFIRM = Color.rgb(0x3F, 0x9C, 0xE8);
    /**
     * Confirm color used only for WARNING_TYPE. Every other type uses COLOR_CONFIRM.
     */
    private static final int COLOR_CONFIRM_WARNING = Color.rgb(0xDD, 0x6B, 0x55);
    private static final int COLOR_CANCEL = Color.rgb(0xD0, 0xD0, 0xD0);
    private static final int COLOR_TITLE = Color.rgb(0x57, 0x57, 0x57);
    private static final int COLOR_CONTENT = Color.rgb(0x79, 0x79, 0x79);

    private int alertType;
    /**
     * 0 means no image. With CUSTOM_IMAGE_TYPE and 0, no icon is shown at all.
     */
    private int customImageResId = 0;

    /**
     * Cached once from the context's display metrics and used by dp() for every size.
     */
    private final float density;
    private final FrameLayout iconFrame;
    private final TextView iconView;
    private final ImageView customImageView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;

    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Must be assigned before any dp() call below, because dp reads this field.
        density = context.getResources().getDisplayMetrics().density;
        // Has to come before setContentView, because a window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // Back still cancels (cancelable), but taps outside the dialog do not.
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(24), dp(20), dp(20));
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setColor(Color.WHITE);
        rootBg.setCornerRadius(dp(8));
        root.setBackground(rootBg);

        iconFrame = new FrameLayout(context);
        iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        iconView.setTypeface(Typeface.DEFAULT_BOLD);
        // A 72 dp square, so the one-character symbol is centred inside a round ring.
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(dp(72), dp(72), Gravity.CENTER));
        customImageView = new ImageView(context);
        customImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Needed for the max width and height below to take effect on an ImageView, so images are
        // capped at 160 dp and keep their aspect ratio.
        customImageView.setAdjustViewBounds(true);
        customImageView.setMaxWidth(dp(160));
        customImageView.setMaxHeight(dp(160));
        iconFrame.addView(customImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.bottomMargin = dp(12);
        root.addView(iconFrame, iconParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        // Stays hidden until setTitleText gets a non-null string.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(COLOR_CONTENT);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(10);
        root.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(20);
        root.addView(buttons, buttonsParams);

        cancelButton = makeButton(context, COLOR_CANCEL);
        // Hidden by default. setCancelText with a non-null string is the only thing that shows it.
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> {
            // A listener replaces the default rather than running before it, so the dialog stays
            // open unless the listener closes it.
            if (cancelClickListener != null) {
                cancelClickListener.onClick(SweetAlertDialog.this);
            } else {
                cancel();
            }
        });
        buttons.addView(cancelButton, buttonParams());

        confirmButton = makeButton(context, COLOR_CONFIRM);
        // Default label. setConfirmText(null) hides the button.
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(SweetAlertDialog.this);
            } else {
                dismiss();
            }
        });
        buttons.addView(confirmButton, buttonParams());

        // Example: a 360 dp wide screen at density 3 gives min(1080 − 144, 960) = 936 px, so
        // narrow screens keep a 24 dp margin on each side.
        int width = Math.min(context.getResources().getDisplayMetrics().widthPixels - dp(48), dp(320));
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the root's rounded white background show as the
            // visible edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Called last, because it restyles confirmButton and updates the icon views, which must
        // all exist by now.
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        // Null hides the title. Any non-null string, even empty, shows it.
        setTextOrHide(titleView, text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setTextOrHide(contentView, text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        // Hiding confirm with null also removes the only default way to dismiss apart from back or
        // a cancel button.
        setTextOrHide(confirmButton, text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        setTextOrHide(cancelButton, text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    /**
     * 图片（CUSTOM_IMAGE_TYPE 时显示）
     */
    public SweetAlertDialog setCustomImage(int resId) {
        // Stored so that updateIcon can tell whether there is an image, since it cannot read that
        // back from the view.
        this.customImageResId = resId;
        if (resId != 0) {
            customImageView.setImageResource(resId);
        } else {
            customImageView.setImageDrawable(null);
        }
        // Updates visibility right away, so setting the image after show takes effect without a
        // type change.
        updateIcon();
        return this;
    }

    /**
     * 切换类型（对话框显示中也可以切换），更新图标和确定按钮的颜色
     */
    public void changeAlertType(int alertType) {
        // Example: 7 or −1 becomes NORMAL_TYPE, so no stored type is outside 0..4.
        if (alertType < NORMAL_TYPE || alertType > CUSTOM_IMAGE_TYPE) {
            alertType = NORMAL_TYPE;
        }
        this.alertType = alertType;
        // A new background is built on each call, so switching types in either direction sets the
        // right color.
        setButtonColor(confirmButton, alertType == WARNING_TYPE ? COLOR_CONFIRM_WARNING : COLOR_CONFIRM);
        updateIcon();
    }

    private void updateIcon() {
        // Both views are hidden first, so the previous type's icon never stays next to the new
        // one.
        customImageView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        switch (alertType) {
            case WARNING_TYPE:
                showSymbol("!", COLOR_WARNING);
                break;
            case CUSTOM_IMAGE_TYPE:
                // A custom type without an image shows nothing, and the frame below collapses.
                if (customImageResId != 0) {
                    customImageView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        boolean hasIcon = iconView.getVisibility() == View.VISIBLE || customImageView.getVisibility() == View.VISIBLE;
        // GONE, not just empty, so the frame's 12 dp bottom margin does not leave a gap above the
        // title.
        iconFrame.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
    }

    private void showSymbol(String symbol, int color) {
        iconView.setText(symbol);
        iconView.setTextColor(color);
        // A fresh ring per call, so each symbol's border matches its own color.
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(dp(3), color);
        iconView.setBackground(ring);
        iconView.setVisibility(View.VISIBLE);
    }

    private static void setTextOrHide(TextView view, String text) {
        // Null is the only value that hides. An empty string shows an empty view.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private TextView makeButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        button.setMinWidth(dp(96));
        // A TextView does not take clicks by default. This makes it act as a button even before a
        // listener is set.
        button.setClickable(true);
        setButtonColor(button, color);
        return button;
    }

    private void setButtonColor(TextView button, int color) {
        // A new drawable per call, so recoloring one button never affects another.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(5));
        button.setBackground(bg);
    }

    private LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp on each side gives 16 dp between the two buttons and 8 dp at each outer edge.
        params.leftMargin = dp(8);
        params.rightMargin = dp(8);
        return params;
    }

    private int dp(float value) {
        // Example: dp(20) at density 2.75 is 55 px, rounded to the nearest pixel.
        return Math.round(value * density);
    }
}
