/*
 * Supplies KeyModule's boxed true for DisplayViewModel's key-set entry. It needs no dependencies,
 * so create() returns one shared instance that a holder class creates on first use.
 */
package com.renrotia.android.ui.viewmodel;

import dagger.internal.Factory;

public final class DisplayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DisplayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DisplayViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DisplayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisplayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
