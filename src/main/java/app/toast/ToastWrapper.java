/*
 * Wraps an Android Toast so that every setter, getter and show call is forwarded to a held
 * delegate Toast rather than to the superclass. The delegate is either built from the context or
 * passed in. On API level 25, setView also uses reflection to overwrite the view's private
 * mContext field with a ToastContext built from the view's own context and this wrapper.
 * Reflection failures are logged and ignored, leaving the view's original context in place.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import cloud.Log2;

import java.lang.reflect.Field;

public class ToastWrapper extends Toast {

    /**
     * Receives every forwarded call; the superclass instance built in each constructor is never
     * shown.
     */
    public Toast delegate = null;

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public ToastWrapper(Context context) {
        super(context);
        this.delegate = new Toast(context);
    }

    public ToastWrapper(Context context, Toast toast) {
        super(context);
        this.delegate = toast;
    }

    @Override
    public void show() {
        delegate.show();
    }

    /**
     * Writes View.mContext through reflection. Any Throwable, including a missing field, is caught
     * and logged by message, so callers never see the failure.
     */
    public static void fixViewContext(View view, Context context) {
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable e) {
            Log2.debug("BDToast", e.getMessage());
        }
    }

    @Override
    public void setText(int resId) {
        delegate.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        delegate.setText(s);
    }

    @Override
    public void setDuration(int duration) {
        delegate.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public int getGravity() {
        return delegate.getGravity();
    }

    @Override
    public int getXOffset() {
        return delegate.getXOffset();
    }

    @Override
    public int getYOffset() {
        return delegate.getYOffset();
    }

    @Override
    public float getHorizontalMargin() {
        return delegate.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return delegate.getVerticalMargin();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void setView(View view) {
        delegate.setView(view);
        // Only SDK 25 gets the context swap; the delegate already holds the view on every level.
        if (Build.VERSION.SDK_INT == 25) {
            fixViewContext(view, new ToastContext(view.getContext(), this));
        }
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        delegate.setMargin(horizontalMargin, verticalMargin);
    }
}
