/*
 * Implements the JavaHL ISVNClient interface by forwarding every call to one SVNClient owned by
 * the wrapper, returning its results and letting its exceptions propagate unchanged. Instances
 * come only from create, which hands a new wrapper and the ISVNClient interface to
 * ClientProxyFactory and returns what that call produces. The only forwarding method that does
 * more is username, which resets UsernameTracker before passing the name on. Arguments, including
 * callbacks, streams and nulls, reach the delegate exactly as given, so any checking is left to
 * JavaHL.
 */
package talvatra;

import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.subversion.javahl.ClientException;
import org.apache.subversion.javahl.ConflictResult;
import org.apache.subversion.javahl.ISVNClient;
import org.apache.subversion.javahl.ISVNRemote;
import org.apache.subversion.javahl.SVNClient;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.AuthnCallback;
import org.apache.subversion.javahl.callback.BlameCallback;
import org.apache.subversion.javahl.callback.BlameLineCallback;
import org.apache.subversion.javahl.callback.BlameRangeCallback;
import org.apache.subversion.javahl.callback.ChangelistCallback;
import org.apache.subversion.javahl.callback.ClientNotifyCallback;
import org.apache.subversion.javahl.callback.CommitCallback;
import org.apache.subversion.javahl.callback.CommitMessageCallback;
import org.apache.subversion.javahl.callback.ConfigEvent;
import org.apache.subversion.javahl.callback.ConflictResolverCallback;
import org.apache.subversion.javahl.callback.DiffSummaryCallback;
import org.apache.subversion.javahl.callback.ImportFilterCallback;
import org.apache.subversion.javahl.callback.InfoCallback;
import org.apache.subversion.javahl.callback.InheritedProplistCallback;
import org.apache.subversion.javahl.callback.ListCallback;
import org.apache.subversion.javahl.callback.ListItemCallback;
import org.apache.subversion.javahl.callback.LogMessageCallback;
import org.apache.subversion.javahl.callback.PatchCallback;
import org.apache.subversion.javahl.callback.ProgressCallback;
import org.apache.subversion.javahl.callback.ProplistCallback;
import org.apache.subversion.javahl.callback.StatusCallback;
import org.apache.subversion.javahl.callback.TunnelAgent;
import org.apache.subversion.javahl.callback.UserPasswordCallback;
import org.apache.subversion.javahl.types.Depth;
import org.apache.subversion.javahl.types.DiffOptions;
import org.apache.subversion.javahl.types.Mergeinfo;
import org.apache.subversion.javahl.types.Revision;
import org.apache.subversion.javahl.types.RuntimeVersion;
import org.apache.subversion.javahl.types.Version;
import org.apache.subversion.javahl.types.VersionExtended;

public class SVNClientWrapper implements ISVNClient {

    /**
     * Callers get the object returned by ClientProxyFactory.create, cast to ISVNClient, rather
     * than the wrapper itself. Each call builds a fresh wrapper and, with it, a fresh SVNClient.
     */
    public static ISVNClient create() {
        return (ISVNClient) ClientProxyFactory.create(new SVNClientWrapper(), ISVNClient.class);
    }

    /**
     * Created together with the wrapper and used for its whole life; because the field is final, a
     * wrapper never switches clients.
     */
    private final ISVNClient delegate = new SVNClient();

    /**
     * Private, so create is the only way to build a wrapper.
     */
    private SVNClientWrapper() {
    }

    /**
     * Releases the delegate's native resources; the wrapper holds no other state that would need
     * cleaning up.
     */
    public void dispose() {
        delegate.dispose();
    }

    /**
     * The three version queries return the delegate's answers untouched, and the boolean flag of
     * getVersionExtended is passed along as is.
     */
    public Version getVersion() {
        return delegate.getVersion();
    }

    public RuntimeVersion getRuntimeVersion() {
        return delegate.getRuntimeVersion();
    }

    public VersionExtended getVersionExtended(boolean b) {
        return delegate.getVersionExtended(b);
    }

