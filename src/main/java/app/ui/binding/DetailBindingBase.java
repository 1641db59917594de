/*
 * Declares the views and the twelve bindable variables of a detail row binding, and leaves every
 * setter abstract. The views arrive by position through the constructor and are kept as final
 * fields. The variables are public boxed fields with an m prefix, so what each setter does to the
 * views is defined only by a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBindingBase
    extends ViewDataBinding {
    /**
     * It is assigned 0 in the static initializer rather than inline, so it is not a compile-time
     * constant and other classes read it at run time instead of folding it in.
     */
    public static final int NO_ID_VALUE;
    public final View dividerLine;
    public final View footerDivider;
    public final TextView footerItem;
    public final ImageView iconView;
    public final View itemRow;
    public final Space spacerItem;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Boxed types let each variable hold null, which is its value until the matching setter stores
     * one.
     */
    public Integer mBadgeRes;
    public Integer mCountValue;
    public Integer mIconRes;
    public Integer mLevelRes;
    public Integer mLimitRes;
    public Integer mOrderRes;
    public Integer mPercent;
    public String mPercentText;
    public String mSubtitle;
    public String mTitle;
    public Boolean mTopMargin;
    public Integer mTypeRes;
    public final TextView valueView;

    static {
        NO_ID_VALUE = 0;
    }
    
    public DetailBindingBase(Object paramObject, View paramView, int paramInt, View paramView1, Space paramSpace, View paramView2, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, ImageView paramImageView, View paramView3, TextView paramTextView4) {
        // Arguments map to fields by position. The three View arguments become dividerLine,
        // itemRow and footerDivider in that order, and the fourth TextView becomes footerItem.
        super(paramObject, paramView, paramInt);
        dividerLine = paramView1;
        spacerItem = paramSpace;
        itemRow = paramView2;
        titleView = paramTextView1;
        subtitleView = paramTextView2;
        valueView = paramTextView3;
        iconView = paramImageView;
        footerDivider = paramView3;
        footerItem = paramTextView4;
    }

    public abstract void setBadgeRes(Integer paramInteger);

    public abstract void setPercentText(String paramString);

    public abstract void setCountValue(Integer paramInteger);

    public abstract void setSubtitle(String paramString);

    public abstract void setIconRes(Integer paramInteger);

    public abstract void setTitle(String paramString);

    public abstract void setTopMargin(Boolean paramBoolean);

    public abstract void setLevelRes(Integer paramInteger);

    public abstract void setLimitRes(Integer paramInteger);

    public abstract void setOrderRes(Integer paramInteger);

    public abstract void setPercent(Integer paramInteger);

    public abstract void setTypeRes(Integer paramInteger);
}
