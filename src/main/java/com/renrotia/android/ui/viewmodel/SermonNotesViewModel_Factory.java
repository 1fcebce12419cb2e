/*
 * Builds SermonNotesViewModel instances from three providers, one each for the sermon, settings
 * and Bible repositories. A caller either builds the factory through create() and then calls
 * get(), or passes ready repositories straight to newInstance(). get() pulls a value from every
 * provider and hands them to newInstance() in the order sermon, settings, Bible, which must match
 * the view model constructor's parameter order.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.BibleRepository;
import com.renrotia.android.data.repository.SermonRepository;
import com.renrotia.android.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SermonNotesViewModel_Factory implements Factory<SermonNotesViewModel> {
  private final Provider<SermonRepository> sermonRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<BibleRepository> bibleRepositoryProvider;

  public SermonNotesViewModel_Factory(Provider<SermonRepository> sermonRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<BibleRepository> bibleRepositoryProvider) {
    this.sermonRepositoryProvider = sermonRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.bibleRepositoryProvider = bibleRepositoryProvider;
  }

  @Override
  public SermonNotesViewModel get() {
    // Every call builds a new view model; whether the repositories are shared between those view
    // models depends on how their providers are scoped, not on this class.
    return newInstance(sermonRepositoryProvider.get(), settingsRepositoryProvider.get(), bibleRepositoryProvider.get());
  }

  public static SermonNotesViewModel_Factory create(
      Provider<SermonRepository> sermonRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<BibleRepository> bibleRepositoryProvider) {
    return new SermonNotesViewModel_Factory(sermonRepositoryProvider, settingsRepositoryProvider, bibleRepositoryProvider);
  }

  public static SermonNotesViewModel newInstance(SermonRepository sermonRepository,
      SettingsRepository settingsRepository, BibleRepository bibleRepository) {
    return new SermonNotesViewModel(sermonRepository, settingsRepository, bibleRepository);
  }
}
