package com.torritor.sy.sdk.core.http.converter.gson;

import com.google.gson.JsonParseException;

/**
 * A response that is not the expected JSON; keeps the body for the log.
 */
public class RespJsonSyntaxException extends JsonParseException {
    private final String responseBody;

    public RespJsonSyntaxException(String responseBody, Throwable cause) {
        super(cause);
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
