/*
 * Each name gets one int id, which generated bindings pass to notifyPropertyChanged and match in
 * setVariable. Because only the number is compared, no two names here may share an id, and an id
 * must not change unless every binding that uses it changes too.
 */
package com.lantavia.yonly;

/**
 * Ids of the data-binding variables, one per variable name the binding setters use. The first commit's
 * setters passed literal ids to notifyPropertyChanged, and one name did not always get one number
 * there: viewModel was 44 in most bindings but 27, 32 or 1 in a few. Each number here went to the
 * name that used it most often. A binding's setter notifies, and its setVariable takes, BR.x of its
 * variable x. Names left without a number, and the item_detection variables that no binding
 * implements yet, have ids from 46 on.
 */
public class BR {
  /**
   * 0 is the data-binding library's id for all properties: notifying it refreshes every binding
   * expression of the object.
   */
  public static final int _all = 0;
  /**
   * Ids 1, 4, 6, 11 and 26 are not given to any name here.
   */
  public static final int colorValue = 2;
  public static final int spacerVisibility = 3;
  public static final int titleRes = 5;
  public static final int name = 7;
  public static final int title = 8;
  public static final int percentText = 9;
  public static final int percent = 10;
  public static final int subtitleVisibility = 12;
  public static final int firstValue = 13;
  public static final int startValue = 14;
  public static final int subtitle = 15;
  public static final int enabled = 16;
  public static final int description = 17;
  public static final int count = 18;
  public static final int visible = 19;
  public static final int checked = 20;
  public static final int progress = 21;
  public static final int rowVisibility = 22;
  public static final int iconRes = 23;
  public static final int endValue = 24;
  public static final int percentage = 25;
  public static final int item = 27;
  public static final int stepValue = 28;
  public static final int cardModel = 29;
  public static final int countValue = 30;
  public static final int summary = 31;
  public static final int model = 32;
  public static final int text = 33;
  public static final int label = 34;
  public static final int secondValue = 35;
  public static final int queryModel = 36;
  public static final int bannerModel = 37;
  public static final int backgroundRes = 38;
  public static final int footerVisibility = 39;
  public static final int value = 40;
  public static final int colorRes = 41;
  public static final int valueOne = 42;
  public static final int blockedReasonRes = 43;
  /**
   * A binding that notified some other number for viewModel would refresh another name's
   * expressions instead.
   */
  public static final int viewModel = 44;
  public static final int footerModel = 45;
  /**
   * From 46 on, the ids follow the names alphabetically, from accentVisibility to valueTwo at 65.
   * Inserting a name into that order would shift every id after it.
   */
  public static final int accentVisibility = 46;
  public static final int background = 47;
  public static final int buttonsModel = 48;
  public static final int dayFormatted = 49;
  public static final int dividerVisibility = 50;
  public static final int headerModel = 51;
  public static final int headerVisibility = 52;
  public static final int highlighted = 53;
  public static final int host = 54;
  public static final int labelRes = 55;
  public static final int plan = 56;
  public static final int primaryModel = 57;
  public static final int scrollModel = 58;
  public static final int secondaryModel = 59;
  public static final int separatorVisible = 60;
  public static final int state = 61;
  public static final int stripVisibility = 62;
  public static final int summaryModel = 63;
  public static final int tier = 64;
  public static final int valueTwo = 65;
}