    /**
     * The administrative directory name and the test for it come straight from the delegate.
     */
    public String getAdminDirectoryName() {
        return delegate.getAdminDirectoryName();
    }

    public boolean isAdminDirectory(String s) {
        return delegate.isAdminDirectory(s);
    }

    /**
     * Older status form with four flags before the changelist filter; the ten-argument form
     * further down takes six flags.
     */
    public void status(String s, Depth depth, boolean b, boolean b1, boolean b2, boolean b3, Collection collection, StatusCallback statusCallback) throws ClientException {
        delegate.status(s, depth, b, b1, b2, b3, collection, statusCallback);
    }

    /**
     * Listing without path patterns; the nine-argument list further down adds a pattern list, one
     * more flag and a ListItemCallback.
     */
    public void list(String s, Revision revision, Revision revision1, Depth depth, int i, boolean b, ListCallback listCallback) throws ClientException {
        delegate.list(s, revision, revision1, depth, i, b, listCallback);
    }

    /**
     * UsernameTracker is reset before the name is set, so the reset has already happened even if
     * forwarding fails afterwards.
     */
    public void username(String s) {
        UsernameTracker.reset();
        delegate.username(s);
    }

    /**
     * Unlike username, setting the password leaves UsernameTracker alone.
     */
    public void password(String s) {
        delegate.password(s);
    }

    /**
     * Any UserPasswordCallback, such as AuthenticationCallback in this package, is installed on
     * the delegate as given. The AuthnCallback overload further down is the other way to supply
     * prompts.
     */
    public void setPrompt(UserPasswordCallback userPasswordCallback) {
        delegate.setPrompt(userPasswordCallback);
    }

    /**
     * Tunnel, notification, conflict and progress callbacks are all installed on the delegate
     * without wrapping, so they receive the delegate's calls directly.
     */
    public void setTunnelAgent(TunnelAgent tunnelAgent) {
        delegate.setTunnelAgent(tunnelAgent);
    }

    /**
     * Log form with a revision-property set and a limit; the ten-argument overload inserts one
     * more flag just before the limit.
     */
    public void logMessages(String s, Revision revision, List list, boolean b, boolean b1, boolean b2, Set set, long l, LogMessageCallback logMessageCallback) throws ClientException {
        delegate.logMessages(s, revision, list, b, b1, b2, set, l, logMessageCallback);
    }

    /**
     * Returns the delegate's revision number for the checkout unchanged.
     */
    public long checkout(String s, String s1, Revision revision, Revision revision1, Depth depth, boolean b, boolean b1) throws ClientException {
        return delegate.checkout(s, s1, revision, revision1, depth, b, b1);
    }

    public void notification2(ClientNotifyCallback clientNotifyCallback) {
        delegate.notification2(clientNotifyCallback);
    }

    public void setConflictResolver(ConflictResolverCallback conflictResolverCallback) {
        delegate.setConflictResolver(conflictResolverCallback);
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        delegate.setProgressCallback(progressCallback);
    }

    /**
     * Operations that commit, like this one, take a property map plus message and commit
     * callbacks, and all of them are forwarded untouched.
     */
    public void remove(Set set, boolean b, boolean b1, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.remove(set, b, b1, map, commitMessageCallback, commitCallback);
    }

    /**
     * There are three revert forms: a single path, a set of paths, and, further down, a set with
     * two extra flags.
     */
    public void revert(String s, Depth depth, Collection collection) throws ClientException {
        delegate.revert(s, depth, collection);
    }

    public void revert(Set set, Depth depth, Collection collection) throws ClientException {
        delegate.revert(set, depth, collection);
    }

    /**
     * The six-argument add inserts one more flag among the booleans; both forms forward depth and
     * flags in their original positions.
     */
    public void add(String s, Depth depth, boolean b, boolean b1, boolean b2) throws ClientException {
        delegate.add(s, depth, b, b1, b2);
    }

