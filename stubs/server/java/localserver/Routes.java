/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The endpoint registry: normalised path -> Endpoint. all() is the one place where each area
 * class (LoginApi, ...) registers its endpoints.
 */
package localserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Routes {

    private final Map<String, Endpoint> map = new LinkedHashMap<String, Endpoint>();

    /** Every endpoint the server serves. Add a line per area class here. */
    static Routes all() {
        Routes r = new Routes();
        LoginApi.register(r);
        LoginGameApi.register(r);
        StartApi.register(r);
        HomeApi.register(r);
        VestApi.register(r);
        SubjectShopApi.register(r);
        SubjectApi.register(r);
        SubjectSetApi.register(r);
        FilesApi.register(r);
        MeApi.register(r);
        SubjectTaskApi.register(r);
        EarnApi.register(r);
        HomeJobsApi.register(r);
        return r;
    }

    /** Registers an endpoint under a normalised path (no leading '/', e.g. "login/basic"). */
    public void add(String path, Endpoint endpoint) {
        String p = normalise(path);
        if (map.containsKey(p)) {
            throw new IllegalStateException("path registered twice: " + p);
        }
        map.put(p, endpoint);
    }

    /** The endpoint for a normalised path, else the one registered as "<folder>/*" for it, or null. */
    public Endpoint get(String path) {
        Endpoint e = map.get(path);
        return e != null || path.indexOf('/') < 0 ? e : map.get(path.substring(0, path.lastIndexOf('/')) + "/*");
    }

    public Set<String> paths() {
        return Collections.unmodifiableSet(map.keySet());
    }

    /** Collapses repeated '/', strips leading and trailing '/': "//withdraw/alipayauth" -> "withdraw/alipayauth". */
    public static String normalise(String path) {
        if (path == null) {
            return "";
        }
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
