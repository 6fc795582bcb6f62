/*
 * An empty class: it declares no fields, constructors or methods of its own.
 */
package pms.sdk.privacy.model.config;

public class PrivacyStyle {
}
