/*
 * Holds the rate-us prompt settings that RateUsManager parses with Gson from a stored JSON string,
 * where any key missing from the JSON keeps the default the constructor assigns, and the manager's
 * getters pass each value on to RateUsViewModel's eligibility and trigger checks.
 */
package app.rateus;

import com.google.gson.annotations.SerializedName;

public final class RateUsConfig {

  /**
   * Read as a flag: RateUsManager.isEnabled treats only the value 1 as on, so 0, 2 or any other
   * number turns the prompt off.
   */
  @SerializedName("enabled") private final int enabled;
  @SerializedName("days_since_install") private final int daysSinceInstall;
  /**
   * Counted in days: RateUsViewModel converts it with TimeUnit.DAYS, so the default 30 means at
   * least 2,592,000,000 ms between prompts.
   */
  @SerializedName("rate_us_recurrence") private final long rateUsRecurrence;
  @SerializedName("profiler_openings") private final int profilerOpenings;
  @SerializedName("secured_traffic_openings") private final int securedTrafficOpenings;
  @SerializedName("network_openings") private final int networkOpenings;
  @SerializedName("trackers_count") private final int trackersCount;

  /**
   * Gson builds instances through this no-arg constructor and then overwrites only the fields
   * present in the JSON, so parsing "{}" yields exactly these defaults.
   */
  public RateUsConfig() {
    this.enabled = 1;
    this.daysSinceInstall = 1;
    this.rateUsRecurrence = 30L;
    this.profilerOpenings = 10;
    this.securedTrafficOpenings = 10;
    this.networkOpenings = 10;
    this.trackersCount = 1000;
  }

  public final int getDaysSinceInstall() {
    return this.daysSinceInstall;
  }

  public final int getEnabled() {
    return this.enabled;
  }

  public final int getNetworkOpenings() {
    return this.networkOpenings;
  }

  public final int getProfilerOpenings() {
    return this.profilerOpenings;
  }

  public final long getRateUsRecurrence() {
    return this.rateUsRecurrence;
  }

  public final int getSecuredTrafficOpenings() {
    return this.securedTrafficOpenings;
  }

  public final int getTrackersCount() {
    return this.trackersCount;
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (o instanceof RateUsConfig) {
          RateUsConfig rateUsConfig = (RateUsConfig) o;
          // Compares all seven fields, so two configs parsed from different JSON strings are equal
          // whenever every value matches.
          if (this.enabled == rateUsConfig.enabled && this.daysSinceInstall == rateUsConfig.daysSinceInstall && this.rateUsRecurrence == rateUsConfig.rateUsRecurrence && this.profilerOpenings == rateUsConfig.profilerOpenings && this.securedTrafficOpenings == rateUsConfig.securedTrafficOpenings && this.networkOpenings == rateUsConfig.networkOpenings && this.trackersCount == rateUsConfig.trackersCount) {
              return true;
          }
      }
      return false;
  }

  @Override
  public int hashCode() {
      // Uses the usual 31-multiplier chain over the same seven fields that equals compares, in
      // declaration order, so equal configs always get the same hash.
      int i = ((((this.enabled * 31) + this.daysSinceInstall) * 31) + Long.hashCode(this.rateUsRecurrence)) * 31;
      int i2 = this.profilerOpenings;
      i = (((((i + i2) * 31) + this.securedTrafficOpenings) * 31) + this.networkOpenings) * 31;
      i2 = this.trackersCount;
      return i + i2;
  }

  @Override
  public String toString() {
      StringBuilder stringBuilder = new StringBuilder().append("RateUsConfig(enabled=");
      stringBuilder.append(this.enabled);
      stringBuilder.append(", daysSinceInstall=");
      stringBuilder.append(this.daysSinceInstall);
      // The label here is "recurrence", not the field name rateUsRecurrence.
      stringBuilder.append(", recurrence=");
      stringBuilder.append(this.rateUsRecurrence);
      stringBuilder.append(", profilerOpenings=");
      stringBuilder.append(this.profilerOpenings);
      stringBuilder.append(", securedTrafficOpenings=");
      stringBuilder.append(this.securedTrafficOpenings);
      stringBuilder.append(", networkOpenings=");
      stringBuilder.append(this.networkOpenings);
      stringBuilder.append(", trackersCount=");
      return stringBuilder.append(this.trackersCount).append(")").toString();
  }

}
