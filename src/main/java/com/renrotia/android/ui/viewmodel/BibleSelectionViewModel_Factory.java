/*
 * Builds BibleSelectionViewModel instances for Dagger. The factory keeps providers for the Bible
 * and settings repositories, and each get() call pulls one value from each provider and hands both
 * to the constructor through newInstance(). create() wraps the given providers in a new factory.
 * newInstance() is the bare constructor call, for callers that already hold both repositories.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.BibleRepository;
import com.renrotia.android.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BibleSelectionViewModel_Factory implements Factory<BibleSelectionViewModel> {
  private final Provider<BibleRepository> bibleRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public BibleSelectionViewModel_Factory(Provider<BibleRepository> bibleRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.bibleRepositoryProvider = bibleRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public BibleSelectionViewModel get() {
    // The providers are asked again on every call, so whether the repositories are shared between
    // view models depends on how they are bound.
    return newInstance(bibleRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static BibleSelectionViewModel_Factory create(
      Provider<BibleRepository> bibleRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new BibleSelectionViewModel_Factory(bibleRepositoryProvider, settingsRepositoryProvider);
  }

  public static BibleSelectionViewModel newInstance(BibleRepository bibleRepository,
      SettingsRepository settingsRepository) {
    return new BibleSelectionViewModel(bibleRepository, settingsRepository);
  }
}
