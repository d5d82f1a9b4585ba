/*
 * Static helpers for the UI thread: one puts text on the system clipboard, the other binds a key
 * stroke on a control to an action.
 */
package com.miratra.dock.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import talvatra.CopyKeyAdapterBase;

public final class GuiUtils
{
  private GuiUtils()
  {
  }

  public static void copyToClipboard(final String text, final Display display)
  {
    final Clipboard clipboard = new Clipboard(display);
    try
    {
      // The clipboard is disposed in the finally block even if setting the contents throws; the
      // text stays on the system clipboard after disposal.
      clipboard.setContents(new Object[] {text}, new Transfer[] {TextTransfer.getInstance()});
    }
    finally
    {
      clipboard.dispose();
    }
  }

  /**
   * Runs the action when the key stroke (modifiers and key, as KeyStrokes.of gives it) is pressed
   * in the control.
   */
  public static void registerKeyAction(final CopyKeyAdapterBase action, final int keyStroke, final Control control)
  {
    control.addListener(SWT.KeyDown, e -> {
      // Modifier bits must match exactly, so a Ctrl+C binding does not fire for Ctrl+Shift+C; the
      // key is compared case-insensitively, so 'C' and 'c' both match.
      if ((e.stateMask & SWT.MODIFIER_MASK) == (keyStroke & SWT.MODIFIER_MASK)
        && Character.toLowerCase(e.keyCode) == Character.toLowerCase(keyStroke & SWT.KEY_MASK))
      {
        // Cancelling the event before the action runs keeps the control from also handling the
        // key.
        e.doit = false;
        action.handleEvent(e);
      }
    });
  }
}
