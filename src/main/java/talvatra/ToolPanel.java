/*
 * Panel offering two arrangements of five named areas. Directories and files share a row above
 * changes, and output and transactions form a final group.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

import com.miratra.dock.gui.LayoutPanel;
import com.miratra.dock.gui.PanelState;

public final class ToolPanel extends LayoutPanel {

    public ToolPanel(@NotNull final Composite parent,
            @NotNull final PanelState panelState) {
        super(parent, panelState);
    }

    @Override
    protected LayoutGroup createDefaultLayout() {
        // LayoutUtils supplies the outer group, which stacks the row, the changes item and the
        // bottom group in the order they are added.
        LayoutGroup verticalLayoutManager = LayoutUtils.createLayout();
        LayoutGroup horizontalLayoutManager = new LayoutGroup();
        horizontalLayoutManager.addItem("directories", 1, 2, true);
        horizontalLayoutManager.addItem("files", 9, 2, true);
        verticalLayoutManager.addGroup(horizontalLayoutManager);
        verticalLayoutManager.addItem("changes", 4, 1, true);
        LayoutGroup layoutGroup = new LayoutGroup();
        layoutGroup.addItem("output", 1, 0, true);
        layoutGroup.addItem("transactions", 1, 0, true);
        verticalLayoutManager.addGroup(layoutGroup);
        return verticalLayoutManager;
    }

    @Override
    protected LayoutGroup createAlternativeLayout() {
        // Same structure and names as the default layout, with different numeric arguments.
        LayoutGroup verticalLayoutManager = LayoutUtils.createLayout();
        LayoutGroup horizontalLayoutManager = new LayoutGroup();
        horizontalLayoutManager.addItem("directories", 0, 1, true);
        horizontalLayoutManager.addItem("files", 9, 1, true);
        verticalLayoutManager.addGroup(horizontalLayoutManager);
        verticalLayoutManager.addItem("changes", 4, 3, true);
        LayoutGroup layoutGroup = new LayoutGroup();
        // Unlike the default layout, output and transactions pass false as the last argument.
        layoutGroup.addItem("output", 1, 0, false);
        layoutGroup.addItem("transactions", 1, 0, false);
        verticalLayoutManager.addGroup(layoutGroup);
        return verticalLayoutManager;
    }
}
