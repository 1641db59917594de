/*
 * Base for a data-bound day bar. It holds the chart item and chart view model being shown, plus
 * the day label and the bar view, and leaves both setters to a concrete binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.details.securedtraffic.ChartItem;
import app.details.securedtraffic.ChartViewModel;

public abstract class AbstractDayBarBinding extends ViewDataBinding {

  public ChartItem item;
  public ChartViewModel viewModel;
  @NonNull public final TextView label;

  /**
   * Of the three views passed in, the constructor keeps dayLabel as label and progressBar1 as bar;
   * pbBackground is not stored.
   */
  public AbstractDayBarBinding(Object bindingComponent, View root, int localFieldCount,
                               TextView dayLabel, View pbBackground, View progressBar1) {
    super(bindingComponent, root, localFieldCount);
    this.label = dayLabel;
    this.bar = progressBar1;
  }
  @NonNull public final View bar;

  public abstract void setItem(@Nullable ChartItem item);

  public abstract void setViewModel(@Nullable ChartViewModel viewModel);
}
