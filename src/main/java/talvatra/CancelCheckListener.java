/*
 * Client listener used only for cancellation: checkCancel throws CancelledException once the check
 * reports cancelled, and notifications and progress are ignored.
 */
package talvatra;

import org.apache.subversion.javahl.ClientNotifyInformation;
import org.apache.subversion.javahl.ProgressEvent;

class CancelCheckListener implements ClientListener {
    private CancellationCheck check;

    public CancelCheckListener(CancellationCheck check) {
        this.check = check;
    }

    @Override
    public void onNotify(ClientNotifyInformation notifyInfo) {
    }

    @Override
    public void checkCancel() {
        if (check.isCancelled()) {
            throw new CancelledException();
        }
    }

    @Override
    public void onProgress(ProgressEvent notify) {}
}
