/*
 * Request type produced by PostFormBuilder; passes its ParamsBean to HttpRequest and holds the
 * builder's file list.
 */
package com.welnorex.sdk.net.http;

import java.util.ArrayList;
import java.util.List;

public class PostFormRequest extends HttpRequest {

    private List<PostFormBuilder.FileInput> files = new ArrayList<>();

    public PostFormRequest(ParamsBean paramsBean, List<PostFormBuilder.FileInput> files) {
       super(paramsBean);
        this.files = files;
    }
}
