/*
 * Holds the props map a bundle starts with, kept by reference, not copied.
 */
package optional.reactnative;

import java.util.HashMap;

/**
 * The props a bundle is launched with.
 */
public class LaunchOptions {
    public final HashMap props;

    public LaunchOptions(HashMap props) {
        this.props = props;
    }
}
