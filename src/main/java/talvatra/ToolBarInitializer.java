/*
 * Fills an ActionBar's toolbar: it applies the context's toolbar layout to the registry's actions,
 * then adds the optional extra item and the logo label.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ToolBarInitializer implements ToolBarContent {
    final ActionBar owner;

    ToolBarInitializer(final ActionBar owner) {
        this.owner = owner;
    }

    @Override
    public void initialize(@NotNull final ToolBarBuilder bar) {
        final ToolBarLayout layout = owner.context.getToolBarLayout();
        layout.applyTo(bar, owner.actionRegistry);
        // Hides the bar when the layout is empty; the extra item and the logo are still added
        // afterwards.
        bar.setVisible(!layout.isEmpty());
        if (owner.extraItem != null) {
            bar.addAction(owner.extraItem);
        }
        bar.addControl(new ToolBarLabelFactory(this));
    }
}
