/*
 * Hands each execute call straight to the owner frame's resetLayout, holding no layout logic
 * itself.
 */
package com.miratra.dock.gui;

import org.jetbrains.annotations.NotNull;

import talvatra.CopyKeyAdapterBase;

class ResetLayoutAction extends CopyKeyAdapterBase {
    @NotNull
    final MainFrame owner;

    ResetLayoutAction(MainFrame aOwner) {
        owner = aOwner;
    }

    @Override
    protected void execute() {
        owner.resetLayout();
    }
}
