package talvatra;

import org.apache.subversion.javahl.callback.ClientNotifyCallback;
import org.apache.subversion.javahl.callback.ProgressCallback;

/**
 * Told of a client's notifications and progress; checkCancel throws CancelledException to end
 * the running call.
 */
public interface ClientListener extends ClientNotifyCallback, ProgressCallback
{
  void checkCancel();
}
