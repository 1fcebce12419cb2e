/*
 * Holds the lazy map key for the BindsModule binding of ZoomCaptionViewModel.
 */
package com.renrotia.android.ui.viewmodel;

public final class ZoomCaptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ZoomCaptionViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name to match its key.
   */
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.ZoomCaptionViewModel";
}
