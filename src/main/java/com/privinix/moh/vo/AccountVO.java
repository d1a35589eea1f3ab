/*
 * Holds one stored account as plain fields set by the constructor; callers can read the username,
 * the password and the auto-login and default flags, and can change only the password and the
 * auto-login flag.
 */
package com.privinix.moh.vo;

/**
 * Value object for one row of the "accounts" table, in its column order.
 */
public class AccountVO {
    private int id;
    private int accountIndex;
    private String username;
    private String password;
    private boolean autoLogin;
    private String name;
    private boolean defaultAccount;

    /**
     * Arguments follow the field order; the tests build accounts with id 0, index 0 and an empty
     * name.
     */
    public AccountVO(
            int id,
            int accountIndex,
            String username,
            String password,
            boolean autoLogin,
            String name,
            boolean defaultAccount) {
        this.id = id;
        this.accountIndex = accountIndex;
        this.username = username;
        this.password = password;
        this.autoLogin = autoLogin;
        this.name = name;
        this.defaultAccount = defaultAccount;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Changes only this object; nothing here writes it to storage.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }
}
