/*
 * Keeps the PIN in shared preferences as a hash under one key, never as the raw digits. savePin
 * and matchesPin both turn the array into its Arrays.toString text and hash it with MD5 through
 * Hashing. A PIN therefore matches only with the same digits in the same order. clearPin removes
 * the key, after which no entry matches.
 */
package app.pin;

import android.content.SharedPreferences;

import app.core.AppPreferences;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import lib.hashing.Hashing;

public final class SharedPrefsPinStore implements PinStore {
   public static final SharedPrefsPinStore instance;
   public static final AppPreferences settings;

   static {
      SharedPrefsPinStore store = new SharedPrefsPinStore();
      instance = store;
      settings = AppPreferences.INSTANCE;
   }

   @Override
   public void clearPin() {
      AppPreferences.preferences.edit().remove("app.pin.md5").apply();
   }

   @Override
   public boolean matchesPin(int[] pin) {
      Intrinsics.checkNotNullParameter(pin, "pin");
      String pinHash = Arrays.toString(pin);
      Intrinsics.checkNotNullExpressionValue(pinHash, "java.util.Arrays.toString(this)");
      // For {1, 2, 3, 4} the hashed text is "[1, 2, 3, 4]", the same string savePin hashes.
      pinHash = Hashing.hash("MD5", pinHash, false);
      boolean matches = false;
      SharedPreferences preferences = AppPreferences.preferences;
      Boolean equal = null;
      String storedHash = preferences.getString("app.pin.md5", null);
      // A missing stored hash or a null computed hash yields false.
      if (storedHash != null) {
         if (pinHash != null) {
            equal = pinHash.contentEquals(storedHash);
         } else {
            equal = null;
         }

         if (equal != null) {
            matches = equal;
         } else {
            matches = false;
         }
      }

      return matches;
   }

   @Override
   public void savePin(int[] pin) {
      Intrinsics.checkNotNullParameter(pin, "pin");
      String pinHash = Arrays.toString(pin);
      Intrinsics.checkNotNullExpressionValue(pinHash, "java.util.Arrays.toString(this)");
      pinHash = Hashing.hash("MD5", pinHash, false);
      Intrinsics.checkNotNullExpressionValue(pinHash, "BDHashing.doMd5(pin.contentToString())");
      // apply updates the in-memory preferences at once and writes to disk in the background. A
      // matchesPin call made right after therefore already sees the new hash.
      AppPreferences.preferences.edit().putString("app.pin.md5", pinHash).apply();
   }
}
