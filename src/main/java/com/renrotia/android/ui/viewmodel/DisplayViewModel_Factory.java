/*
 * Dagger factory for DisplayViewModel. get() fetches a SettingsRepository from the stored provider
 * on each call and builds a new view model with it through newInstance(). create() wraps a
 * provider in a new factory instance.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayViewModel_Factory implements Factory<DisplayViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public DisplayViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public DisplayViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static DisplayViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DisplayViewModel_Factory(settingsRepositoryProvider);
  }

  public static DisplayViewModel newInstance(SettingsRepository settingsRepository) {
    return new DisplayViewModel(settingsRepository);
  }
}
