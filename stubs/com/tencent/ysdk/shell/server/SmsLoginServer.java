// Stand-in for the SDK's login server, which can't be had here: it makes a random 6-digit code
// per phone, "sends" it as a log line under the tag "SmsLoginServer", and verifies a phone and
// code against the last code sent to that phone.
package com.tencent.ysdk.shell.server;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SmsLoginServer {

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();

    public static synchronized void sendCode(String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        Log.i("SmsLoginServer", "SMS to " + phone + ": " + code);
    }

    public static synchronized boolean verify(String phone, String code) {
        return code.equals(codes.get(phone));
    }
}
