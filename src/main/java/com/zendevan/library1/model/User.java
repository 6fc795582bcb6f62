/*
 * Read-only id and phone of an account; Gson fills them from sign-in answers.
 */
package com.zendevan.library1.model;

public class User {
    private long id;
    private String phone;

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }
}
