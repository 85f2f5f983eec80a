package optional.reactnative;

/**
 * The SDK's extension package. Like SdkReactPackage, its modules are not part of this module yet.
 */
public class SdkExtensionPackage extends SdkReactPackage {
}
