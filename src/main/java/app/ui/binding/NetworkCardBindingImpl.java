/*
 * Fills a dashboard network card from a CardItem: the label text and visibility, the description
 * text with a drawable beside it, and the visibility of the extra info and the label icon.
 * setViewModel and invalidateAll set bits in dirtyFlags and request a rebind, which
 * executeBindings applies. The details button's arrow tint is set only on a full invalidation. No
 * observables are registered, so later changes inside a CardItem show only after setViewModel is
 * called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.core.AppHelper;
import app.dashboard.CardItem;
import app.dashboard.DashboardViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NetworkCardBindingImpl extends AbstractCardBinding {
  public static final SparseIntArray SPARSE_INT_ARRAY_VIEW_IDS = new SparseIntArray();
  static {
    // The card title has no binding expression; mapping it to slot 6 makes mapBindings collect it
    // so it can be passed to the base constructor.
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.networkCardTitle, 6);
  }
  /**
   * Bit 1 is a new view model and bit 4 a full invalidation.
   */
  public long dirtyFlags;
  // The base's views under the names this binding uses (card_network: the label, the description
  // with its emoji, the extra info, the label's icon and the view-details button).
  public final TextView labelView = this.descriptionText;
  /**
   * These initialisers run after the base constructor returns, so they read base fields that are
   * already assigned, and the constructor body can tag them.
   */
  public final TextView descriptionView = this.titleText;
  public final TextView extraInfoView = this.valueText;
  public final ImageView labelIconView = this.iconView;
  public final TextView viewDetailsView = this.buttonText;

  public NetworkCardBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, SPARSE_INT_ARRAY_VIEW_IDS));
  }

  private NetworkCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Passes 0 observable slots, which matches onFieldChange returning false for every change.
    super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1], (ImageView) bindings[5], (TextView) bindings[4], (CardView) bindings[0], (TextView) bindings[6]);
    this.dirtyFlags = -1;
    this.labelView.setTag((Object)null);
    this.descriptionView.setTag((Object)null);
    this.extraInfoView.setTag((Object)null);
    this.labelIconView.setTag((Object)null);
    this.viewDetailsView.setTag((Object)null);
    this.cardView.setTag((Object)null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void setViewModel(CardItem cardItem) {
    this.mViewModel = cardItem;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CardItem cardItem = this.mViewModel;
    String label = null;
    // Mask 5 matches a new view model (1) or a full invalidation (4), so both redraw the card's
    // content.
    long modelDirty = dirty & 5;
    int labelVisibility;
    int descriptionVisibility;
    int descriptionRes;
    int iconDrawable;
    if (modelDirty != 0 && cardItem != null) {
      descriptionVisibility = cardItem.descriptionVisibility;
      iconDrawable = cardItem.iconDrawable;
      descriptionRes = cardItem.description;
      label = cardItem.count;
      labelVisibility = cardItem.labelVisibility;
    } else {
      // With no card item every visibility becomes 0, which is View.VISIBLE, and the label text
      // stays null.
      labelVisibility = 0;
      descriptionVisibility = 0;
      iconDrawable = 0;
      descriptionRes = 0;
    }
    if (modelDirty != 0) {
      TextViewBindingAdapter.setText(this.labelView, label);
      this.labelView.setVisibility(labelVisibility);
      this.descriptionView.setText(descriptionRes);
      AppHelper.setCompoundDrawableWithTint(this.descriptionView, iconDrawable, 0);
      this.extraInfoView.setVisibility(descriptionVisibility);
      // The label and its icon share one visibility value, so they show and hide together.
      this.labelIconView.setVisibility(labelVisibility);
    }
    if ((dirty & 4) != 0) {
      TextView detailsView = this.viewDetailsView;
      // The arrow tint is read from resources through the view's context and depends on nothing in
      // the view model, so setViewModel alone does not reapply it.
      AppHelper.tintCompoundDrawables(detailsView, ViewDataBinding.getColorFromResource(detailsView, R.color.tint_view_details_arrow));
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 4 replaces any pending bits; 4 alone passes both checks in executeBindings, so
      // everything is redrawn.
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public void setItem(DashboardViewModel dashboardViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case BR.viewModel:
        setViewModel((CardItem) variable);
        return true;
      // item: BR.item is 27; setItem notifies nothing and is empty.
      case BR.item:
        setItem((DashboardViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
