/*
 * Lazy map key name for the KeyModule entry; it must name BibleSelectionViewModel exactly, just as
 * the BindsModule key does.
 */
package com.renrotia.android.ui.viewmodel;

public final class BibleSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.BibleSelectionViewModel";

  static BibleSelectionViewModel keepFieldType;
}