    public void add(String s, Depth depth, boolean b, boolean b1, boolean b2, boolean b3) throws ClientException {
        delegate.add(s, depth, b, b1, b2, b3);
    }

    /**
     * Returns the delegate's array of revisions unchanged, one entry per path in JavaHL's update.
     */
    public long[] update(Set set, Revision revision, Depth depth, boolean b, boolean b1, boolean b2, boolean b3) throws ClientException {
        return delegate.update(set, revision, depth, b, b1, b2, b3);
    }

    public void commit(Set set, Depth depth, boolean b, boolean b1, Collection collection, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.commit(set, depth, b, b1, collection, map, commitMessageCallback, commitCallback);
    }

    /**
     * Five-argument form of copy; a longer overload further down takes two more flags and a second
     * map.
     */
    public void copy(List list, String s, boolean b, boolean b1, boolean b2, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.copy(list, s, b, b1, b2, map, commitMessageCallback, commitCallback);
    }

    /**
     * The two move forms differ only in how many flags follow the destination.
     */
    public void move(Set set, String s, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.move(set, s, b, b1, b2, b3, b4, map, commitMessageCallback, commitCallback);
    }

    public void move(Set set, String s, boolean b, boolean b1, boolean b2, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.move(set, s, b, b1, b2, map, commitMessageCallback, commitCallback);
    }

    public void mkdir(Set set, boolean b, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.mkdir(set, b, map, commitMessageCallback, commitCallback);
    }

    /**
     * Single-path cleanup; the flagged overload further down takes five more booleans.
     */
    public void cleanup(String s) throws ClientException {
        delegate.cleanup(s);
    }

    /**
     * Declares SubversionException rather than ClientException, as suggestMergeSources and
     * getMergeinfo do, matching the delegate's own declarations.
     */
    public void resolve(String s, Depth depth, ConflictResult.Choice choice) throws SubversionException {
        delegate.resolve(s, depth, choice);
    }

    /**
     * The two export forms differ by one flag before the depth, and both return the delegate's
     * revision number.
     */
    public long doExport(String s, String s1, Revision revision, Revision revision1, boolean b, boolean b1, boolean b2, Depth depth, String s2) throws ClientException {
        return delegate.doExport(s, s1, revision, revision1, b, b1, b2, depth, s2);
    }

    public long doExport(String s, String s1, Revision revision, Revision revision1, boolean b, boolean b1, Depth depth, String s2) throws ClientException {
        return delegate.doExport(s, s1, revision, revision1, b, b1, depth, s2);
    }

    /**
     * Returns the revision the delegate reports for the switch.
     */
    public long doSwitch(String s, String s1, Revision revision, Revision revision1, Depth depth, boolean b, boolean b1, boolean b2, boolean b3) throws ClientException {
        return delegate.doSwitch(s, s1, revision, revision1, depth, b, b1, b2, b3);
    }

    /**
     * Import with an ImportFilterCallback and one more flag; the overload below has neither.
     */
    public void doImport(String s, String s1, Depth depth, boolean b, boolean b1, boolean b2, Map map, ImportFilterCallback importFilterCallback, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.doImport(s, s1, depth, b, b1, b2, map, importFilterCallback, commitMessageCallback, commitCallback);
    }

    public void doImport(String s, String s1, Depth depth, boolean b, boolean b1, Map map, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.doImport(s, s1, depth, b, b1, map, commitMessageCallback, commitCallback);
    }

    public Set suggestMergeSources(String s, Revision revision) throws SubversionException {
        return delegate.suggestMergeSources(s, revision);
    }

    /**
     * There are six merge overloads. Two-source forms take two path and revision pairs, while
     * range forms take one source with a list of ranges. Within each kind they differ only in the
     * number of trailing flags, which pass through in order.
     */
    public void merge(String s, Revision revision, String s1, Revision revision1, String s2, boolean b, Depth depth, boolean b1, boolean b2, boolean b3, boolean b4) throws ClientException {
        delegate.merge(s, revision, s1, revision1, s2, b, depth, b1, b2, b3, b4);
    }

