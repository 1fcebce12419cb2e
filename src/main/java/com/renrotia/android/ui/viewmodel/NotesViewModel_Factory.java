/*
 * Builds NotesViewModel instances for Dagger from two stored providers, one for notes and one for
 * settings. Each get() call draws a fresh value from both providers and passes them to the
 * constructor through newInstance(). create() packs given providers into a new factory, and
 * newInstance() serves callers that already have both repositories.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.NotesRepository;
import com.renrotia.android.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public NotesViewModel_Factory(Provider<NotesRepository> notesRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public NotesViewModel get() {
    // Both providers are queried on every call, so sharing of the repositories follows their own
    // bindings, not this factory.
    return newInstance(notesRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static NotesViewModel_Factory create(
      Provider<NotesRepository> notesRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new NotesViewModel_Factory(notesRepositoryProvider, settingsRepositoryProvider);
  }

  public static NotesViewModel newInstance(NotesRepository notesRepository,
      SettingsRepository settingsRepository) {
    return new NotesViewModel(notesRepository, settingsRepository);
  }
}
