package com.miratra.dock.gui;

import org.eclipse.swt.widgets.Display;

/**
 * Runs a task on the UI thread every period milliseconds while the display lives.
 */
public class RepeatingTimer
{
  private final int period;
  private final Runnable task;

  public RepeatingTimer(final int period, final Runnable task)
  {
    this.period = period;
    this.task = task;
  }

  public void start()
  {
    final Display display = Display.getCurrent();
    display.timerExec(this.period, new Runnable()
    {
      public void run()
      {
        if (!display.isDisposed())
        {
          RepeatingTimer.this.task.run();
          display.timerExec(RepeatingTimer.this.period, this);
        }
      }
    });
  }
}
