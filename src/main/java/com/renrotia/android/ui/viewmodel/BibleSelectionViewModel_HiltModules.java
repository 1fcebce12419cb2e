/*
 * Registers BibleSelectionViewModel with Hilt's ViewModel support through two Dagger modules.
 * BindsModule is installed in the ViewModel component and puts the injected instance into the
 * @HiltViewModelMap map, keyed by its class. KeyModule is installed in the activity-retained
 * component and adds the same class key, with the value true, to the key set that lists the view
 * models Hilt can supply.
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

@OriginatingElement(topLevelClass = BibleSelectionViewModel.class)
public final class BibleSelectionViewModel_HiltModules {
  private BibleSelectionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BibleSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BibleSelectionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BibleSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
