package talvatra;

import java.io.File;

import org.apache.subversion.javahl.SubversionException;

/**
 * Answers the questions of a Subversion call. A prompt is cancelled by throwing
 * CancelledException.
 */
public interface AuthDelegate
{
  /**
   * Never prompts: servers are not trusted and credential prompts are cancelled.
   */
  AuthDelegate DEFAULT = new AuthDelegate()
  {
    public boolean trustServer(final String realm, final String fingerprint, final String certInfo)
    {
      return false;
    }

    public Credentials promptCredentials(final String realm, final String username, final boolean repeat)
    {
      throw new CancelledException();
    }

    public File promptClientCertFile(final String realm, final boolean repeat)
    {
      return null;
    }

    public String promptCertPassphrase(final String realm)
    {
      return null;
    }
  };

  boolean trustServer(String realm, String fingerprint, String certInfo) throws SubversionException;

  Credentials promptCredentials(String realm, String username, boolean repeat) throws SubversionException;

  File promptClientCertFile(String realm, boolean repeat) throws SubversionException;

  String promptCertPassphrase(String realm) throws SubversionException;
}
