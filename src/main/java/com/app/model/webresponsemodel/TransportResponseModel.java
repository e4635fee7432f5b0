/*
 * A single TransportModel under data; getData gives the stored object, null if never filled.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.TransportModel;

public class TransportResponseModel extends AppBaseResponseModel {

    private TransportModel data;

    public TransportModel getData() {
        return data;
    }
}
