/*
 * Builds a full-screen system-alert overlay that shows an app's icon, name and memory size over a
 * rotating circle, with a toolbar on top that closes it. The constructor inflates the layout and
 * sizes it from the display. It then wraps the layout and the toolbar in a FloatingWindowLayout,
 * so the back key reaches it. show() and hide() add and remove that root view with the window
 * manager, guarded by the visible flag. Callers fill in appIconView, appNameView, memorySizeView
 * and tipView through the public fields.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.ScreenUtils;

public final class FloatingWindow {
    public static int INITIAL_VALUE = 200;
    public WindowManager.LayoutParams layoutParams;
    public ImageView appIconView;
    public TextView tipView;
    public Context context;
    public TextView memorySizeView;
    public TextView appNameView;
    public WindowManager windowManager;
    public LinearLayout slideUpLayout;
    public RelativeLayout rootLayout;
    /**
     * Set only after addView succeeds and cleared only after removeView succeeds. It keeps show()
     * from adding the root view twice and keeps hide() from removing a view that is not attached.
     */
    public boolean visible = false;
    private ImageView iconStackCircle;

    public FloatingWindow(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        this.visible = false;
        DisplayMetrics metrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        this.layoutParams = new WindowManager.LayoutParams();
        // A system alert window draws above other apps' windows and is not tied to any activity.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        // The window takes key focus, so rootLayout sees BACK, and touches outside its bounds pass
        // to the windows behind it.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.layoutParams.width = metrics.widthPixels;
        this.layoutParams.height = metrics.heightPixels;
        // The height is the full display height minus 25 dp as converted by ScreenUtils.dpToPx.
        // For example, if that gives 75 px, a 1920 px display yields 1845.
        this.layoutParams.height -= (int) ScreenUtils.dpToPx(25.0F);
        View view = LayoutInflater.from(this.context).inflate(R.layout.floating_window_boost_action, null, false);

        this.tipView = (TextView) view.findViewById(R.id.boost_tip);
        this.slideUpLayout = (LinearLayout) view.findViewById(R.id.slide_up_layout);

        this.appIconView = (ImageView) view.findViewById(R.id.app_icon);
        this.appNameView = (TextView) view.findViewById(R.id.app_name);
        this.memorySizeView = (TextView) view.findViewById(R.id.app_memory_size);

        this.iconStackCircle = (ImageView) view.findViewById(R.id.icon_stack_circle);

        // The circle starts rotating as soon as the window is built, before show(). hide() is what
        // stops it.
        this.iconStackCircle.setVisibility(View.VISIBLE);
        this.iconStackCircle.startAnimation(
                AnimationUtils.loadAnimation(this.context, R.anim.rotate_linear));

        RelativeLayout slideLayout = (RelativeLayout) view.findViewById(R.id.slide_layout);
        RelativeLayout.LayoutParams slideParams = (RelativeLayout.LayoutParams) slideLayout.getLayoutParams();
        // The slide area takes half the screen height and the full width, read from the resources'
        // metrics rather than from the display metrics above. For example, 1920 px tall gives 960.
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        slideParams.height = (screenHeight / 2);
        slideParams.width = screenWidth;
        slideLayout.setLayoutParams(slideParams);
        // The inflated view fills the key-handling root at the window's size. The toolbar is added
        // after it, so the toolbar draws on top.
        this.rootLayout = new FloatingWindowLayout(this, this.context);
        this.rootLayout.addView(view, new RelativeLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height));

        Toolbar toolbar = new Toolbar(this.context, null);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        toolbar.setTitle(R.string.phone_boost);
        // The listener is on the whole toolbar and on its back button (which takes its own taps),
        // so tapping anywhere on it closes the window.
        toolbar.setOnClickListener(new FloatingCloseListener(this));
        toolbar.setNavigationOnClickListener(new FloatingCloseListener(this));
        TypedValue typedValue = new TypedValue();
        // Toolbar height is the theme's actionBarSize in pixels, or 100 px when the theme does not
        // resolve that attribute.
        int actionBarSize = this.context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true) ? TypedValue.complexToDimensionPixelSize(typedValue.data, this.context.getResources().getDisplayMetrics()) : 100;

        this.rootLayout.addView(toolbar, new RelativeLayout.LayoutParams(this.layoutParams.width, actionBarSize));

    }

    /**
     * Adds rootLayout to the window once; a refused window (no overlay permission) is only logged.
     */
    public final void show() {
        try {
            if (!this.visible) {
                this.windowManager.addView(this.rootLayout, this.layoutParams);
                this.visible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hide() {
        try {
            if (this.visible) {
                this.windowManager.removeView(this.rootLayout);
                this.visible = false;
            }
            // The animation is cleared even when the window was never shown, so hide() always
            // stops the rotation begun in the constructor.
            if (this.iconStackCircle != null) {
                this.iconStackCircle.clearAnimation();
            }
        } catch (Exception e) {
            // If removeView throws, the stack trace is printed and visible stays true.
            e.printStackTrace();
        }
    }
}
