/*
 * Creates ScriptureSearchViewModel instances for Dagger. It keeps providers for the Bible
 * repository and ClaudeApiService, and on each get() it pulls one value from each provider and
 * passes them to the constructor through newInstance(). create() wraps given providers in a new
 * factory, and newInstance() lets code that already holds both dependencies build the view model
 * directly.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.BibleRepository;
import com.renrotia.android.service.ClaudeApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScriptureSearchViewModel_Factory implements Factory<ScriptureSearchViewModel> {
  private final Provider<BibleRepository> bibleRepositoryProvider;

  private final Provider<ClaudeApiService> claudeApiServiceProvider;

  public ScriptureSearchViewModel_Factory(Provider<BibleRepository> bibleRepositoryProvider,
      Provider<ClaudeApiService> claudeApiServiceProvider) {
    this.bibleRepositoryProvider = bibleRepositoryProvider;
    this.claudeApiServiceProvider = claudeApiServiceProvider;
  }

  @Override
  public ScriptureSearchViewModel get() {
    // Each call asks both providers again, so whether the service and repository are shared
    // follows their own bindings.
    return newInstance(bibleRepositoryProvider.get(), claudeApiServiceProvider.get());
  }

  public static ScriptureSearchViewModel_Factory create(
      Provider<BibleRepository> bibleRepositoryProvider,
      Provider<ClaudeApiService> claudeApiServiceProvider) {
    return new ScriptureSearchViewModel_Factory(bibleRepositoryProvider, claudeApiServiceProvider);
  }

  public static ScriptureSearchViewModel newInstance(BibleRepository bibleRepository,
      ClaudeApiService claudeApiService) {
    return new ScriptureSearchViewModel(bibleRepository, claudeApiService);
  }
}
