/*
 * Runs Subversion status, property and info queries through JavaHL. Each public method wraps its
 * request in a Call lambda and hands it to run. run creates and configures the client, times the
 * phases, invokes the call and disposes the client. Per-item callbacks, notifications and progress
 * events all pass through checkCancel before anything else. A ClientException escaping the call
 * goes through unwrap, so an error raised inside a callback reaches the caller in place of
 * JavaHL's wrapper.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.ClientNotifyInformation;
import org.apache.subversion.javahl.ISVNClient;
import org.apache.subversion.javahl.ProgressEvent;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.InfoCallback;
import org.apache.subversion.javahl.callback.InheritedProplistCallback;
import org.apache.subversion.javahl.callback.StatusCallback;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.Info;
import org.apache.subversion.javahl.types.Revision;
import org.apache.subversion.javahl.types.Status;

/**
 * The program's Subversion calls. Each call runs on a client of its own, made through
 * SVNClientWrapper.create(), and is recorded in the ClientStats. Every callback first asks the
 * listener whether to go on, so a CancelledException from checkCancel ends the call.
 */
public class SvnClient
{
  /**
   * May be null; every use goes through a null check, and without a listener nothing can cancel.
   */
  private final ClientListener listener;
  private final Config config;
  private final AuthDelegate authDelegate;
  /**
   * Gets one wrapperCreated and one recordCall for every run, including runs that fail.
   */
  private final ClientStats stats;

  public SvnClient(final ClientListener listener, final Config config, final AuthDelegate authDelegate, final ClientStats stats)
  {
    this.listener = listener;
    this.config = config;
    this.authDelegate = authDelegate;
    this.stats = stats;
  }

  public Config getContext()
  {
    return this.config;
  }

  /**
   * The status of file itself, from the working copy alone.
   */
  public Status status(final File file) throws SubversionException
  {
    return status(file, false);
  }

  /**
   * Depth.empty limits the request to the path itself. The three true flags ask for all entries,
   * include ignored ones and skip externals, in the parameter order of the ScanTarget overload
   * below. The result is null when no status arrives.
   */
  public Status status(final File file, final boolean onServer) throws SubversionException
  {
    final String path = file.getAbsolutePath();
    // A one-element array lets the callback lambda store its result, since the lambda cannot
    // assign a local.
    final Status[] result = new Status[1];
    run(client -> client.status(path, Depth.empty, onServer, true, true, true, null, (p, status) -> {
      checkCancel();
      // The first status is always kept, and a later one replaces it only when its path is the
      // requested absolute path. So the target's own status wins when several arrive.
      if (result[0] == null || new File(p).getAbsolutePath().equals(path))
      {
        result[0] = status;
      }
    }));
    return result[0];
  }

  /**
   * The info of the target itself, or null when none arrives.
   */
  public Info info(final ScanTarget target, final Revision revision, final Revision pegRevision) throws SubversionException
  {
    final List<Info> infos = new ArrayList<>();
    // Collects at empty depth into a list and keeps the first element, so extra infos are dropped.
    info(target, revision, pegRevision, ScanDepth.EMPTY, null, infos::add);
    return infos.isEmpty() ? null : infos.get(0);
  }

  public void status(final ScanTarget target, final ScanDepth depth, final boolean onServer, final boolean getAll,
    final boolean noIgnore, final boolean ignoreExternals, final Collection<String> changelists,
    final StatusCallback callback) throws SubversionException
  {
    run(client -> client.status(target.toString(), DepthMapper.toDepth(depth), onServer, getAll, noIgnore,
      ignoreExternals, changelists, (path, status) -> {
        checkCancel();
        callback.doStatus(path, status);
      }));
  }

  public void inheritedProps(final ScanTarget target, final Revision revision, final Revision pegRevision,
    final ScanDepth depth, final InheritedProplistCallback callback) throws SubversionException
  {
    // The cast selects the properties overload that takes an InheritedProplistCallback.
    run(client -> client.properties(target.toString(), revision, pegRevision, DepthMapper.toDepth(depth), null,
      (InheritedProplistCallback)(path, props, inherited) -> {
        checkCancel();
        callback.singlePath(path, props, inherited);
      }));
  }

  public void info(final ScanTarget target, final Revision revision, final Revision pegRevision, final ScanDepth depth,
    final Collection<String> changelists, final InfoCallback callback) throws SubversionException
  {
    run(client -> client.info2(target.toString(), revision, pegRevision, DepthMapper.toDepth(depth), changelists,
      info -> {
        checkCancel();
        callback.singleInfo(info);
      }));
  }

  /**
   * The listener aborts the running call by throwing from here; with no listener this does
   * nothing.
   */
  private void checkCancel()
  {
    if (this.listener != null)
    {
      this.listener.checkCancel();
    }
  }

  /**
   * Records three durations: setup (creation and configuration), the call itself, and disposal.
   * For example, if configuring ends at 40 ms, the call ends at 540 ms and dispose takes 10 ms,
   * recordCall gets (40, 500, 10). If configuration throws first, ran stays equal to start, so
   * setup reads 0.
   */
  private void run(final Call call) throws SubversionException
  {
    final long start = System.currentTimeMillis();
    final ISVNClient client = SVNClientWrapper.create();
    this.stats.wrapperCreated();
    long ran = start;
    long done = start;
    try
    {
      if (this.config.getConfigDirectory() != null)
      {
        client.setConfigDirectory(this.config.getConfigDirectory().getPath());
      }
      client.setPrompt(new AuthenticationCallback(this.authDelegate));
      client.notification2(this::onNotify);
      client.setProgressCallback(this::onProgress);
      // Checked once more before the call starts, so a cancellation already requested never
      // reaches the repository.
      checkCancel();
      ran = System.currentTimeMillis();
      call.run(client);
    }
    catch (ClientException e)
    {
      // unwrap may itself throw a RuntimeException found in the cause chain.
      throw unwrap(e);
    }
    finally
    {
      done = System.currentTimeMillis();
      // Disposal sits in finally so the client is released on every path, including cancellation
      // and errors.
      client.dispose();
      this.stats.recordCall(ran - start, done - ran, System.currentTimeMillis() - done);
    }
  }

  /**
   * JavaHL wraps what a callback throws; a cancellation or a wrapped Subversion error comes out as
   * itself.
   */
  static SubversionException unwrap(final ClientException e)
  {
    // Walks the cause chain from the innermost wrapper outward. The first WrappedSvnException
    // yields its cause, cast to SubversionException. The first RuntimeException found is rethrown
    // as it stands. With neither, the ClientException itself is returned.
    for (Throwable t = e.getCause(); t != null; t = t.getCause())
    {
      if (t instanceof WrappedSvnException)
      {
        return (SubversionException)t.getCause();
      }
      if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
    }
    return e;
  }

  private void onNotify(final ClientNotifyInformation info)
  {
    // Cancellation is checked on every notification, so long operations can stop between items.
    checkCancel();
    if (this.listener != null)
    {
      this.listener.onNotify(info);
    }
  }

  private void onProgress(final ProgressEvent event)
  {
    checkCancel();
    if (this.listener != null)
    {
      this.listener.onProgress(event);
    }
  }

  /**
   * Exists because the java.util.function types cannot declare the checked ClientException that
   * JavaHL calls throw.
   */
  private interface Call
  {
    void run(ISVNClient client) throws ClientException;
  }
}
