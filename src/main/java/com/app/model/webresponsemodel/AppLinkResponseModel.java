/*
 * Response with one AppLinkModel in data, null unless filled since the field has no initializer.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AppLinkModel;

public class AppLinkResponseModel extends AppBaseResponseModel {

    private AppLinkModel data;

    public AppLinkModel getData() {
        return data;
    }
}
