/*
 * Gives the item_detection binding a second set of setter names. Each adapter-facing setter
 * forwards to one that DetailBinding implements, which stores the value in the protected field its
 * bindings read. The same views are passed to the base and kept again here, so both sets of view
 * names point at the same objects. Setters the base declares but this layout has no variable for
 * have empty bodies. inflate and bind go through the data-binding library with the default
 * component and the item_detection layout id.
 */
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
 * <p>The layout's twelve variables go by three sets of names: DetailBindingBase's, DetailBinding's
 * (the Impl's setters and the fields below, which its bindings read) and DetectionsAdapter's (the
 * CriticalItem fields). The types match one to one; the adapter's setters hand on to the Impl's:
 * <pre>
 *   titleRes          -> percent            (header text: the format res, today / yesterday ...)
 *   subtitle          -> title              (the header format's argument)
 *   headerVisibility  -> subtitleVisibility (the header view)
 *   labelRes          -> blockedReasonRes   ("%1$s blocked · %2$s": the threat type)
 *   host              -> blockedHost        (... and the host; the Impl's field is "subtitle")
 *   dayFormatted      -> percentText        (the footer text)
 *   iconRes           -> iconRes
 *   background        -> backgroundRes      (the background view)
 *   accentVisibility  -> footerVisibility   (the background view and the accent divider)
 *   dividerVisibility -> rowVisibility      (the divider line)
 *   stripVisibility   -> spacerVisibility   (the strip / space at the top)
 *   separatorVisible  -> highlighted        (the separator)
 * </pre>
 */
public abstract class ItemDetectionBinding extends DetailBindingBase {

  protected ItemDetectionBinding(Object paramObject, View paramView, int paramInt, View paramView1,
      Space paramSpace, View paramView2, TextView paramTextView1, TextView paramTextView2,
      TextView paramTextView3, ImageView paramImageView, View paramView3, TextView paramTextView4) {
    // The base takes every view as given. The five assignments below keep some of them again under
    // a second name, so each of those is the same object under both names.
    super(paramObject, paramView, paramInt, paramView1, paramSpace, paramView2, paramTextView1,
        paramTextView2, paramTextView3, paramImageView, paramView3, paramTextView4);
    this.rootView = paramView1;
    this.spacer = paramSpace;
    this.rowView = paramView2;
    this.footerView = paramView3;
    this.percentTextView = paramTextView4;
  }

  // The views under DetailBinding's names (the base keeps them as dividerLine, spacerItem,
  // itemRow, footerDivider and footerItem).
  public final View rootView;
  public final Space spacer;
  public final View rowView;
  public final View footerView;
  public final TextView percentTextView;

  // The variables as DetailBinding's setters write them and its bindings read them.
  protected Integer spacerVisibility;
  /**
   * All of these are boxed, so a variable that was never set stays null until the concrete
   * binding's setter writes it.
   */
  protected String percentText;
  protected Integer percent;
  protected String title;
  protected Integer subtitleVisibility;
  protected String subtitle;
  protected Boolean highlighted;
  protected Integer rowVisibility;
  protected Integer iconRes;
  protected Integer backgroundRes;
  protected Integer footerVisibility;
  protected Integer blockedReasonRes;

  // DetailBinding's setters that DetailBindingBase does not declare.

  public abstract void setSpacerVisibility(Integer spacerVisibility);

  /**
   * These have no body here. Every forwarding setter below ends in one of them or in a setter the
   * base declares, so the concrete binding must implement them all.
   */
  public abstract void setSubtitleVisibility(Integer subtitleVisibility);

  public abstract void setHighlighted(Boolean highlighted);

  public abstract void setRowVisibility(Integer rowVisibility);

  public abstract void setBackgroundRes(Integer backgroundRes);

  public abstract void setFooterVisibility(Integer footerVisibility);

  public abstract void setBlockedReasonRes(Integer blockedReasonRes);

  /** The host after the threat type in the blocked line (DetailBinding's field "subtitle"). */
  public abstract void setBlockedHost(String host);

  // DetectionsAdapter's setters.

  /** The adapter's subtitle: the argument of the header's format (null for today / yesterday). */
  @Override
  public void setSubtitle(String subtitle) {
    // Overriding the base's setSubtitle sends the adapter's subtitle into the field title, never
    // into the field subtitle, which gets only the host through setBlockedHost. For example,
    // setSubtitle("x") ends as setTitle("x").
    setTitle(subtitle);
  }

  public void setTitleRes(Integer titleRes) {
    setPercent(titleRes);
  }

  public void setLabelRes(Integer labelRes) {
    setBlockedReasonRes(labelRes);
  }

  public void setHost(String host) {
    // The blocked line needs both labelRes and host. Setting only one leaves the other field with
    // whatever it held before, which matters for a reused row.
    setBlockedHost(host);
  }

  public void setDayFormatted(String dayFormatted) {
    setPercentText(dayFormatted);
  }

  public void setHeaderVisibility(Integer headerVisibility) {
    setSubtitleVisibility(headerVisibility);
  }

  public void setDividerVisibility(Integer dividerVisibility) {
    setRowVisibility(dividerVisibility);
  }

  public void setAccentVisibility(Integer accentVisibility) {
    setFooterVisibility(accentVisibility);
  }

  public void setSeparatorVisible(Boolean separatorVisible) {
    // This is the only Boolean among the adapter's setters. A null is passed on unchanged to
    // setHighlighted.
    setHighlighted(separatorVisible);
  }

  public void setBackground(Integer background) {
    setBackgroundRes(background);
  }

  public void setStripVisibility(Integer stripVisibility) {
    setSpacerVisibility(stripVisibility);
  }

  // DetailBindingBase's names that item_detection has no variable for (no caller uses them): as
  // in generated code for a variable a layout does not declare, nothing is bound.

  @Override
  public void setBadgeRes(Integer badgeRes) {
  }

  /**
   * Like setBadgeRes above, these bodies are empty: a value given is dropped, no field changes and
   * nothing is notified.
   */
  @Override
  public void setCountValue(Integer countValue) {
  }

  @Override
  public void setTopMargin(Boolean topMargin) {
  }

  @Override
  public void setLevelRes(Integer levelRes) {
  }

  @Override
  public void setLimitRes(Integer limitRes) {
  }

  @Override
  public void setOrderRes(Integer orderRes) {
  }

  @Override
  public void setTypeRes(Integer typeRes) {
  }

  public static ItemDetectionBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static ItemDetectionBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Builds the binding for item_detection with the default component. root and attachToRoot mean
    // what they mean for LayoutInflater.inflate.
    return ViewDataBinding.<ItemDetectionBinding>inflateInternal(inflater, R.layout.item_detection,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDetectionBinding bind(View view) {
    // The view must be the root of an item_detection layout, and the result is cast to this class.
    return (ItemDetectionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_detection);
  }
}
