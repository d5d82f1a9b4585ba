package talvatra;

/**
 * An action that leaves itself out of the directory or the file popup.
 */
public interface ConditionalAction
{
  boolean isShownInDirectoryPopup();

  boolean isShownInFilePopup();
}
