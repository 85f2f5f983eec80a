/*
 * Keeps one optional extra React package in a lazily created shared instance; getCustomPackage
 * returns null until setCustomPackage has been called.
 */
package optional.reactnative;

import com.facebook.react.ReactPackage;

/**
 * Holds the React package that the host adds to every bundle, if any.
 */
public class ReactPackageProvider {
    private static ReactPackageProvider instance;

    private ReactPackage customPackage;

    public static ReactPackageProvider getInstance() {
        if (instance == null) {
            instance = new ReactPackageProvider();
        }
        return instance;
    }

    public ReactPackage getCustomPackage() {
        return customPackage;
    }

    public void setCustomPackage(ReactPackage customPackage) {
        this.customPackage = customPackage;
    }
}
