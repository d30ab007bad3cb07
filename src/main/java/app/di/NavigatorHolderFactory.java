/*
 * Reads DefaultRouterFactory's static Cicerone, so the navigator holder and the router always come
 * from one instance.
 */
package app.di;

import com.github.terrakok.cicerone.NavigatorHolder;

/**
 * Provides the navigator holder that belongs to the router of DefaultRouterFactory.
 */
public final class NavigatorHolderFactory {
  private NavigatorHolderFactory() {
  }

  public static NavigatorHolder provide() {
    return DefaultRouterFactory.CICERONE.getNavigatorHolder();
  }
}
