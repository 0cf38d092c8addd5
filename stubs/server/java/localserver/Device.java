/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One device, keyed by the device key taken from the app's device header (Request.deviceKey()).
 * Read and written under the Store's lock.
 */
package localserver;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Device {

    public final String key;
    /** uid of the user this device is bound to, 0 when none. */
    public long boundUid;
    /** Users this device was confirmed to switch away from (the interception dialog). */
    public final Set<Long> confirmedUids = new LinkedHashSet<Long>();

    Device(String key) {
        this.key = key;
    }
}
