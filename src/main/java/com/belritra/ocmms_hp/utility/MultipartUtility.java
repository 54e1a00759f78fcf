/*
 * Builds a multipart/form-data body by hand and streams it straight into the connection. The
 * constructor opens the connection and its output stream, each add call writes one
 * boundary-delimited part, and finish() writes the closing boundary, reads the reply and
 * disconnects. Calls must follow that order on one instance, and nothing can be added after
 * finish(). The constructor already uses the network, so on Android an instance must be created
 * off the main thread.
 */
package com.belritra.ocmms_hp.utility;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one multipart/form-data POST over HttpURLConnection: form fields, files and content Uris,
 * then returns the reply body from finish().
 */
public class MultipartUtility {

    /**
     * Multipart framing uses CRLF line ends, and a bare "\n" would keep the server from finding
     * part headers.
     */
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary is the current time in milliseconds wrapped in "===". Part content that
        // contained this exact text would be split there.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // The boundary must be named in this header so the server can split the body.
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getOutputStream connects, so no request header can be changed after this line.
        outputStream = httpConn.getOutputStream();
        // autoFlush only flushes on println, printf and format, not on append, which is why every
        // part below flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        // Each part is the "--" + boundary line, then its headers, a blank line and the content,
        // followed by CRLF.
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // A null value is written as the text "null", because PrintWriter.append(null) appends
        // "null".
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        // try-with-resources closes the file even if writing fails. A missing file throws
        // FileNotFoundException before any part header is written.
        try (InputStream inputStream = new FileInputStream(uploadFile)) {
            addPart(fieldName, uploadFile.getName(), inputStream);
        }
    }

    /**
     * Reads a content (or file) Uri through the context's resolver.
     */
    public void addFilePart(Context context, String fieldName, Uri uri) throws IOException {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null instead of throwing, so that case is turned into an
            // IOException before any part header is written.
            if (inputStream == null) {
                throw new IOException("Cannot read " + uri);
            }
            // The file name sent is the Uri's last path segment. If that segment is null, the
            // header carries the text "null".
            addPart(fieldName, uri.getLastPathSegment(), inputStream);
        }
    }

    private void addPart(String fieldName, String fileName, InputStream inputStream) throws IOException {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: application/octet-stream").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The text headers must reach outputStream before the raw bytes are written to it
        // directly. Otherwise text still buffered in the writer would land after the file content.
        writer.flush();
        byte[] buffer = new byte[4096];
        int bytesRead;
        // Copies in 4096-byte chunks, so a large file is never held in memory whole.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        // This CRLF ends the part's content, so the next boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Closes the body and returns the reply. A status other than 200 throws IOException.
     */
    public String finish() throws IOException {
        // The closing boundary ends with an extra "--". Closing the writer also closes the
        // underlying output stream, which completes the request body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();
        // getResponseCode blocks until the server answers.
        int status = httpConn.getResponseCode();
        // Only 200 counts as success, so even 201 or 204 throws, after disconnecting.
        if (status != HttpURLConnection.HTTP_OK) {
            httpConn.disconnect();
            throw new IOException("Server returned status " + status);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = httpConn.getInputStream()) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                reply.write(buffer, 0, bytesRead);
            }
        } finally {
            httpConn.disconnect();
        }
        // The reply is decoded with the request's charset, not with any charset the server's reply
        // headers may name.
        return reply.toString(charset);
    }
}
