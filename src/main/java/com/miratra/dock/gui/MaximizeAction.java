/*
 * On each execute, flips the owner frame's shell between maximized and restored, reading the
 * shell's current state first.
 */
package com.miratra.dock.gui;

import org.jetbrains.annotations.NotNull;

import talvatra.CopyKeyAdapterBase;

class MaximizeAction extends CopyKeyAdapterBase {
    @NotNull
    final MainFrame owner;

    MaximizeAction(MainFrame aOwner) {
        owner = aOwner;
    }

    @Override
    protected void execute() {
        owner.shell.setMaximized(!owner.shell.getMaximized());
    }
}
