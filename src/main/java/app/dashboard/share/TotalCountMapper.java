/*
 * A LiveData mapping function returning the total of a SumTotal; FIRST_COUNT and SECOND_COUNT are
 * the shared instances ShareViewModel maps its two counts with, and both compute the same.
 */
package app.dashboard.share;

import androidx.arch.core.util.Function;

import app.stats.db.SumTotal;

public final class TotalCountMapper<I, O> implements Function {
   public static final TotalCountMapper FIRST_COUNT = new TotalCountMapper<>(0);
   public static final TotalCountMapper SECOND_COUNT = new TotalCountMapper<>(1);
   public final int variant;

   @Override
   public final Object apply(Object value) {
      Object total;
      switch(this.variant) {
      case 0:
         total = ((SumTotal)value).total;
         break;
      case 1:
         total = ((SumTotal)value).total;
         break;
      default:
         throw null;
      }

      return total;
   }

   public TotalCountMapper(int variant) {
      this.variant = variant;
   }
}
