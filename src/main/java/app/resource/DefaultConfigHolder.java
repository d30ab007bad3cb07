package app.resource;

import app.config.DefaultConfig;

/** Provides access to a shared default configuration instance. */
public abstract class DefaultConfigHolder {
  /**
   * Created once when the class initializes; every caller gets this same instance, so any changes
   * are shared.
   */
  private static final DefaultConfig defaultConfig = new DefaultConfig();

  /**
   * Returns the shared default configuration instance.
   *
   * @return The shared {@link DefaultConfig} instance
   */
  public static final DefaultConfig getDefaultConfig() {
    return defaultConfig;
  }
}
