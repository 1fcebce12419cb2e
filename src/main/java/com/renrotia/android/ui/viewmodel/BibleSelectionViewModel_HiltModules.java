package com.renrotia.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds two modules keyed by BibleSelectionViewModel. The private constructor blocks instances.
 */
public final class BibleSelectionViewModel_HiltModules {
  private BibleSelectionViewModel_HiltModules() {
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
    @LazyClassKey(BibleSelectionViewModel.class)
    public abstract ViewModel binds(BibleSelectionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BibleSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
