// Stand-in for the channel SDK's (com.qyhj.qcfx) file helper, which can't be had here: it reads
// an asset and parses it as JSON. A missing or unreadable asset ends in a JSONException.
package com.qyhj.qcfx.common.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    public static JSONObject readAssetAsJson(Context context, String fileName) throws JSONException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new JSONException(fileName + ": " + e);
        }
    }
}
