/*
 * Hooks DisplayViewModel into Hilt's ViewModel support. BindsModule, in the ViewModel component,
 * binds the injected DisplayViewModel into the @HiltViewModelMap map under its class key.
 * KeyModule, in the activity-retained component, contributes the same class key with value true to
 * the key set marking which view models Hilt supplies.
 */
package com.renrotia.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = DisplayViewModel.class)
public final class DisplayViewModel_HiltModules {
  private DisplayViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DisplayViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DisplayViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DisplayViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
