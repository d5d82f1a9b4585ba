/*
 * Builds SWT menu items from a MenuDefinition, recursing into submenus. Each ActionId is looked up
 * in the source and added only when an action exists and the filter, if there is one, accepts it.
 * A submenu that ends up empty is disposed, and separators are inserted only between items that
 * were actually added.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import com.miratra.dock.gui.MenuAppender;

/**
 * Fills an SWT menu from a menu definition with the actions the source has; ids without an
 * action, or that the filter rejects, are left out, and so are empty submenus and needless
 * separators.
 */
public class MenuFiller
{
  private final ActionSource source;
  private final boolean expandItems;
  private final ActionFilter filter;
  private final Menu menu;

  public MenuFiller(final ActionSource source, final boolean expandItems, final ActionFilter filter, final Menu menu)
  {
    this.source = source;
    this.expandItems = expandItems;
    this.filter = filter;
    this.menu = menu;
  }

  public void fill(final MenuDefinition definition)
  {
    fill(definition, this.menu);
  }

  private void fill(final MenuDefinition definition, final Menu target)
  {
    boolean separator = false;
    for (final Object entry : definition.getEntries())
    {
      if (entry == MenuDefinition.SEPARATOR)
      {
        // A separator is wanted only when something comes before it. Several in a row collapse
        // into one pending flag, and a trailing one is never created because no later entry adds
        // an item.
        separator = target.getItemCount() > 0;
        continue;
      }
      final int before = target.getItemCount();
      if (entry instanceof MenuDefinition)
      {
        final MenuItem cascade = new MenuItem(target, SWT.CASCADE);
        cascade.setText(((MenuDefinition)entry).getTitle());
        final Menu submenu = new Menu(cascade);
        cascade.setMenu(submenu);
        fill((MenuDefinition)entry, submenu);
        if (submenu.getItemCount() == 0)
        {
          cascade.dispose();
        }
      }
      else
      {
        final CopyKeyAdapterBase action = this.source.findAction((ActionId)entry);
        if (action != null && (this.filter == null || this.filter.accept(action)))
        {
          addItem(action, target);
        }
      }
      if (separator && target.getItemCount() > before)
      {
        // Inserting at index before puts it above the items this entry just added. For example,
        // with 3 items and a pending separator, an action added at index 3 is pushed to index 4
        // and the separator takes index 3.
        new MenuItem(target, SWT.SEPARATOR, before);
        separator = false;
      }
    }
  }

  protected void addItem(final CopyKeyAdapterBase action, final Menu target)
  {
    MenuAppender.createItem(target, action);
  }
}
