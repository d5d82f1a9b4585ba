package com.miratra.dock.gui;

import org.eclipse.swt.SWT;

/**
 * Key strokes in SWT's accelerator form: modifier bits or'ed with the key.
 */
public final class KeyStrokes
{
  private KeyStrokes()
  {
  }

  /**
   * SWT.MOD1 stands for the platform's default modifier (Accelerators.defaultModifier).
   */
  public static int of(final int modifiers, final char key)
  {
    final int mods = (modifiers & SWT.MOD1) != 0
      ? (modifiers & ~SWT.MOD1) | Accelerators.defaultModifier : modifiers;
    return mods | key;
  }
}
