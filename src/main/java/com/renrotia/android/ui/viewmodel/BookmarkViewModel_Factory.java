/*
 * Creates BookmarkViewModel objects for Dagger. get() takes a BookmarkRepository from the stored
 * provider on every call and passes it to the constructor through newInstance(). Callers that
 * already hold a repository can call newInstance() directly, and create() wraps a provider in a
 * new factory.
 */
package com.renrotia.android.ui.viewmodel;

import com.renrotia.android.data.repository.BookmarkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkViewModel_Factory implements Factory<BookmarkViewModel> {
  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public BookmarkViewModel_Factory(Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  @Override
  public BookmarkViewModel get() {
    return newInstance(bookmarkRepositoryProvider.get());
  }

  public static BookmarkViewModel_Factory create(
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    return new BookmarkViewModel_Factory(bookmarkRepositoryProvider);
  }

  public static BookmarkViewModel newInstance(BookmarkRepository bookmarkRepository) {
    return new BookmarkViewModel(bookmarkRepository);
  }
}
