/*
 * Lazy key name for the KeyModule entry; like the BindsModule key, it must name
 * ScriptureSearchViewModel exactly.
 */
package com.renrotia.android.ui.viewmodel;

public final class ScriptureSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.ScriptureSearchViewModel";

  static ScriptureSearchViewModel keepFieldType;
}
