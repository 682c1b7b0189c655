package injection;

/**
 * An application that holds the component which injects the app's receivers.
 */
public interface ComponentHolder {
    Object getComponent();
}
