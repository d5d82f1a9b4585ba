/*
 * Action behind the Debug toolbar button that ActionBar adds when the debug setting is on.
 */
package talvatra;

class DebugAction extends CopyKeyAdapterBase {
    final ActionBar owner;

    DebugAction( ActionBar owner ) {
        this.owner = owner;
    }

    @Override
    protected void execute() {
    }
}