    public void merge(String s, Revision revision, String s1, Revision revision1, String s2, boolean b, Depth depth, boolean b1, boolean b2, boolean b3) throws ClientException {
        delegate.merge(s, revision, s1, revision1, s2, b, depth, b1, b2, b3);
    }

    public void merge(String s, Revision revision, List list, String s1, boolean b, Depth depth, boolean b1, boolean b2, boolean b3, boolean b4) throws ClientException {
        delegate.merge(s, revision, list, s1, b, depth, b1, b2, b3, b4);
    }

    public void merge(String s, Revision revision, List list, String s1, boolean b, Depth depth, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5) throws ClientException {
        delegate.merge(s, revision, list, s1, b, depth, b1, b2, b3, b4, b5);
    }

    public void merge(String s, Revision revision, String s1, Revision revision1, String s2, boolean b, Depth depth, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5) throws ClientException {
        delegate.merge(s, revision, s1, revision1, s2, b, depth, b1, b2, b3, b4, b5);
    }

    public void merge(String s, Revision revision, List list, String s1, boolean b, Depth depth, boolean b1, boolean b2, boolean b3) throws ClientException {
        delegate.merge(s, revision, list, s1, b, depth, b1, b2, b3);
    }

    /**
     * Reintegrating merge, forwarded with its single flag.
     */
    public void mergeReintegrate(String s, Revision revision, String s1, boolean b) throws ClientException {
        delegate.mergeReintegrate(s, revision, s1, b);
    }

    public Mergeinfo getMergeinfo(String s, Revision revision) throws SubversionException {
        return delegate.getMergeinfo(s, revision);
    }

    /**
     * There are two mergeinfo log forms; the longer one adds two more Revision arguments after the
     * second source.
     */
    public void getMergeinfoLog(Mergeinfo.LogKind logKind, String s, Revision revision, String s1, Revision revision1, Revision revision2, Revision revision3, boolean b, Depth depth, Set set, LogMessageCallback logMessageCallback) throws ClientException {
        delegate.getMergeinfoLog(logKind, s, revision, s1, revision1, revision2, revision3, b, depth, set, logMessageCallback);
    }

    public void getMergeinfoLog(Mergeinfo.LogKind logKind, String s, Revision revision, String s1, Revision revision1, boolean b, Depth depth, Set set, LogMessageCallback logMessageCallback) throws ClientException {
        delegate.getMergeinfoLog(logKind, s, revision, s1, revision1, b, depth, set, logMessageCallback);
    }

    /**
     * The eight diff overloads vary in three ways. They take either two targets with their
     * revisions or one target with a peg and two revisions. They write either to an OutputStream
     * or to a named file. They come with or without DiffOptions and the extra trailing flags. Each
     * forwards every argument in its position.
     */
    public void diff(String s, Revision revision, String s1, Revision revision1, String s2, OutputStream outputStream, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, DiffOptions diffOptions) throws ClientException {
        delegate.diff(s, revision, s1, revision1, s2, outputStream, depth, collection, b, b1, b2, b3, b4, b5, diffOptions);
    }

    public void diff(String s, Revision revision, String s1, Revision revision1, String s2, String s3, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, DiffOptions diffOptions) throws ClientException {
        delegate.diff(s, revision, s1, revision1, s2, s3, depth, collection, b, b1, b2, b3, b4, b5, diffOptions);
    }

    public void diff(String s, Revision revision, String s1, Revision revision1, String s2, OutputStream outputStream, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5) throws ClientException {
        delegate.diff(s, revision, s1, revision1, s2, outputStream, depth, collection, b, b1, b2, b3, b4, b5);
    }

    public void diff(String s, Revision revision, String s1, Revision revision1, String s2, String s3, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3) throws ClientException {
        delegate.diff(s, revision, s1, revision1, s2, s3, depth, collection, b, b1, b2, b3);
    }

