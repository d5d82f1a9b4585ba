/*
 * Builds a conflict record from the set of conflict descriptors Subversion reports for one node.
 * fromDescriptors sorts the descriptors by kind: text conflicts supply the base, their and my
 * files, property conflicts supply the merged file, and a tree conflict is kept whole. The
 * overrides hand those fields back through the WorkingCopyRoot accessors, and getLocation turns
 * the kept tree conflict into a repository location.
 */
package talvatra;

import java.io.File;
import java.util.Set;

import org.apache.subversion.javahl.ConflictDescriptor;
import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.types.ConflictVersion;
import org.jetbrains.annotations.Nullable;

public class ConflictInfo extends WorkingCopyRoot {
  private final boolean conflicted;
  private final File baseFile;
  private final File theirFile;
  private final File myFile;
  private final ConflictDescriptor treeConflict;
  private final File mergedFile;

  /**
   * A null set gives null rather than an empty record, while an empty set gives a record with
   * every field null and the flag false. When several descriptors share a kind, the last one
   * iterated wins.
   */
  public static ConflictInfo fromDescriptors(@Nullable Set<ConflictDescriptor> descriptors) {
    if (descriptors == null)
      return null;

    File baseFile = null;
    File theirFile = null;
    File myFile = null;
    File mergedFile = null;
    ConflictDescriptor treeConflict = null;

    for (ConflictDescriptor descriptor : descriptors) {
      ConflictDescriptor.Kind kind = descriptor.getKind();
      if (kind == ConflictDescriptor.Kind.text) {
        baseFile = toFile(descriptor.getBasePath());
        theirFile = toFile(descriptor.getTheirPath());
        myFile = toFile(descriptor.getMyPath());
      } else if (kind == ConflictDescriptor.Kind.property) {
        mergedFile = toFile(descriptor.getMergedPath());
      } else if (kind == ConflictDescriptor.Kind.tree) {
        treeConflict = descriptor;
      }
    }

    // Only the file paths set the flag, so a node with nothing but a tree conflict comes out with
    // conflicted false.
    boolean conflicted = baseFile != null || theirFile != null || myFile != null || mergedFile != null;

    return new ConflictInfo(conflicted, baseFile, theirFile, myFile, treeConflict, mergedFile);
  }

  private static File toFile(@Nullable String path) {
    return path != null ? new File(path) : null;
  }

  public ConflictInfo(boolean conflicted,
                      @Nullable File baseFile,
                      @Nullable File theirFile,
                      @Nullable File myFile,
                      @Nullable ConflictDescriptor treeConflict,
                      @Nullable File mergedFile) {
    this.conflicted = conflicted;
    this.baseFile = baseFile;
    this.theirFile = theirFile;
    this.myFile = myFile;
    this.treeConflict = treeConflict;
    this.mergedFile = mergedFile;
  }

  /**
   * Returns the conflicted flag computed in fromDescriptors, which is true when any conflict file
   * was found.
   */
  @Override
  public boolean isNull() {
    return conflicted;
  }

  @Override
  public boolean isValid() {
    return treeConflict != null;
  }

  @Override
  @Nullable
  public File getPath() {
    return baseFile;
  }

  @Override
  @Nullable
  public File getAdminDir() {
    return theirFile;
  }

  @Override
  @Nullable
  public File getTempDir() {
    return myFile;
  }

  @Override
  public RevisionLocation getLocation(File node) throws SubversionException {
    // Both checks fail with ConflictStateException, so callers must be ready for a node whose tree
    // conflict is gone or lacks a right-hand source version.
    if (treeConflict == null)
      throw new ConflictStateException(node + " has no tree conflict anymore.");

    ConflictVersion rightVersion = treeConflict.getSrcRightVersion();
    if (rightVersion == null)
      throw new ConflictStateException(node + " has not source-URL set.");

    // The repository root from the right-hand source version is resolved against that version's
    // in-repository path and paired with the same version's peg revision.
    RepoUrl repoUrl = RepoUrl.of(rightVersion.getReposURL(), true).resolve(RelPath.of(rightVersion.getPathInRepos()));
    long pegRevision = rightVersion.getPegRevision();

    return new RevisionLocation(repoUrl, pegRevision);
  }

  public ConflictDescriptor getTreeConflict() {
    return treeConflict;
  }

  @Override
  @Nullable
  public File getMetadataDir() {
    return mergedFile;
  }

  @Override
  public boolean isNested() {
    return mergedFile != null;
  }
}
