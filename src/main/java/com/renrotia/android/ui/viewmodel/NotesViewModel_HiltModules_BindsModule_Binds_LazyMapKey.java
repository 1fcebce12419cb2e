/*
 * Lazy map key name for NotesViewModel's BindsModule entry; it must equal the class's full name.
 */
package com.renrotia.android.ui.viewmodel;

public final class NotesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.NotesViewModel";

  static NotesViewModel keepFieldType;
}