    /**
     * The peg forms start here: one target, followed by peg, start and end revisions.
     */
    public void diff(String s, Revision revision, Revision revision1, Revision revision2, String s1, OutputStream outputStream, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, DiffOptions diffOptions) throws ClientException {
        delegate.diff(s, revision, revision1, revision2, s1, outputStream, depth, collection, b, b1, b2, b3, b4, b5, diffOptions);
    }

    public void diff(String s, Revision revision, Revision revision1, Revision revision2, String s1, String s2, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, DiffOptions diffOptions) throws ClientException {
        delegate.diff(s, revision, revision1, revision2, s1, s2, depth, collection, b, b1, b2, b3, b4, b5, diffOptions);
    }

    public void diff(String s, Revision revision, Revision revision1, Revision revision2, String s1, OutputStream outputStream, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5) throws ClientException {
        delegate.diff(s, revision, revision1, revision2, s1, outputStream, depth, collection, b, b1, b2, b3, b4, b5);
    }

    public void diff(String s, Revision revision, Revision revision1, Revision revision2, String s1, String s2, Depth depth, Collection collection, boolean b, boolean b1, boolean b2, boolean b3) throws ClientException {
        delegate.diff(s, revision, revision1, revision2, s1, s2, depth, collection, b, b1, b2, b3);
    }

    /**
     * Summary counterparts of the two diff kinds, reporting through a DiffSummaryCallback instead
     * of writing output.
     */
    public void diffSummarize(String s, Revision revision, String s1, Revision revision1, Depth depth, Collection collection, boolean b, DiffSummaryCallback diffSummaryCallback) throws ClientException {
        delegate.diffSummarize(s, revision, s1, revision1, depth, collection, b, diffSummaryCallback);
    }

    public void diffSummarize(String s, Revision revision, Revision revision1, Revision revision2, Depth depth, Collection collection, boolean b, DiffSummaryCallback diffSummaryCallback) throws ClientException {
        delegate.diffSummarize(s, revision, revision1, revision2, depth, collection, b, diffSummaryCallback);
    }

    /**
     * These two overloads differ only in callback type, so the callback's static type chooses
     * which delegate method runs. A bare null callback would need a cast to compile.
     */
    public void properties(String s, Revision revision, Revision revision1, Depth depth, Collection collection, ProplistCallback proplistCallback) throws ClientException {
        delegate.properties(s, revision, revision1, depth, collection, proplistCallback);
    }

    public void properties(String s, Revision revision, Revision revision1, Depth depth, Collection collection, InheritedProplistCallback inheritedProplistCallback) throws ClientException {
        delegate.properties(s, revision, revision1, depth, collection, inheritedProplistCallback);
    }

    /**
     * The local property set takes the value as raw bytes. The remote form below adds a revision
     * number and commit callbacks.
     */
    public void propertySetLocal(Set set, String s, byte[] bytes, Depth depth, Collection collection, boolean b) throws ClientException {
        delegate.propertySetLocal(set, s, bytes, depth, collection, b);
    }

    public void propertySetRemote(String s, long l, String s1, byte[] bytes, CommitMessageCallback commitMessageCallback, boolean b, Map map, CommitCallback commitCallback) throws ClientException {
        delegate.propertySetRemote(s, l, s1, bytes, commitMessageCallback, b, map, commitCallback);
    }

    /**
     * Revision property value as bytes, straight from the delegate.
     */
    public byte[] revProperty(String s, String s1, Revision revision) throws ClientException {
        return delegate.revProperty(s, s1, revision);
    }

    public Map revProperties(String s, Revision revision) throws ClientException {
        return delegate.revProperties(s, revision);
    }

    public void setRevProperty(String s, String s1, Revision revision, String s2, String s3, boolean b) throws ClientException {
        delegate.setRevProperty(s, s1, revision, s2, s3, b);
    }

