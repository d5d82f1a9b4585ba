/*
 * Holds a configuration directory and an array of ignore patterns, both fixed at construction.
 * getDefault pairs no directory with DEFAULT_GLOBAL_IGNORES.
 */
package talvatra;

import java.io.File;

/**
 * The Subversion configuration directory (null for Subversion's own default) and the global
 * ignore patterns.
 */
public class Config
{
  /**
   * getDefault passes this array itself, so every default Config returns this same instance from
   * getGlobalIgnores.
   */
  static final String[] DEFAULT_GLOBAL_IGNORES = {"*.o", "*.lo", "*.la", "*.al", ".libs", "*.so",
    "*.so.[0-9]*", "*.a", "*.pyc", "*.pyo", "__pycache__", "*.rej", "*~", "#*#", ".#*", ".*.swp",
    ".DS_Store"};

  private final File configDirectory;
  private final String[] globalIgnores;

  public Config(final File configDirectory, final String[] globalIgnores)
  {
    this.configDirectory = configDirectory;
    this.globalIgnores = globalIgnores;
  }

  public static Config getDefault()
  {
    return new Config(null, DEFAULT_GLOBAL_IGNORES);
  }

  public File getConfigDirectory()
  {
    return this.configDirectory;
  }

  public String[] getGlobalIgnores()
  {
    return this.globalIgnores;
  }
}
