/*
 * Holds a repository location with a revision and a peg revision, either of which may be null as a
 * boxed Long. Only the revision has a getter, and toString lists all three fields.
 */
package talvatra;

public class RevisionLocation2 {
  private final RepoUrl location;
  private final Long revision;
  private final Long pegRevision;

  public RevisionLocation2(RepoUrl location, Long revision, Long pegRevision) {
    this.location = location;
    this.revision = revision;
    this.pegRevision = pegRevision;
  }

  public Long getRevision() {
    return revision;
  }

  @Override
  public String toString() {
    return new ToStringBuilder()
        .append("location", location)
        .append("revision", revision)
        .append("pegRevision", pegRevision)
        .toString();
  }
}
