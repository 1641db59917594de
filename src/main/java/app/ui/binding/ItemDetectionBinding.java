package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout item_detection: the type between DetailBindingBase and DetailBinding (the
 * class that DataBinderMapperImpl creates for this layout), with the static inflate and bind
 * methods.
 * <p>DetailBinding's own setters (setTitle, setPercent, ...) are not the ones DetectionsAdapter
 * calls, so DetailBinding does not implement these yet.
 */
public abstract class ItemDetectionBinding extends DetailBindingBase {

  protected ItemDetectionBinding(Object paramObject, View paramView, int paramInt, View paramView1,
      Space paramSpace, View paramView2, TextView paramTextView1, TextView paramTextView2,
      TextView paramTextView3, ImageView paramImageView, View paramView3, TextView paramTextView4) {
    super(paramObject, paramView, paramInt, paramView1, paramSpace, paramView2, paramTextView1,
        paramTextView2, paramTextView3, paramImageView, paramView3, paramTextView4);
  }

  // Variables of item_detection as DetectionsAdapter sets them; setSubtitle(String) and
  // setIconRes(Integer) come from DetailBindingBase.

  public abstract void setTitleRes(Integer titleRes);

  public abstract void setLabelRes(Integer labelRes);

  public abstract void setHost(String host);

  public abstract void setDayFormatted(String dayFormatted);

  public abstract void setHeaderVisibility(Integer headerVisibility);

  public abstract void setDividerVisibility(Integer dividerVisibility);

  public abstract void setAccentVisibility(Integer accentVisibility);

  public abstract void setSeparatorVisible(Boolean separatorVisible);

  public abstract void setBackground(Integer background);

  public abstract void setStripVisibility(Integer stripVisibility);

  public static ItemDetectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDetectionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemDetectionBinding>inflateInternal(inflater, R.layout.item_detection,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDetectionBinding bind(View view) {
    return (ItemDetectionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_detection);
  }
}
