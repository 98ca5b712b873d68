/*
 * Single-method interface, so a lambda can implement it.
 */
package app.secret;

/**
 * Told by the pin view once the right pin (and the security answer, the first time) is entered.
 */
public interface PasswordCompleteListener {
    void onPasswordComplete();
}
