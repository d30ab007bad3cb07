/*
 * Fetches version info and files over HTTP. latest reads the first line of the latest endpoint and
 * keeps its first two fields. download streams a file to disk while reporting progress. Both build
 * their URL and timeouts through open, and every call opens and disconnects its own connection, so
 * the class keeps no state.
 */
package app.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

/**
 * The app's client of the update source, the server at the address the app's settings hold
 * (AppSettings.getUpdateSource): GET source/kind/latest answers "version;file name;size" for the
 * newest version of that kind ("apk" for the app, "firmware" for the device), GET source/kind/name
 * sends the file itself.
 */
public final class SettingsDao {

    /** The newest version the source holds for kind, as {version, file name}. */
    public String[] latest(String source, String kind) throws IOException {
        HttpURLConnection connection = open(source, kind, "latest");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            // "2.1;app.apk;123456" splits into three fields; the size field is dropped.
            String[] fields = in.readLine().split(";");
            return new String[]{fields[0], fields[1]};
        } finally {
            connection.disconnect();
        }
    }

    /** Downloads the file name of kind into target, telling progress the bytes so far and the size after each block. */
    public void download(String source, String kind, String name, File target, BiConsumer<Long, Long> progress) throws IOException {
        HttpURLConnection connection = open(source, kind, name);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            // The length is -1 when the server sends none, and progress then receives -1 as the
            // size.
            long size = connection.getContentLengthLong();
            long done = 0;
            byte[] block = new byte[8192];
            // Progress never counts bytes before they are written.
            for (int n; (n = in.read(block)) > 0; ) {
                out.write(block, 0, n);
                done += n;
                progress.accept(done, size);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String source, String kind, String name) throws IOException {
        // Trailing slashes of source are stripped so exactly one slash separates it from kind.
        // URLEncoder turns a space into +, which is then made %20 as a path needs, so "fw 2.bin"
        // becomes fw%202.bin.
        URL url = new URL(source.replaceAll("/+$", "") + "/" + kind + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Ten seconds each for connecting and for every read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }
}
