/*
 * Registers SermonNotesViewModel with Hilt's view model lookup in two parts. BindsModule, in the
 * view model component, adds the class to the ViewModel map under a lazy class-name key, so a
 * lookup for that key yields a SermonNotesViewModel. KeyModule, in the activity-retained
 * component, puts the same key into the key set with the value true, marking the class as one Hilt
 * can supply.
 */
package com.renrotia.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = SermonNotesViewModel.class)
public final class SermonNotesViewModel_HiltModules {
  private SermonNotesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SermonNotesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SermonNotesViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SermonNotesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
