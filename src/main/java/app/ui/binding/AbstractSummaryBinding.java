/*
 * Base binding for a tracker summary card: it holds the TrackerSummaryViewModel and two text
 * views, and a concrete binding supplies setSummary.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.details.content.TrackerSummaryViewModel;

public abstract class AbstractSummaryBinding extends ViewDataBinding {

  /**
   * Stays null until a concrete setSummary stores a model.
   */
  public TrackerSummaryViewModel summary;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  public static final int NO_FLAG;

  static {
    NO_FLAG = 0;
  }

  /**
   * Of the twelve views passed in, only allTime and todayCounter are kept, as titleText and
   * subtitleText; the other ten are not stored.
   */
  public AbstractSummaryBinding(Object bindingComponent, View root, int localFieldCount,
                                TextView allTime, TextView allTimeExtra, Space barrier1,
                                TextView dayCounterDesc, TextView headerSummary,
                                ConstraintLayout summaryCL1, View todayBackground1, TextView todayCounter,
                                TextView todayCounterDescription, Space topAllTimeSpace, Space topWeekSpace,
                                TextView totalLabel) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = allTime;
    this.subtitleText = todayCounter;
  }

  public abstract void setSummary(@Nullable TrackerSummaryViewModel summary);

}
