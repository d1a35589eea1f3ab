/*
 * Carries the outcome of an operation: a numeric code, a message, and flags for success, network
 * connection and two kinds of login failure. Setters fill it in; nothing here checks that the
 * flags agree with each other.
 */
package com.privinix.moh.vo;

public class ResponseVO {
    private int responseCode;
    private boolean loginValidationFailure;
    private boolean loginAccountBlocked;
    /**
     * This is the only field with a non-default start value; a response whose message is never set
     * still reads Unknown error, while the booleans start false and the code starts at 0, so a
     * fresh instance reads as unsuccessful.
     */
    private String message = "Unknown error";
    private boolean successful;
    private boolean networkConnected;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isLoginValidationFailure() {
        return loginValidationFailure;
    }

    public void setLoginValidationFailure(boolean loginValidationFailure) {
        this.loginValidationFailure = loginValidationFailure;
    }

    public boolean isLoginAccountBlocked() {
        return loginAccountBlocked;
    }

    public void setLoginAccountBlocked(boolean loginAccountBlocked) {
        this.loginAccountBlocked = loginAccountBlocked;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }
}
