/*
 * Provides KeyModule's true, boxed, for NotesViewModel's key-set entry. Having no dependencies,
 * create() returns a single shared instance that the nested holder class builds on first access.
 */
package com.renrotia.android.ui.viewmodel;

import dagger.internal.Factory;

public final class NotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
