/*
 * Answers JavaHL's trust and credential prompts by handing them to an AuthDelegate. Trust
 * questions are parsed for a realm and a fingerprint first. Password prompts store the returned
 * Credentials, which getUsername and getPassword then read. Certificate questions are routed by
 * their wording. Two sets record which prompts were already asked so the delegate is told about
 * retries, and a cancel removes the entry again.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.apache.subversion.javahl.SubversionException;
import org.apache.subversion.javahl.callback.UserPasswordCallback;

class AuthenticationCallback implements UserPasswordCallback {
    private static final Log log = LogFactory.getLog("talvatra.authentication");

    private final AuthDelegate authHandler;
    private final Set askedRealms = new HashSet();
    private final Set promptedCredentials = new HashSet();
    /**
     * Result of the latest successful prompt; it is null before one succeeds and keeps its old
     * value when a prompt fails.
     */
    private Credentials credentials;
    /**
     * Set by a certificate file question; a passphrase question gets an answer only after this is
     * set.
     */
    private String clientCertRealm;

    public AuthenticationCallback(AuthDelegate authHandler) {
        this.authHandler = authHandler;
    }

    public int askTrustSSLServer(String info, boolean allowPermanently) {
        String realm;
        // Markers are searched for in the lower-cased copy but cut from info, so the realm and
        // fingerprint keep their original case.
        String lower = info.toLowerCase();
        int idx1 = lower.indexOf("https://");
        if (idx1 < 0) {
            log.warn("Could not extract realm from '" + info + "'");
            return Reject;
        }
        String tmp = info.substring(idx1);
        idx1 = tmp.indexOf("\n");
        if (idx1 < 0) {
            log.warn("Could not extract realm from '" + info + "'");
            return Reject;
        }
        realm = tmp.substring(0, idx1);
        if (realm.endsWith(":")) {
            realm = realm.substring(0, realm.length() - 1);
        }

        String fpStr = "fingerprint: ";
        int idx2 = lower.indexOf(fpStr);
        if (idx2 < 0) {
            return Reject;
        }
        tmp = info.substring(idx2 + fpStr.length());
        idx2 = tmp.indexOf("\n");
        if (idx2 < 0) {
            log.warn("Could not extract fingerprint from '" + info + "'");
            return Reject;
        }
        String fingerprint = tmp.substring(0, idx2);

        if (fingerprint.endsWith(":")) {
            fingerprint = fingerprint.substring(0, fingerprint.length() - 1);
        }

        int choice;
        try {
            // allowPermanently is ignored. A trusted server is always accepted permanently, never
            // temporarily.
            choice = authHandler.trustServer(realm, fingerprint, info) ? AcceptPermanently : Reject;
        } catch (SubversionException e) {
            log.error(e.getMessage(), e);
            choice = Reject;
        }
        return choice;
    }

    public boolean prompt(String realm, String username) {
        PromptKey key = new PromptKey(realm, username);
        // add returns false when this realm and username pair was prompted before, and the
        // delegate then receives true for a retry.
        boolean newCredentials = promptedCredentials.add(key);

        try {
            credentials = authHandler.promptCredentials(realm, username, !newCredentials);
            return true;
        } catch (CancelledException e) {
            // After a cancel, the next prompt for this pair counts as a first attempt again.
            promptedCredentials.remove(key);
            return false;
        } catch (SubversionException e) {
            if (!SvnErrors.isIgnorable(e)) {
                log.error(e.getMessage(), e);
            }
            return false;
        }
    }

    /**
     * maySave is ignored, and userAllowedSave answers false in every case.
     */
    public boolean prompt(String realm, String username, boolean maySave) {
        return prompt(realm, username);
    }

    public String getUsername() {
        return credentials != null ? credentials.getUsername() : null;
    }

    public String getPassword() {
        return credentials != null ? credentials.getPassword() : null;
    }

    public boolean userAllowedSave() {
        return false;
    }

    public boolean askYesNo(String realm, String question, boolean defaultYes) {
        throw new UnsupportedOperationException("Question asking not implemented. Questions: " + question);
    }

    public String askQuestion(String realm, String question, boolean showAnswer) {
        return askQuestion(realm, question, showAnswer, false);
    }

    public String askQuestion(String realm, String question, boolean showAnswer, boolean maySave) {
        String result = null;

        // Uses the same first-try tracking as prompt, but keyed by realm alone.
        boolean firstTry = askedRealms.add(realm);
        try {
            if (question.contains("client certificate file")) {
                clientCertRealm = realm;
                File file = authHandler.promptClientCertFile(realm, !firstTry);
                result = file != null ? file.getAbsolutePath() : null;
            }
            else if (question.contains("client certificate passphrase") && clientCertRealm != null) {
                result = authHandler.promptCertPassphrase(clientCertRealm);
            }
            else {
                log.warn("Don't know how to handle '" + realm + "'-question '" + question + "'");
            }
        } catch (CancelledException e) {
            askedRealms.remove(realm);
            result = null;
        } catch (SubversionException e) {
            log.error(e.getMessage(), e);
        }

        return result;
    }
}
