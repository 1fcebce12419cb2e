/*
 * Builds ZoomCaptionViewModel instances from two providers, one for the caption service and one
 * for the settings repository. A caller either builds the factory with create() and calls get(),
 * or passes ready dependencies to newInstance(). Arguments go in the order service, then settings,
 * matching the view model constructor's parameter order.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.SettingsRepository;
import com.renrotia.android.service.ZoomCaptionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZoomCaptionViewModel_Factory implements Factory<ZoomCaptionViewModel> {
  private final Provider<ZoomCaptionService> zoomCaptionServiceProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ZoomCaptionViewModel_Factory(Provider<ZoomCaptionService> zoomCaptionServiceProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.zoomCaptionServiceProvider = zoomCaptionServiceProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ZoomCaptionViewModel get() {
    // Both providers are asked on every call, so each get() returns a new view model; whether the
    // service is shared depends on its provider's scope.
    return newInstance(zoomCaptionServiceProvider.get(), settingsRepositoryProvider.get());
  }

  public static ZoomCaptionViewModel_Factory create(
      Provider<ZoomCaptionService> zoomCaptionServiceProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ZoomCaptionViewModel_Factory(zoomCaptionServiceProvider, settingsRepositoryProvider);
  }

  public static ZoomCaptionViewModel newInstance(ZoomCaptionService zoomCaptionService,
      SettingsRepository settingsRepository) {
    return new ZoomCaptionViewModel(zoomCaptionService, settingsRepository);
  }
}
