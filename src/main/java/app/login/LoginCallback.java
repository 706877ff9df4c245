/*
 * Receives the account string when a login completes, such as the verified phone number.
 */
package app.login;

public interface LoginCallback {

    void onLoginResult(String account);
}
