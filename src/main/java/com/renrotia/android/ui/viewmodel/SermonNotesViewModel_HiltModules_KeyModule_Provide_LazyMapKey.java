/*
 * Holds the lazy map key for the KeyModule key-set entry of SermonNotesViewModel.
 */
package com.renrotia.android.ui.viewmodel;

public final class SermonNotesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SermonNotesViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name to match its key.
   */
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.SermonNotesViewModel";
}
