/*
 * Creates one Cicerone when the class loads and hands out its router; the field is package-visible
 * so NavigatorHolderFactory reads the same instance.
 */
package app.di;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;

/**
 * Provides the app-wide Cicerone router; NavigatorHolderFactory hands out the navigator holder of
 * the same Cicerone instance.
 */
public final class DefaultRouterFactory {
  static final Cicerone<Router> CICERONE = Cicerone.create();

  private DefaultRouterFactory() {
  }

  public static Router provide() {
    return CICERONE.getRouter();
  }
}
