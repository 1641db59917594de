/*
 * Immutable value that describes one intro page by three resource ids, with equality, hashing and
 * text form over all three fields.
 */
package app.onboarding.welcome;

public final class WelcomeInfo {
   public final int descriptionId;
   public final int illRes;
   public final int labelId;

   public WelcomeInfo(int illRes, int labelId, int descriptionId) {
      this.illRes = illRes;
      this.labelId = labelId;
      this.descriptionId = descriptionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         // Equal only when all three ids match. The identity check above skips the field
         // comparison for the same object.
         if (!(other instanceof WelcomeInfo) || this.illRes != ((WelcomeInfo)other).illRes || this.labelId != ((WelcomeInfo)other).labelId || this.descriptionId != ((WelcomeInfo)other).descriptionId) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Combines the fields in order with multiplier 31. For example, ids 1, 2, 3 give
      // (1*31+2)*31+3 = 1026. Large resource ids overflow and wrap silently.
      return (this.illRes * 31 + this.labelId) * 31 + this.descriptionId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("WelcomeInfo(illRes=");
      builder.append(this.illRes);
      builder.append(", labelId=");
      builder.append(this.labelId);
      builder.append(", descriptionId=");
      builder.append(this.descriptionId);
      builder.append(")");
      return builder.toString();
   }
}
