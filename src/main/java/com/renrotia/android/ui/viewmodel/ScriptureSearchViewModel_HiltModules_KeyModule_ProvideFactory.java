/*
 * Dagger factory for ScriptureSearchViewModel's key-set entry: get() boxes the true that
 * KeyModule.provide() returns. With no dependencies, create() returns one shared instance held in
 * a nested class that is initialized on first use.
 */
package com.renrotia.android.ui.viewmodel;

import dagger.internal.Factory;

public final class ScriptureSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScriptureSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScriptureSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScriptureSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScriptureSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
