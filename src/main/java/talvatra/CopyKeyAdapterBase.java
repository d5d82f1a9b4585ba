package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

/**
 * An action: a name, a description, an icon, a selected state and an id. Menu items, tool items
 * and key bindings run it through handleEvent, the one public trigger; a check item's selection
 * becomes the action's selected state first.
 */
public abstract class CopyKeyAdapterBase implements Listener
{
  private String name;
  private String description;
  private Image icon;
  private boolean selected;
  private ActionId id;
  private final List<Item> items = new ArrayList<>();

  protected CopyKeyAdapterBase()
  {
  }

  protected void execute()
  {
  }

  public void handleEvent(final Event event)
  {
    if (event != null && event.widget instanceof MenuItem && (event.widget.getStyle() & SWT.CHECK) != 0)
    {
      this.selected = ((MenuItem)event.widget).getSelection();
    }
    else if (event != null && event.widget instanceof ToolItem && (event.widget.getStyle() & SWT.CHECK) != 0)
    {
      this.selected = ((ToolItem)event.widget).getSelection();
    }
    execute();
  }

  /**
   * The item shows this action's icon from now on.
   */
  public void bind(final Item item)
  {
    this.items.add(item);
    if (this.icon != null)
    {
      item.setImage(this.icon);
    }
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(final String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(final String description)
  {
    this.description = description;
  }

  public Image getIcon()
  {
    return this.icon;
  }

  public void setIcon(final Image icon)
  {
    this.icon = icon;
    this.items.removeIf(Item::isDisposed);
    for (final Item item : this.items)
    {
      item.setImage(icon);
    }
  }

  public boolean isSelected()
  {
    return this.selected;
  }

  public ActionId getId()
  {
    return this.id;
  }

  void setId(final ActionId id)
  {
    this.id = id;
  }
}
