package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.apache.subversion.javahl.SubversionException;
import org.eclipse.swt.widgets.Control;

/**
 * Brings views up to date with the working copy.
 */
final class ViewUpdater
{
  private static final Log LOG = LogFactory.getLog("talvatra.views");

  private ViewUpdater()
  {
  }

  /**
   * Redraws the control and the controls among items, on the control's display thread.
   */
  static void updateControl(final Control control, final boolean newThread, final List items)
  {
    final Runnable refresh = () -> {
      if (!control.isDisposed())
      {
        control.redraw();
        refreshItems(items);
      }
    };
    if (newThread)
    {
      control.getDisplay().asyncExec(refresh);
    }
    else
    {
      refresh.run();
    }
  }

  /**
   * Scans the model's working copy (its subdirectories too when includeSubs), off the UI thread
   * when newThread, then hands a ModelRefresher for the items to the display.
   */
  static void updateModel(final PanelModel model, final boolean newThread, final boolean includeSubs, final List items)
  {
    final int scan = model.startScan();
    final Runnable job = () -> {
      final List<StatusBase> result = new ArrayList<>();
      try
      {
        DefaultWorkingCopyClient.scanStatus(model.getRoot(), true, includeSubs ? ScanDepth.INFINITY : ScanDepth.IMMEDIATES,
          new ChangeVisitor()
          {
            public void onTarget(final RelPath target)
            {
            }

            public void onProgress(final WorkingStatus change)
            {
              result.add(change);
            }

            public void onEvent(final RepositoryStatus status)
            {
              result.add(status);
            }
          }, new SvnContextFactoryImpl(), new ScanOptions(true, true, true, true));
      }
      catch (SubversionException | RuntimeException e)
      {
        LOG.error("Could not scan " + model.getRoot(), e);
      }
      if (model.offer(scan, result) && !model.getDisplay().isDisposed())
      {
        model.getDisplay().asyncExec(new ModelRefresher(items, model, includeSubs));
      }
    };
    if (newThread)
    {
      new Thread(job, "status scan").start();
    }
    else
    {
      job.run();
    }
  }

  static void refreshItems(final List items)
  {
    for (final Object item : items)
    {
      if (item instanceof Control && !((Control)item).isDisposed())
      {
        ((Control)item).redraw();
      }
    }
  }

  /**
   * Tells the model's views that its items changed.
   */
  static void refreshModel(final PanelModel model, final boolean newThread, final boolean subtree)
  {
    if (newThread)
    {
      model.getDisplay().asyncExec(model::refreshViews);
    }
    else
    {
      model.refreshViews();
    }
  }
}
