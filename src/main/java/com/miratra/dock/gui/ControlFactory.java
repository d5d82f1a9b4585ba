/*
 * Creates a control of type C inside a given non-null parent.
 */
package com.miratra.dock.gui;

import org.jetbrains.annotations.NotNull;

public interface ControlFactory<P, C>
{
  C createControl(@NotNull P parent);
}
