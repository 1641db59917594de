/*
 * Groups the six LiveData that one time-summary row displays for one period: a label string id,
 * the hours and minutes text, a background drawable id, a progress percentage and a progress
 * drawable id. SecuredTrafficViewModel builds one summary for today and one for the past seven
 * days. The class holds values and has no logic of its own. equals and hashCode compare the
 * LiveData objects themselves, not the values they currently hold, so two summaries are equal only
 * when they share all six instances.
 */
package app.details.securedtraffic;

import androidx.lifecycle.LiveData;
import kotlin.jvm.internal.Intrinsics;

public final class SecuredSummary {

    public final LiveData<Integer> label;
    public final LiveData<String> hourCounter;
    public final LiveData<String> minuteCounter;
    /**
     * SecuredTrafficViewModel puts a drawable resource id here, not a color value.
     */
    public final LiveData<Integer> backgroundColor;
    public final LiveData<Integer> progress;
    public final LiveData<Integer> progresDrawable;
    // The name the time row binding (TimeContentBinding) reads
    public final LiveData<Integer> progressDrawable;

    public SecuredSummary(LiveData<Integer> label,
                LiveData<String> hourCounter,
                LiveData<String> minuteCounter,
                LiveData<Integer> backgroundColor,
                LiveData<Integer> progress,
                LiveData<Integer> progresDrawable) {
        // Null arguments throw here, so the null branches in hashCode never produce 0.
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(hourCounter, "hourCounter");
        Intrinsics.checkNotNullParameter(minuteCounter, "minuteCounter");
        Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intrinsics.checkNotNullParameter(progresDrawable, "progresDrawable");
        this.label = label;
        this.hourCounter = hourCounter;
        this.minuteCounter = minuteCounter;
        this.backgroundColor = backgroundColor;
        this.progress = progress;
        this.progresDrawable = progresDrawable;
        // Both names point to one LiveData, so equals, hashCode and toString cover it through
        // progresDrawable alone.
        this.progressDrawable = progresDrawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SecuredSummary) {
                SecuredSummary other = (SecuredSummary) o;
                if (Intrinsics.areEqual(label, other.label) && Intrinsics.areEqual(hourCounter, other.hourCounter)
                        && Intrinsics.areEqual(minuteCounter, other.minuteCounter) && Intrinsics.areEqual(backgroundColor, other.backgroundColor)
                        && Intrinsics.areEqual(progress, other.progress) && Intrinsics.areEqual(progresDrawable, other.progresDrawable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LiveData<Integer> label = this.label;
        // The same multiply-by-31 fold as ChartItem uses, applied to the six LiveData objects in
        // field order.
        int result = (label != null ? label.hashCode() : 0) * 31;
        LiveData<String> hourCounter = this.hourCounter;
        result = (result + (hourCounter != null ? hourCounter.hashCode() : 0)) * 31;
        LiveData<String> minuteCounter = this.minuteCounter;
        result = (result + (minuteCounter != null ? minuteCounter.hashCode() : 0)) * 31;
        LiveData<Integer> backgroundColor = this.backgroundColor;
        result = (result + (backgroundColor != null ? backgroundColor.hashCode() : 0)) * 31;
        LiveData<Integer> progress = this.progress;
        result = (result + (progress != null ? progress.hashCode() : 0)) * 31;
        LiveData<Integer> progresDrawable = this.progresDrawable;
        return result + (progresDrawable != null ? progresDrawable.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("SecuredSummary(label=").append(label).append(", hourCounter=").append(hourCounter)
                .append(", minuteCounter=").append(minuteCounter).append(", backgroundColor=").append(backgroundColor)
                .append(", progress=").append(progress).append(", progresDrawable=").append(progresDrawable)
                .append(")").toString();
    }
}
