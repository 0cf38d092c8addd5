package com.rensarix.duoyou.game.helper;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Calendar;

/**
 * Small helpers of the game side: the server choice and the H5 host, ids, the year, refresh
 * layouts.
 *
 * The server choice ("-1" 正式, "0" 测试, "1" 预发布) is kept in the SPUtils file
 * {@link AppConfig#HOST_SP_NAME}, not in the default one, because every switch of server and
 * every logout clears the default file. {@link #load} copies it, as an int, to the default file
 * under {@link SPConfig#LWSERVER}, where the screens read it, and writes the H5 pages' host to
 * the default file under {@link #H5_SERVER}, from which {@link SPConfig} builds every H5 URL.
 */
public final class Utlis {

    /** SPUtils key (default file) that holds the H5 pages' host, without a trailing "/". */
    public static final String H5_SERVER = "H5server";

    /**
     * System property that sets the H5 host, e.g. http://127.0.0.1:8080; a run or a test sets it
     * (or the key {@link #H5_SERVER} in the file {@link AppConfig#HOST_SP_NAME}) to reach a local
     * server.
     */
    public static final String H5_HOST_PROPERTY = "h5.host";

    /** Server choices, as saved. */
    private static final int SERVER_RELEASE = -1;
    private static final int SERVER_TEST = 0;
    private static final int SERVER_PRE = 1;

    private Utlis() {
    }

    /**
     * Saves the server choice ("-1", "0" or "1"; anything else counts as "-1"). It takes effect
     * at the next {@link #load}, which the app runs at its start.
     */
    public static void save(Context context, String server) {
        int choice;
        try {
            choice = Integer.parseInt(server.trim());
        } catch (Exception e) {
            choice = SERVER_RELEASE;
        }
        if (choice != SERVER_TEST && choice != SERVER_PRE) {
            choice = SERVER_RELEASE;
        }
        SPUtils.getInstance(AppConfig.HOST_SP_NAME).put(SPConfig.LWSERVER, choice, true);
        // the host of the old choice must not survive into the next load
        SPUtils.getInstance().remove(H5_SERVER, true);
    }

    /**
     * Copies the saved server choice to the default SPUtils file ({@link SPConfig#LWSERVER}, int,
     * -1 when none was saved) and writes the H5 host ({@link #H5_SERVER}). The H5 host is, in this
     * order: the system property {@link #H5_HOST_PROPERTY}; the key {@link #H5_SERVER} in the file
     * {@link AppConfig#HOST_SP_NAME}; the value already in the default file; the host the code
     * names for the chosen server ({@link SPConfig#HtSv}, {@link SPConfig#HtTsetSv} or
     * {@link SPConfig#HtSvPre}).
     */
    public static void load(Context context) {
        SPUtils serverStore = SPUtils.getInstance(AppConfig.HOST_SP_NAME);
        int choice = serverStore.getInt(SPConfig.LWSERVER, SERVER_RELEASE);
        SPUtils settings = SPUtils.getInstance();
        settings.put(SPConfig.LWSERVER, choice, true);

        String host = System.getProperty(H5_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = serverStore.getString(H5_SERVER);
        }
        if (TextUtils.isEmpty(host)) {
            host = settings.getString(H5_SERVER);
        }
        if (TextUtils.isEmpty(host)) {
            host = defaultH5Host(choice);
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        settings.put(H5_SERVER, host, true);
    }

    private static String defaultH5Host(int choice) {
        if (choice == SERVER_TEST) {
            return SPConfig.HtTsetSv;
        }
        if (choice == SERVER_PRE) {
            return SPConfig.HtSvPre;
        }
        return SPConfig.HtSv;
    }

    /**
     * A random id of 32 hex characters.
     */
    public static String getUUID() {
        return ToolUtils.getUUID();
    }

    /**
     * The current year.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Ends the refresh and the load-more of the layout, whichever is running.
     */
    public static void finishSRL(SmartRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh();
        layout.finishLoadMore();
    }
}
