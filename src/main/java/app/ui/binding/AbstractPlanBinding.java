/*
 * Base binding that carries a dashboard card as plan and the dashboard view model as tier; a
 * concrete binding implements both setters, and no views are kept here beyond what ViewDataBinding
 * holds.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;
import app.dashboard.DashboardViewModel;

public abstract class AbstractPlanBinding extends ViewDataBinding {

  public CardItem plan;
  public DashboardViewModel tier;

  public static final int NO_FLAG;

  static {
    NO_FLAG = 0;
  }

  public AbstractPlanBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setPlan(@Nullable CardItem plan);

  public abstract void setTier(@Nullable DashboardViewModel tier);
}
