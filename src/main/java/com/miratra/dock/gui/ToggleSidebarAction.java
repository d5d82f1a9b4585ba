/*
 * Flips the owner frame's sidebar on each execute, passing the negation of isSidebarVisible to
 * setSidebarVisible.
 */
package com.miratra.dock.gui;

import org.jetbrains.annotations.NotNull;

import talvatra.CopyKeyAdapterBase;

class ToggleSidebarAction extends CopyKeyAdapterBase {
    @NotNull
    final MainFrame owner;

    ToggleSidebarAction(MainFrame aOwner) {
        owner = aOwner;
    }

    @Override
    protected void execute() {
        owner.setSidebarVisible(!owner.isSidebarVisible());
    }
}
