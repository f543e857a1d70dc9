package app.fragment;

import android.os.Bundle;

import io.minovo.mobile.context.BaseContext;

/**
 * Binds a fragment to a BaseContext by id. The subclass picks the context type T, and the id is
 * resolved again on every getBaseContext call.
 */
public class ContextFragment<T extends BaseContext> extends BaseFragment {
    /**
     * Replaces any arguments already set on the fragment, so call it before adding any other
     * arguments.
     */
    public static void withContextId(ContextFragment<?> fragment, String contextId) {
        Bundle args = new Bundle();
        args.putString("contextId", contextId);
        fragment.setArguments(args);
    }


    @Override
    public void onActivate(boolean firstTime, boolean forceStateCheck) {
        super.onActivate(firstTime, forceStateCheck);
        // Runs after super so the activateCalled check in dispatchActivate passes even if this
        // call throws.
        getBaseContext().refreshGlobalListeners();
    }

    /**
     * Unchecked: if the id resolves to a context of another type, the ClassCastException happens
     * at the caller. getArguments() is null unless withContextId ran first.
     */
    @SuppressWarnings("unchecked")
    public T getBaseContext() {
        return (T)BaseContext.findById(getArguments().getString("contextId"));
    }

    /**
     * Asked by MainActivity before the back press pops the context; a page that consumes it
     * returns true. A plain page does not.
     */
    public boolean handleBackPress() {
        return false;
    }





    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
