/*
 * Lazy map key name for DisplayViewModel's BindsModule entry; it must equal the class's full name.
 */
package com.renrotia.android.ui.viewmodel;

public final class DisplayViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.DisplayViewModel";

  static DisplayViewModel keepFieldType;
}
