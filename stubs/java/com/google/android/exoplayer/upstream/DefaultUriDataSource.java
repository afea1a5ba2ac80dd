// Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.DefaultUriDataSource: reads a
// local file (a path or a file: URI) or an http(s) URL.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DefaultUriDataSource {

    private final String mUserAgent;

    /**
     * Ignores the listener, which the library's data source tells of each transfer.
     */
    public DefaultUriDataSource(Context context, Object transferListener, String userAgent) {
        mUserAgent = userAgent;
    }

    public byte[] read(Uri uri, int maxBytes) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        // The library also opens asset and content URIs; this stub does not.
        if (scheme == null || scheme.equals("file")) {
            in = new FileInputStream(uri.getPath());
        } else {
            java.net.URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", mUserAgent);
            in = connection.getInputStream();
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (out.size() < maxBytes && (read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
