/*
 * Creates the logo label on the toolbar. A mouse-down on it opens the help address through
 * HelpLinkListener.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.ControlFactory;

class ToolBarLabelFactory implements ControlFactory<ToolBar, Control> {
    final ToolBarInitializer owner;

    ToolBarLabelFactory(final ToolBarInitializer owner) {
        this.owner = owner;
    }

    @Override
    @NotNull
    public Control createControl(@NotNull final ToolBar toolBar) {
        // The parent is the owning ActionBar's toolBar field, reached through the initializer, not
        // the toolBar argument.
        Label label = new Label(owner.owner.toolBar, SWT.NONE);
        label.setImage(Images.getToolBarLogo());
        label.addMouseListener(new HelpLinkListener(this));
        return label;
    }

}
