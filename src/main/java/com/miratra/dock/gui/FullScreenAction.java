/*
 * Makes the owner frame's shell full screen or windowed to match the action's selected state on
 * each execute.
 */
package com.miratra.dock.gui;

import org.jetbrains.annotations.NotNull;

import talvatra.CopyKeyAdapterBase;

class FullScreenAction extends CopyKeyAdapterBase {
    @NotNull
    final MainFrame owner;

    FullScreenAction(MainFrame aOwner) {
        owner = aOwner;
    }

    @Override
    protected void execute() {
        owner.shell.setFullScreen(isSelected());
    }
}
