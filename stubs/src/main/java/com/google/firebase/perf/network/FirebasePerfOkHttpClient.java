// Stand-in for firebase-perf's OkHttp wrapper (com.google.firebase:firebase-perf), whose POM needs
// packages not served here. It runs the call as is; no trace is recorded.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