    /**
     * Available with and without the changelist collection; both return the delegate's bytes.
     */
    public byte[] propertyGet(String s, String s1, Revision revision, Revision revision1, Collection collection) throws ClientException {
        return delegate.propertyGet(s, s1, revision, revision1, collection);
    }

    public byte[] propertyGet(String s, String s1, Revision revision, Revision revision1) throws ClientException {
        return delegate.propertyGet(s, s1, revision, revision1);
    }

    /**
     * Returns the whole content in memory, whereas streamFileContent writes into the caller's
     * stream.
     */
    public byte[] fileContent(String s, Revision revision, Revision revision1) throws ClientException {
        return delegate.fileContent(s, revision, revision1);
    }

    /**
     * Writes into the given stream; this wrapper neither opens nor closes it.
     */
    public void streamFileContent(String s, Revision revision, Revision revision1, OutputStream outputStream) throws ClientException {
        delegate.streamFileContent(s, revision, revision1, outputStream);
    }

    public void relocate(String s, String s1, String s2, boolean b) throws ClientException {
        delegate.relocate(s, s1, s2, b);
    }

    /**
     * There are three blame forms: this one with a BlameCallback, one that adds DiffOptions, and
     * one that reports through separate range and line callbacks.
     */
    public void blame(String s, Revision revision, Revision revision1, Revision revision2, boolean b, boolean b1, BlameCallback blameCallback) throws ClientException {
        delegate.blame(s, revision, revision1, revision2, b, b1, blameCallback);
    }

    /**
     * The config directory and config event handler accessors pass straight through, so the
     * delegate holds that state and the wrapper keeps no copy.
     */
    public void setConfigDirectory(String s) throws ClientException {
        delegate.setConfigDirectory(s);
    }

    public String getConfigDirectory() throws ClientException {
        return delegate.getConfigDirectory();
    }

    public void setConfigEventHandler(ConfigEvent configEvent) throws ClientException {
        delegate.setConfigEventHandler(configEvent);
    }

    public ConfigEvent getConfigEventHandler() throws ClientException {
        return delegate.getConfigEventHandler();
    }

    /**
     * The wrapper takes no lock and adds no steps here; cancellation is left wholly to the
     * delegate.
     */
    public void cancelOperation() throws ClientException {
        delegate.cancelOperation();
    }

    /**
     * Adding to, removing from and querying changelists forward their paths, depth and collection
     * untouched.
     */
    public void addToChangelist(Set set, String s, Depth depth, Collection collection) throws ClientException {
        delegate.addToChangelist(set, s, depth, collection);
    }

    public void removeFromChangelists(Set set, Depth depth, Collection collection) throws ClientException {
        delegate.removeFromChangelists(set, depth, collection);
    }

    public void getChangelists(String s, Collection collection, Depth depth, ChangelistCallback changelistCallback) throws ClientException {
        delegate.getChangelists(s, collection, depth, changelistCallback);
    }

    /**
     * Lock and unlock take a path set and forward the remaining string and flag as given.
     */
    public void lock(Set set, String s, boolean b) throws ClientException {
        delegate.lock(set, s, b);
    }

    public void unlock(Set set, boolean b) throws ClientException {
        delegate.unlock(set, b);
    }

    /**
     * info2 omits the three booleans of info. Both forward the changelist collection and the
     * callback unchanged.
     */
    public void info(String s, Revision revision, Revision revision1, Depth depth, boolean b, boolean b1, boolean b2, Collection collection, InfoCallback infoCallback) throws ClientException {
        delegate.info(s, revision, revision1, depth, b, b1, b2, collection, infoCallback);
    }

    public void info2(String s, Revision revision, Revision revision1, Depth depth, Collection collection, InfoCallback infoCallback) throws ClientException {
        delegate.info2(s, revision, revision1, depth, collection, infoCallback);
    }

    /**
     * Returns the delegate's version summary string unchanged.
     */
    public String getVersionInfo(String s, String s1, boolean b) throws ClientException {
        return delegate.getVersionInfo(s, s1, b);
    }

