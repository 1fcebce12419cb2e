/*
 * Class-name string used as the lazy key for BookmarkViewModel's KeyModule entry; it must stay
 * equal to the full class name.
 */
package com.renrotia.android.ui.viewmodel;

public final class BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.renrotia.android.ui.viewmodel.BookmarkViewModel";

  static BookmarkViewModel keepFieldType;
}
