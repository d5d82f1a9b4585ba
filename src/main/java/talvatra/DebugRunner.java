package talvatra;

/**
 * Updates the icon of the debug action on each timer tick
 */
class DebugRunner implements Runnable
{
  final CopyKeyAdapterBase action;
final ActionBar owner;

  DebugRunner( ActionBar owner, CopyKeyAdapterBase action )
  {
      this.owner = owner;
    this.action = action;
  }

  @Override
  public void run()
  {
    // AnimatedIcons owns the frame sequence. This only asks it for the next frame.
    action.setIcon(AnimatedIcons.getNextSpinnerFrame());
  }
}