    public void upgrade(String s) throws ClientException {
        delegate.upgrade(s);
    }

    /**
     * Applies a patch, forwarding the int and four flags in position; results are reported through
     * the PatchCallback.
     */
    public void patch(String s, String s1, boolean b, int i, boolean b1, boolean b2, boolean b3, PatchCallback patchCallback) throws ClientException {
        delegate.patch(s, s1, b, i, b1, b2, b3, patchCallback);
    }

    /**
     * Returns the delegate's remote session; the second form adds an int that is passed as given.
     * The wrapper does not track or close these sessions.
     */
    public ISVNRemote openRemoteSession(String s) throws ClientException, SubversionException {
        return delegate.openRemoteSession(s);
    }

    public ISVNRemote openRemoteSession(String s, int i) throws ClientException, SubversionException {
        return delegate.openRemoteSession(s, i);
    }

    public void blame(String s, Revision revision, Revision revision1, Revision revision2, boolean b, boolean b1, BlameCallback blameCallback, DiffOptions diffOptions) throws ClientException {
        delegate.blame(s, revision, revision1, revision2, b, b1, blameCallback, diffOptions);
    }

    public void blame(String s, Revision revision, Revision revision1, Revision revision2, boolean b, boolean b1, DiffOptions diffOptions, BlameRangeCallback blameRangeCallback, BlameLineCallback blameLineCallback) throws ClientException {
        delegate.blame(s, revision, revision1, revision2, b, b1, diffOptions, blameRangeCallback, blameLineCallback);
    }

    public void cleanup(String s, boolean b, boolean b1, boolean b2, boolean b3, boolean b4) throws ClientException {
        delegate.cleanup(s, b, b1, b2, b3, b4);
    }

    /**
     * Longer copy form with two extra flags and two maps, forwarded in the order received.
     */
    public void copy(List list, String s, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, Map map, Map map1, CommitMessageCallback commitMessageCallback, CommitCallback commitCallback) throws ClientException {
        delegate.copy(list, s, b, b1, b2, b3, b4, map, map1, commitMessageCallback, commitCallback);
    }

    public void list(String s, Revision revision, Revision revision1, List list, Depth depth, int i, boolean b, boolean b1, ListItemCallback listItemCallback) throws ClientException {
        delegate.list(s, revision, revision1, list, depth, i, b, b1, listItemCallback);
    }

    public void logMessages(String s, Revision revision, List list, boolean b, boolean b1, boolean b2, Set set, boolean b3, long l, LogMessageCallback logMessageCallback) throws ClientException {
        delegate.logMessages(s, revision, list, b, b1, b2, set, b3, l, logMessageCallback);
    }

    public void revert(Set set, Depth depth, Collection collection, boolean b, boolean b1) throws ClientException {
        delegate.revert(set, depth, collection, b, b1);
    }

    /**
     * AuthnCallback counterpart of setPrompt; which overload runs follows the argument's static
     * type.
     */
    public void setPrompt(AuthnCallback authnCallback) {
        delegate.setPrompt(authnCallback);
    }

    public void status(String s, Depth depth, boolean b, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, Collection collection, StatusCallback statusCallback) throws ClientException {
        delegate.status(s, depth, b, b1, b2, b3, b4, b5, collection, statusCallback);
    }

    /**
     * Unlike the four-argument streamFileContent, this form also returns the delegate's Map after
     * writing to the stream.
     */
    public Map streamFileContent(String s, Revision revision, Revision revision1, boolean b, boolean b1, OutputStream outputStream) throws ClientException {
        return delegate.streamFileContent(s, revision, revision1, b, b1, outputStream);
    }

    /**
     * Vacuum takes a path and five flags, like the flagged cleanup, but it is a separate delegate
     * call.
     */
    public void vacuum(String s, boolean b, boolean b1, boolean b2, boolean b3, boolean b4) throws ClientException {
        delegate.vacuum(s, b, b1, b2, b3, b4);
    }
}
