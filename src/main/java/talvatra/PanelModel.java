package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.widgets.Display;

/**
 * The scanned items of one working copy (WorkingStatus and RepositoryStatus), and the views that
 * show them.
 */
public class PanelModel
{
  private final File root;
  private final Display display;
  private final List<Runnable> views = new CopyOnWriteArrayList<>();
  private volatile List<StatusBase> items = Collections.emptyList();
  private volatile int scans;

  public PanelModel(final File root, final Display display)
  {
    this.root = root;
    this.display = display;
  }

  public File getRoot()
  {
    return this.root;
  }

  public Display getDisplay()
  {
    return this.display;
  }

  public List<StatusBase> getItems()
  {
    return this.items;
  }

  /**
   * The view is refreshed, on the display's thread, after each scan.
   */
  public void addView(final Runnable view)
  {
    this.views.add(view);
  }

  /**
   * The scan now running is dropped when it ends.
   */
  public void cancelPending()
  {
    this.scans++;
  }

  int startScan()
  {
    return ++this.scans;
  }

  /**
   * Takes the result of scan number scan, unless another scan started or it was cancelled since.
   */
  synchronized boolean offer(final int scan, final List<StatusBase> result)
  {
    if (scan != this.scans)
    {
      return false;
    }
    this.items = Collections.unmodifiableList(new ArrayList<>(result));
    return true;
  }

  void refreshViews()
  {
    this.views.forEach(Runnable::run);
  }
}
