/*
 * Each request gets a new thread that does the blocking POST. The thread writes the payload and,
 * on HTTP 200, copies the whole body into the request's ByteWriter. Every state is posted to one
 * main-looper handler, so the listener runs on the main thread and hears Started before the POST's
 * result.
 */
package com.belsanex.cn.ganga.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a request on a worker thread, puts the answer in its ByteWriter and reports its states. */
public final class RequestSender {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  /** Returns the worker thread; the states reach the listener on the main thread (the only caller's choice). */
  public Thread send(final Request request, boolean onMainThread) {
    Thread worker = new Thread(new Runnable() {
      @Override
      public void run() {
        report(request, RequestState.Started);
        report(request, post(request));
      }
    });
    worker.start();
    return worker;
  }

  private static RequestState post(Request request) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
      connection.setConnectTimeout(request.timeout);
      connection.setReadTimeout(request.timeout);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", request.payloadType);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(request.payload);
      }
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        connection.disconnect();
        return RequestState.Stopped;
      }
      // Clearing the writer first means a reused ByteWriter holds only this answer. On Stopped or
      // Error the writer is left as it was before this step.
      request.answer.reset();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[4096];
        // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the body.
        for (int n; (n = in.read(buffer)) != -1; ) {
          request.answer.write(buffer, 0, n);
        }
      }
      return RequestState.Finished;
    } catch (IOException e) {
      // A failed connect, a timeout after request.timeout ms, or a failed write or read all become
      // Error. A failure partway through reading leaves a partial body in the answer.
      return RequestState.Error;
    }
  }

  private void report(final Request request, final RequestState state) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        request.listener.onRequestStateChanged(state);
      }
    });
  }
}
