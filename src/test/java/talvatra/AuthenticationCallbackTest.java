/*
 * Drives AuthenticationCallback through a delegate that records each prompt in calls. While cancel
 * is set, the delegate refuses trust and throws CancelledException from the credentials prompt.
 * The tests cover server trust, password prompts and their repeat flag, client certificate
 * questions and the built-in default delegate.
 */
package talvatra;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AuthenticationCallbackTest
{
  /**
   * A certificate error text holding a quoted realm and a Fingerprint line, the two parts the
   * trust check reads.
   */
  private static final String CERT = "Error validating server certificate for 'https://svn.test:443':\n"
    + " - The certificate is not issued by a trusted authority.\n"
    + "Certificate information:\n - Hostname: svn.test\n - Fingerprint: AB:CD:EF\n";

  private final List<String> calls = new ArrayList<>();
  private boolean cancel;

  private final AuthDelegate delegate = new AuthDelegate()
  {
    public boolean trustServer(final String realm, final String fingerprint, final String certInfo)
    {
      calls.add(realm + "|" + fingerprint);
      return !cancel;
    }

    public Credentials promptCredentials(final String realm, final String username, final boolean repeat)
    {
      calls.add(realm + "|" + username + "|" + repeat);
      if (cancel)
      {
        throw new CancelledException();
      }
      return new Credentials(username, "secret");
    }

    public File promptClientCertFile(final String realm, final boolean repeat)
    {
      calls.add("file|" + realm + "|" + repeat);
      return new File("/certs/me.p12");
    }

    public String promptCertPassphrase(final String realm)
    {
      calls.add("pass|" + realm);
      return "phrase";
    }
  };

  @Test
  public void serverTrustReadsRealmAndFingerprint()
  {
    final AuthenticationCallback cb = new AuthenticationCallback(this.delegate);
    // 2 comes back when the delegate accepts, and 0 when the Fingerprint line is missing or the
    // delegate refuses.
    assertEquals(2, cb.askTrustSSLServer(CERT, true));
    assertEquals("https://svn.test:443'|AB:CD:EF", this.calls.get(0));
    assertEquals(0, cb.askTrustSSLServer(CERT.replace("Fingerprint", "Print"), true));
    this.cancel = true;
    assertEquals(0, cb.askTrustSSLServer(CERT, true));
  }

  @Test
  public void credentialPromptsCountRepeatsUntilCancelled()
  {
    final AuthenticationCallback cb = new AuthenticationCallback(this.delegate);
    assertTrue(cb.prompt("realm", "joe"));
    assertTrue(cb.prompt("realm", "joe", true));
    assertEquals("secret", cb.getPassword());
    this.cancel = true;
    assertFalse(cb.prompt("realm", "joe"));
    this.cancel = false;
    assertTrue(cb.prompt("realm", "joe"));
    // A prompt that follows a successful one is passed on as a repeat even without the flag. The
    // cancel resets this, so the last call is not a repeat.
    assertEquals(List.of("realm|joe|false", "realm|joe|true", "realm|joe|true", "realm|joe|false"), this.calls);
  }

  @Test
  public void clientCertificateQuestions()
  {
    final AuthenticationCallback cb = new AuthenticationCallback(this.delegate);
    // A passphrase asked before any certificate file gives null and reaches no delegate method.
    assertNull(cb.askQuestion("r", "client certificate passphrase", false));
    assertEquals(new File("/certs/me.p12").getAbsolutePath(), cb.askQuestion("r", "client certificate file", true));
    // The passphrase prompt gets realm r from the earlier file question, not the realm passed
    // here, as the recorded calls show.
    assertEquals("phrase", cb.askQuestion("other", "client certificate passphrase", false));
    assertEquals(new File("/certs/me.p12").getAbsolutePath(), cb.askQuestion("r", "client certificate file", true));
    // An unknown question gives null without any prompt.
    assertNull(cb.askQuestion("r", "favourite colour", true));
    assertEquals(List.of("file|r|true", "pass|r", "file|r|true"), this.calls);
  }

  @Test
  public void defaultDelegateNeverPrompts()
  {
    // DEFAULT refuses everything: no trust, no credentials, no username and no file.
    final AuthenticationCallback cb = new AuthenticationCallback(AuthDelegate.DEFAULT);
    assertEquals(0, cb.askTrustSSLServer(CERT, true));
    assertFalse(cb.prompt("realm", "joe"));
    assertNull(cb.getUsername());
    assertNull(cb.askQuestion("r", "client certificate file", true));
  }
}
