/*
 * Uploads a local file's bytes in one request and keeps the cloud's answer, including the serving
 * address, in the object's exposed fields. The constructor taking a File sets the name from it;
 * save reads the whole file, sends it with the URL-encoded name as a header, and reads the
 * answer's "Result" through DroiObject.readJson.
 */
package com.ixvirex.sdk.core;

import android.net.Uri;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.RestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A file kept in the cloud (table "_File"). save() uploads the bytes to POST /droi/files/v2; the
 * cloud answers with the file's id and the public URL that serves it.
 */
@DroiObjectName("_File")
public class DroiFile extends DroiObject {
    private static final long serialVersionUID = 1L;

    @DroiExpose
    private String name;
    @DroiExpose
    private String uri;

    /**
     * The local source; it carries no annotation, so it is never sent or read as JSON.
     */
    private File file;

    public DroiFile() {
    }

    public DroiFile(File file) {
        this.file = file;
        this.name = file == null ? null : file.getName();
    }

    public boolean hasUri() {
        return uri != null;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    /**
     * Blocking upload; a file already uploaded is not sent again.
     */
    @Override
    public DroiError save() {
        // An object that already has both an id and an address counts as uploaded, and success is
        // returned without a request.
        if (getObjectId() != null && uri != null) {
            return new DroiError();
        }
        if (file == null || !file.isFile()) {
            return new DroiError(1070012, "no file");
        }
        byte[] data;
        try {
            // The whole file is held in memory before the upload.
            data = readAll(file);
        } catch (IOException e) {
            return new DroiError(1070001, "read file fail: " + e.getMessage());
        }
        DroiError error = new DroiError();
        Map<String, String> headers = new HashMap<String, String>();
        try {
            headers.put("X-Droi-File-Name", URLEncoder.encode(name, "UTF-8"));
        } catch (IOException ignored) {
        }
        String result = RestHelper.upload("/droi/files/v2", data, headers, error);
        if (error.isOk()) {
            try {
                // readJson copies the id, times, name and uri present in the answer and clears the
                // dirty flag.
                readJson(new JSONObject(result).getJSONObject("Result"));
            } catch (JSONException e) {
                return new DroiError(1070001, "parse json fail");
            }
        }
        return error;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop; the stream is closed in
            // finally even when reading fails.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
