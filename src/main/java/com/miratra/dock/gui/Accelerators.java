/*
 * Picks keyboard modifiers by platform: Command and Backspace-as-delete on macOS, Ctrl and Delete
 * elsewhere.
 */
package com.miratra.dock.gui;

import org.eclipse.swt.SWT;

import talvatra.DebugFlags;
import talvatra.SettingsLookup;

public class Accelerators {
    public static final int MODIFIER_MASK = SWT.MODIFIER_MASK;

    public static int defaultModifier;
    public static final int deleteKey = DebugFlags.isMacOS() ? SWT.BS : SWT.DEL;

    static {
        // The accelerators.enforceCtrl setting can force Ctrl on macOS for defaultModifier only;
        // getPlatformModifier ignores it.
        if (DebugFlags.isMacOS() && !SettingsLookup.getBoolean("accelerators.enforceCtrl", false)) {
            defaultModifier = SWT.COMMAND;
        } else {
            defaultModifier = SWT.CTRL;
        }
    }

    public static int getPlatformModifier() {
        if (DebugFlags.isMacOS())
            return SWT.COMMAND;

        return SWT.CTRL;
    }
}
