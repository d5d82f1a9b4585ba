/*
 * Mouse listener on the toolbar logo label. On a mouse-down it opens a fixed web address through
 * UrlHandler.
 */
package talvatra;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class HelpLinkListener extends MouseAdapter {
    final ToolBarLabelFactory owner;

    HelpLinkListener(final ToolBarLabelFactory owner) {
        this.owner = owner;
    }

    public void mouseDown(MouseEvent e) {
        UrlHandler.openUrl("http://www.vendor.example");
    }

}
