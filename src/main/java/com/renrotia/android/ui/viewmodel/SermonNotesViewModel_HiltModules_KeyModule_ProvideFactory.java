/*
 * Serves KeyModule's constant true as one shared Boolean factory. provide() delegates to
 * KeyModule.provide(), so get() and provide() return the same value.
 */
package com.renrotia.android.ui.viewmodel;

import dagger.internal.Factory;

public final class SermonNotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SermonNotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SermonNotesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialisation creates this once, on the first create() call, so every caller
     * shares one instance.
     */
    private static final SermonNotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SermonNotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
