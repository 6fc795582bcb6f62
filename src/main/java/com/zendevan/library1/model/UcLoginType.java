/*
 * Login types a config can list; only PHONE is defined.
 */
package com.zendevan.library1.model;

public enum UcLoginType {
    PHONE
}
