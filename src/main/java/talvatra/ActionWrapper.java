/*
 * Adapts an ActionHandler to the CopyKeyAdapterBase action type. create sets the name and
 * description from MenuTexts, and execute forwards to the handler.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ActionWrapper extends CopyKeyAdapterBase {
    private final ActionHandler target;

    public static CopyKeyAdapterBase create(@NotNull ActionHandler action) {
        final CopyKeyAdapterBase wrapper = new ActionWrapper(action);
        wrapper.setName(MenuTexts.getWrapperName());
        wrapper.setDescription(MenuTexts.getWrapperDescription());
        return wrapper;
    }

    public ActionWrapper(@NotNull ActionHandler action) {
        target = action;
    }

    @Override
    protected void execute() {
        // The handler is always called with null, so it gets no event or context.
        target.handle(null);
    }
}
