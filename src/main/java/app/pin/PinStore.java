/*
 * Storage contract for a PIN given as a digit array: save, compare and clear.
 */
package app.pin;

public interface PinStore {
   void clearPin();

   boolean matchesPin(int[] pin);

   void savePin(int[] pin);
}
