package com.renrotia.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds two modules keyed by DisplayViewModel. The private constructor blocks instances.
 */
public final class DisplayViewModel_HiltModules {
  private DisplayViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must use the same key as KeyModule's entry, or the two maps disagree.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DisplayViewModel.class)
    public abstract ViewModel binds(DisplayViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DisplayViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
