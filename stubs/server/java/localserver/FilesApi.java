/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Downloads: GET files/<name> answers the bytes of stubs/server/files/<name> as they are (no JSON
 * envelope), with their length, or HTTP 404 when there is no such file. The folder sits beside
 * the data file. It holds jiuzhouxianjianzhuan_v1.6_12161924.apk, a made-up empty package (a
 * manifest only: package com.duoyou.jiuzhouxianjianzhuan, versionName 1.6) built with
 * `aapt package -M AndroidManifest.xml -I framework-res.apk -F <name>`; it is the game the game's
 * details screen (GameDetailsActivity) downloads. app_update_1.3.apk, made the same way (package
 * com.rensarix.duoyou, versionCode 13, versionName 1.3), is the update home/version offers, and
 * active_float.png (16x16, one colour) the activity float's picture (make_money/active).
 * md5() gives a file's md5 for replies that announce one.
 */
package localserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FilesApi {

    private FilesApi() {
    }

    static void register(Routes r) {
        r.add("files/*", FilesApi::file);
    }

    static Reply file(Request req) {
        Path f = file(req.content(), req.path().substring("files/".length()));
        if (f == null) {
            return Reply.raw(404, "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
        try {
            return Reply.raw(200, Files.readAllBytes(f));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The lowercase hex md5 of the served file, or null when there is no such file. */
    public static String md5(Content content, String name) {
        Path f = file(content, name);
        if (f == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file of that name in the files folder; null for other names (no sub-folders). */
    private static Path file(Content content, String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        Path f = content.file().getParent().resolve("files").resolve(name);
        return Files.isRegularFile(f) ? f : null;
    }
}
