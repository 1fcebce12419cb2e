/*
 * Dagger factory for PaletteViewModel. get() takes a SettingsRepository from the stored provider
 * on each call and builds a new view model with it via newInstance(). create() wraps a provider in
 * a new factory instance.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaletteViewModel_Factory implements Factory<PaletteViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public PaletteViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public PaletteViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static PaletteViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new PaletteViewModel_Factory(settingsRepositoryProvider);
  }

  public static PaletteViewModel newInstance(SettingsRepository settingsRepository) {
    return new PaletteViewModel(settingsRepository);
  }
}
