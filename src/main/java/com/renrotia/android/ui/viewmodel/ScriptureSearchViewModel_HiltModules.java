package com.renrotia.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds two modules keyed by ScriptureSearchViewModel. The private constructor blocks instances.
 */
public final class ScriptureSearchViewModel_HiltModules {
  private ScriptureSearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the one in KeyModule, or the two map entries drift apart.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScriptureSearchViewModel.class)
    public abstract ViewModel binds(ScriptureSearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScriptureSearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
