/*
 * Lazy map key name for PaletteViewModel's BindsModule entry; it must equal the class's full name.
 */
package com.renrotia.android.ui.viewmodel;

public final class PaletteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.PaletteViewModel";

  static PaletteViewModel keepFieldType;
}
