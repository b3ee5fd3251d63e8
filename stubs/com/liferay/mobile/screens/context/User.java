/*
 * Stand-in for Liferay Screens' signed-in user (see base/BaseScreenlet.java), as the sign-in
 * service returns it.
 */
package com.liferay.mobile.screens.context;

public class User {
    private long id;
    private String email;
    private String firstName;
    private String lastName;

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
