/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One SMS code the server "sent" (login/send_code prints it on the console in place of an SMS
 * gateway): for a mobile and a purpose (the app's type: 1 code login, 4 change number, 5 bind).
 * Times are milliseconds on the Store's clock.
 */
package localserver;

public final class SmsCode {

    public final String mobile;
    public final int type;
    public final String code;
    public final long sentAt;
    public final long expiresAt;

    SmsCode(String mobile, int type, String code, long sentAt, long expiresAt) {
        this.mobile = mobile;
        this.type = type;
        this.code = code;
        this.sentAt = sentAt;
        this.expiresAt = expiresAt;
    }

    /** Whether the given code is this one and still valid at the given time. */
    public boolean matches(String given, long now) {
        return code.equals(given == null ? "" : given.trim()) && now <= expiresAt;
    }
}
